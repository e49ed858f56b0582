/*
 * Callbacks a red packet view receives from its presenter, typed to fragment lifecycle events.
 * Each method has an empty default, so an implementer overrides only the ones it needs.
 */
package app.redpacket.ui

import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig
import com.trello.rxlifecycle2.android.FragmentEvent
import app.base.mvp.view.PresenterView

interface RedPacketContract : PresenterView<FragmentEvent> {
    fun onRedPackageSent(bean: RedPackageBean?) {}
    fun onRedPackageLoaded(result: RedPackageResult?) {}
    fun onConfigLoaded(config: RedPacketConfig) {}
    fun onRedPackageReceived(result: RedPackageResult?) {}
}
