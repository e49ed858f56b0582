package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.LantaRenDynamicData

/**
 * The signed-in user's wallet after a payment: the diamonds left; a gift given in a voice room also
 * brings the room's dynamic data, with the gift as its tip_info.
 */
class WalletBean {
    var diamond: Long = 0
    var voice_room_dynamic_data: LantaRenDynamicData? = null
}
