package cn.lannenia.peanut.bean

/**
 * The answer of a room search: the rooms and the users that match the search text.
 */
class LantaRenSearchResponse(
    val rooms: List<LantaRenListBean>? = null,
    val users: List<SearchUserResponse>? = null,
)
