package cn.lannenia.peanut.bean

/**
 * A user's own make-friends card as the card editor shows it; card is null while the user has
 * none.
 */
data class UserMakeFriendsInfoBean(val card: CardBean? = null) {

    /**
     * The card: the user's name, avatar, basic info and online status, the greeting
     * (card_content), the voice clip (voice_url, voice_duration in seconds, content_md5 and
     * content_size of the clip), the review state (card_verify_status: TO_VERIFYED, NOVERIFYED,
     * VERIFYED) and the tags.
     */
    data class CardBean(
        val nick_name: String? = null,
        val avatar: String? = null,
        val basic_info: String? = null,
        val status: String = "",
        val card_content: String? = null,
        val voice_url: String = "",
        val voice_duration: Int = 0,
        val content_md5: String? = null,
        val content_size: Long = 0L,
        val card_verify_status: String? = null,
        val card_tags: ArrayList<AccompanyTagVoListBean>? = null
    )
}
