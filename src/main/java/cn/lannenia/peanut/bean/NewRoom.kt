package cn.lannenia.peanut.bean

/**
 * Event (EventBus): the user picked another room (room_id) to go to from the room screen.
 */
class NewRoom(val room_id: Long)
