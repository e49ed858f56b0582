package cn.lannenia.peanut.bean

/** The real name and ID card number submitted for real-name verification. */
class UserVerifyInfoBody {
    var name: String? = null
    var id_no: String? = null
}
