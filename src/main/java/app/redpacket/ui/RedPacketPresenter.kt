/*
 * Forwards the dialog's requests to a RedPacketRepository built with the view's lifecycleProvider
 * and passes the results back to the view's callbacks. Errors are shown as toasts. Only
 * receivedRedPacket also reports a failure to the view, as a null result.
 */
package app.redpacket.ui

import app.core.base.contract.presenter.BasePresenter
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.ui.util.showErrorToast
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig
import com.trello.rxlifecycle2.android.FragmentEvent

class RedPacketPresenter(val view: RedPacketContract) : BasePresenter {
    private val mRedPacketModel = RedPacketRepository<FragmentEvent>(
        view.lifecycleProvider
    )

    fun sendRedPacket(uid: Long, packageAmount: Long) {
        mRedPacketModel.sendRedPacket(uid, packageAmount, object :
            ResultCallback<RedPackageBean?>() {
            override fun onResult(bean: RedPackageBean?) {
                super.onResult(bean)
                this@RedPacketPresenter.view.onRedPackageSent(bean)
            }

            // The view is not told of a failure, so onRedPackageSent runs only on the result path
            // and the fragment's send button stays disabled.
            override fun onResult(error: ApiError?) {
                super.onResult(error)
                showErrorToast(error)
            }
        })
    }

    fun getRedPacketConfig() {
        mRedPacketModel.fetchRedPacketConfig(object : ResultCallback<RedPacketConfig?>() {
            // A null config is dropped, leaving the fragment's placeholder text and a limit of 0.
            override fun onResult(config: RedPacketConfig?) {
                super.onResult(config)
                config?.let {
                    this@RedPacketPresenter.view.onConfigLoaded(it)
                }
            }
        })
    }

    fun receivedRedPacket(packetId: Long) {
        mRedPacketModel.fetchRedPacketInfo(packetId, object :
            ResultCallback<RedPackageResult?>() {
            override fun onResult(result: RedPackageResult?) {
                super.onResult(result)
                this@RedPacketPresenter.view.onRedPackageLoaded(result)
            }

            // Passing null here means the view hears back on both success and failure.
            override fun onResult(error: ApiError?) {
                super.onResult(error)
                showErrorToast(error)
                this@RedPacketPresenter.view.onRedPackageLoaded(null)
            }
        })

    }

    fun getPacketInfo(packetId: Long) {
        mRedPacketModel.fetchRedPacketResult(packetId, object : ResultCallback<RedPackageResult?>() {
            override fun onResult(result: RedPackageResult?) {
                super.onResult(result)
                this@RedPacketPresenter.view.onRedPackageReceived(result)
            }

            // Unlike receivedRedPacket, a failure here only shows a toast, and
            // onRedPackageReceived is not called.
            override fun onResult(error: ApiError?) {
                super.onResult(error)
                showErrorToast(error)
            }
        })
    }

    /**
     * Holds nothing to release.
     */
    override fun clear() {

    }
}
