package app.redpacket.ui

import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig
import f.q.a.d.b_2
import app.base.mvp.view.PresenterView

interface RedPacketContract : PresenterView<b_2> {
    fun onRedPackageSent(bean: RedPackageBean?) {}
    fun onRedPackageLoaded(result: RedPackageResult?) {}
    fun onConfigLoaded(config: RedPacketConfig) {}
    fun onRedPackageReceived(result: RedPackageResult?) {}
}
