package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * The seat (index) and its user (uid) that a room countdown runs for.
 */
class CountDownInfo(var index: Int = 0, var uid: Long = 0L) : Serializable
