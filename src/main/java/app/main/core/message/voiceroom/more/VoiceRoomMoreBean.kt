package app.main.core.message.voiceroom.more

/** An entry of the voice room's more dialog: its icon (a drawable resource) and its text. */
class VoiceRoomMoreBean(val icon: Int, val text: String)
