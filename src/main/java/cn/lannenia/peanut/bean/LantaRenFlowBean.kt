package cn.lannenia.peanut.bean

/**
 * One page of the room flow of a room type: the rooms (flow) and whether a next page exists, with
 * what the first page also carries: the room types (tabs), the modes ("PURE" turns pure mode on),
 * the banners (ad_list), the top notices (top_board), a room to join at once (auto_join_info) and
 * the newcomer red packet (new_comer_package).
 */
class LantaRenFlowBean(
    var flow: ArrayList<LantaRenListBean>? = null,
    var has_next: Boolean = false,
    var room_types: ArrayList<LantaRenType>? = null,
    var modes: List<String>? = null,
    var ad_list: ArrayList<BannerBean>? = null,
    var top_board: NoticeBean? = null,
    var auto_join_info: LantaRenListBean? = null,
    var new_comer_package: NewComerPackage? = null,
)
