package event

import cn.lannenia.peanut.bean.GiftItemBean

/** A gift was given from a gift wall; isFirst when the receiver had none of it before; source is the page that gave it. */
class GiftSentEvent(val gift: GiftItemBean, val isFirst: Boolean, val source: Class<*>)
