package app.lantaren.join

import cn.lannenia.im.bean.keep.HeartRateBean

/**
 * The heart-rate values of the seats of the current room, as the room's dynamic data last told them.
 */
class HeartRateHolder private constructor() {
    var heartRate: HeartRateBean? = null
        private set

    fun update(bean: HeartRateBean) {
        heartRate = bean
    }

    fun isOpen(): Boolean = heartRate?.status == 1

    fun reset() {
        heartRate = null
    }

    companion object {
        @JvmField
        val instance = HeartRateHolder()
    }
}
