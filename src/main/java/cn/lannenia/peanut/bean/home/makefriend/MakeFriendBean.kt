package cn.lannenia.peanut.bean.home.makefriend

/**
 * The make-friends overview: the user's card status ("UNEDITED" when there is no card yet), the
 * modes the user is in ("PURE", "TURTLE"), the banners, the feed tabs with the first tab's feeds,
 * and a room to join at once (auto_join_info).
 */
data class MakeFriendBean(
    var card_status: String? = null,
    var modes: List<String>? = null,
    var banners: List<BannersBean>? = null,
    var feed_types: List<FeedTypesBean>? = null,
    var feeds: ArrayList<FeedsBean>? = null,
    var auto_join_info: AutoJoinInfo? = null,
    var accompany_tags: List<cn.lannenia.peanut.bean.AccompanyTagsBean>? = null
) {
    data class AutoJoinInfo(var voice_room_id: Long = 0L)
}
