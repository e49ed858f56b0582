package app.redpacket.ui

import cn.lannenia.peanut.bean.RedPackageResult

/**
 * What RedPacketDetailDialog tells its caller: code 0 when the packet's state was loaded, 1 when
 * the packet was opened; data is the packet as the server answered.
 */
class RedPacketResultEvent(@JvmField val code: Int, @JvmField val data: RedPackageResult)
