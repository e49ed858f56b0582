package cn.lannenia.peanut.message.voiceroom.adapter

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * 五麦位模式的麦位Adapter: the same seat cells as the nine-seat grid (LantaRenSeatView lays the
 * host seat over a row of four and adds the side margins of this mode).
 */
class LantaRenSeatFiveModeAdapter @JvmOverloads constructor(dataList: MutableList<LantaRenSeat>? = null) : LantaRenSeatAdapter(dataList)
