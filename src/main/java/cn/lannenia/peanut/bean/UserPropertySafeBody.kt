package cn.lannenia.peanut.bean

/** The property protection to set (status 1 on, 0 off) with the SMS code (ticket) sent to the bound phone. */
class UserPropertySafeBody {
    var status: Int = 0
    var ticket: String? = null
}
