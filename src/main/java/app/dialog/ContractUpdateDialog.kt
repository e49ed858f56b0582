/*
 * Asks the user to accept a contract level update for the contract described by a
 * ContractInfoWrapper. The other party's avatar is shown beside the current user's avatar from
 * UserSession. The icon and level name come from contract.level and are shown as an SVGA animation
 * or a static image, chosen by the URL suffix. Confirm calls updateContractLevel with the contract
 * id and 1, and on success it dismisses the dialog and runs the caller's onSuccess lambda. Cancel
 * only dismisses locally and sends no request.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import shared.media.image.ImageLoader
import app.network.ListCallback
import common.dialog.BaseDialogFragment
import app.core.common.toast.ToastUtil
import app.core.main.account.UserSession
import app.core.main.databinding.DialogContractUpdateBinding
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * onSuccess is the caller's hook. It runs only after the update request succeeds, not on cancel.
 */
class ContractUpdateDialog(val contract: ContractInfoWrapper, val onSuccess: () -> Unit) :
    BaseDialogFragment() {
    private val presenter = ContractRepository()
    /**
     * Set in onCreateView, which must run before onViewCreated reads it.
     */
    lateinit var mBinding: DialogContractUpdateBinding

    /**
     * Disables back-press and outside-touch dismissal when the dialog exists; the safe call skips
     * this otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun isSvgaUrl(url: String?): Boolean {
        return !url.isNullOrEmpty() && url.endsWith(".svga")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogContractUpdateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_contract_update
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // avatar1 is the contract partner and avatar2 is the logged-in user. UserSession is read
        // once, when the view is created.
        ImageLoader.getInstance().loadAvatar(context, mBinding.avatar1, contract.avatar)
        ImageLoader.getInstance().loadAvatar(context, mBinding.avatar2, UserSession.getAvatar())

        // 加载动画
        if (isSvgaUrl(contract.level.icon)) {
            // Asynchronous decode. On failure the SVGA view is hidden and no static fallback image
            // is loaded.
            SVGAParser.shareParser().decodeFromURL(URL(contract.level.icon), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mBinding.contractIcon.visibility = View.GONE
                    mBinding.contractSvga.visibility = View.VISIBLE
                    mBinding.contractSvga.setImageDrawable(SVGADrawable(videoItem))
                    mBinding.contractSvga.startAnimation()
                }

                override fun onError() {
                    mBinding.contractSvga.visibility = View.GONE
                }
            })
        } else {
            mBinding.contractSvga.visibility = View.GONE
            mBinding.contractIcon.visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(context, mBinding.contractIcon, contract.level.icon)
        }

        mBinding.contractCreateTxt.text = getString(R.string.string_contract_title_update)
        // Placeholder order in the resource is the partner's nick_name, then the level name.
        mBinding.contractContentTxt.text = getString(R.string.string_contract_content_update, contract.nick_name, contract.level.name)

        mBinding.closeImg.visibility = View.GONE

        mBinding.confirm.setOnClickListener {
            confirmContract(contract.id)
        }

        // Cancel neither contacts the server nor calls onSuccess.
        mBinding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }

    /**
     * 确认契约
     */
    private fun confirmContract(id: Long) {
        // On failure the dialog stays open and shows the server message; on success dismiss() runs
        // before onSuccess.
        presenter.updateContractLevel(id, 1, object : ListCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                dismiss()
                // With no argument, this resolves to the dialog's onSuccess lambda, not the
                // callback's own onSuccess(t).
                onSuccess()
            }

            override fun onError(des: String, code: String) {
                ToastUtil.show(des)
            }
        })
    }
}
