/*
 * Event that carries one RoomMusic value in its read-only music property.
 */
package event.music

import cn.lannenia.peanut.bean.RoomMusic

class RoomMusicEvent(val music: RoomMusic)
