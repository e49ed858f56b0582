package cn.lannenia.peanut.bean

/** The signed-in user's wallet after a payment: the diamonds left. */
class WalletBean {
    var diamond: Long = 0
}
