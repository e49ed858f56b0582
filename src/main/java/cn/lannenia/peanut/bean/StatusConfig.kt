package cn.lannenia.peanut.bean

/**
 * What the signed-in user may do in chats: send_pic is 1 when pictures may be sent.
 */
class StatusConfig {
    @JvmField
    var send_pic: Int = 0
}
