package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * The user of a seat that a room countdown runs for.
 */
class CountDownInfo(var uid: Long = 0L, var index: Int = 0) : Serializable
