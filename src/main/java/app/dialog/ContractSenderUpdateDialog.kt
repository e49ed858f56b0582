/*
 * Shows a prompt asking the user to confirm or cancel a contract update described by a
 * ContractSenderUpdateAttachment, and sends the choice through ContractRepository. onCreateView
 * must run first because it sets mBinding. onViewCreated then fills in the avatars, the icon and
 * the texts from the attachment and wires the two buttons. The icon is shown either as an SVGA
 * animation decoded from its URL or as a static image, depending on the URL suffix. Back press and
 * outside touches do not close the dialog, and the close icon is hidden, so the dialog only
 * dismisses itself after the request succeeds.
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
import app.core.main.databinding.DialogContractUpdateBinding
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment
import cn.lannenia.peanut.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 更新契约发送Dialog
 */
class ContractSenderUpdateDialog(private val attachmentBean: ContractSenderUpdateAttachment) : BaseDialogFragment() {
    private val presenter = ContractRepository()

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * every view access happens from onViewCreated onward.
     */
    lateinit var mBinding: DialogContractUpdateBinding

    /**
     * dialog is null when the fragment isn't shown as a dialog; in that case the safe call skips
     * both settings.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * 确认 or 取消
     */
    private fun setContractStatus(isConfirm: Boolean) {
        // Confirm and cancel both send this request. dismiss() runs only on a successful result, so a
        // failed cancel also leaves the dialog open with a toast.
        presenter.handleContractUpdate(attachmentBean.id, isConfirm, object : ListCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                dismiss()
            }

            override fun onError(des: String, code: String) {
                ToastUtil.show(des)
            }
        })
    }

    /**
     * The check is a case-sensitive suffix test on the whole string. "a/b.svga" gives true, while
     * "a/b.SVGA" or "a/b.svga?v=2" give false and take the static-image branch.
     */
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
        // Avatars are used only when there are at least two entries. With zero or one entry,
        // neither view is loaded. Entries after index 1 are ignored.
        if (attachmentBean.avatars.isNotEmpty() && attachmentBean.avatars.size >= 2) {
            ImageLoader.getInstance().loadAvatar(context, mBinding.avatar1, attachmentBean.avatars[0])
            ImageLoader.getInstance().loadAvatar(context, mBinding.avatar2, attachmentBean.avatars[1])
        }

        // 加载动画
        if (isSvgaUrl(attachmentBean.contract_icon)) {
            // Decoding is asynchronous. onComplete swaps the static icon for the SVGA view and
            // starts playback. onError only hides the SVGA view and loads no static image.
            SVGAParser.shareParser().decodeFromURL(URL(attachmentBean.contract_icon), object : SVGAParser.ParseCompletion {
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
            // This branch also handles a null or empty icon, which is passed to ImageLoader
            // unchanged.
            mBinding.contractSvga.visibility = View.GONE
            mBinding.contractIcon.visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(context, mBinding.contractIcon, attachmentBean.contract_icon)
        }

        mBinding.contractCreateTxt.text = getString(R.string.string_contract_title_sender_update)
        // The two format arguments fill the string resource's placeholders in this order:
        // recipient nickname, then contract name.
        mBinding.contractContentTxt.text = getString(
            R.string.string_contract_content_sender_update,
            attachmentBean.to_nick_name, attachmentBean.contract_name
        )

        // With the close icon hidden, confirm and cancel are the only ways to act on the dialog.
        mBinding.closeImg.visibility = View.GONE

        // Each tap sends a new request through setContractStatus with true for confirm.
        mBinding.confirm.setOnClickListener {
            setContractStatus(true)
        }

        mBinding.cancel.setOnClickListener {
            setContractStatus(false)
        }
    }

    /**
     * The base handling runs first, then gravity is overwritten to CENTER on the same attributes
     * object.
     */
    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
