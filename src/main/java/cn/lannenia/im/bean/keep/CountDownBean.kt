package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * A room countdown to send: the seats it runs on and its seconds.
 */
class CountDownBean(var seat_infos: List<CountDownInfo> = emptyList(), var seconds: Int = 0) : Serializable
