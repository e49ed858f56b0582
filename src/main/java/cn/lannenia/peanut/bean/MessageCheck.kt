package cn.lannenia.peanut.bean

/**
 * The server's check before a chat message goes out: whether chatting with the target is allowed,
 * and the toast to show when it is not.
 */
class MessageCheck(
    val enable_chat: Boolean = false,
    val chat_toast: String? = null,
) {
    fun enableChat(): Boolean = enable_chat

    fun chatToast(): String? = chat_toast
}
