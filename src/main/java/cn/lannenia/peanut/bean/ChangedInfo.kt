package cn.lannenia.peanut.bean

/**
 * A text the user changed in an edit dialog (LimitedTextDialog, RoomInfoEditDialog), with the kind
 * of text it is: a note, a room's announcement or its topic.
 */
class ChangedInfo(val type: Int, val content: String?) {

    companion object {
        const val TYPE_NOTE = 1
        const val TYPE_NOTICE = 2
        const val TYPE_TOPIC = 3
    }
}
