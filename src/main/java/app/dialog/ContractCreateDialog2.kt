/*
 * Shows a non-cancelable, centered dialog asking the receiver to accept or decline a contract
 * described by the attachment: two avatars, a gift icon and text built from the sender's nickname
 * and gift name. The confirm button stays dimmed and disabled through a three-second countdown,
 * while the cancel button works at once. Either button calls acceptContract, which sends the reply
 * through ContractRepository and dismisses when the request completes. The countdown timer is
 * state shared between onViewCreated, which replaces it, and onDestroyView, which cancels it.
 */
package app.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment
import app.ui.binding.DialogContractCreateBinding
import shared.media.image.ImageLoader
import app.network.ListCallback
import app.core.common.toast.ToastUtil
import common.dialog.BaseDialogFragment
import cn.lannenia.peanut.R

//创建合约
class ContractCreateDialog2(val attachment: ContractReceiverUpdateAttachment): BaseDialogFragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated, so every use in onViewCreated
     * finds it set.
     */
    lateinit var binding: DialogContractCreateBinding
    val presenter = ContractRepository()

    override fun getLayoutId(): Int {
        return R.layout.dialog_contract_create
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Avatars load only when there are at least two entries; with zero or one, both image
        // views keep their layout defaults.
        if(attachment.avatars.isNotEmpty() && attachment.avatars.size >= 2){
            ImageLoader.getInstance().load(context,binding.avatarLeft, attachment.avatars[0])
            ImageLoader.getInstance().load(context,binding.avatarRight, attachment.avatars[1])
        }
        binding.giftIcon.visibility = View.VISIBLE
        ImageLoader.getInstance().load(context,binding.giftIcon, attachment.gift_icon)

        binding.contractCreateTxt.text = getString(R.string.automatic_egg_hammer_contract)
        binding.contractContentTxt.text = getString(R.string.automatic_egg_hammer_contract_content,  attachment.from_nick_name, attachment.gift_name)

        binding.contractCancelBtn.setOnClickListener {
            acceptContract(false)
        }
        binding.contractContentBtn.setOnClickListener {
            acceptContract(true)
        }
        // Starts at 3, matching the three-second timer below; the button stays dimmed at alpha 0.6
        // and disabled until onFinish restores it.
        binding.contractContentBtn.text = getString(R.string.confirm_countdown, remainingSeconds)
        binding.contractContentBtn.alpha = 0.6f
        binding.contractContentBtn.isEnabled = false

        // Cancelling first keeps a repeated onViewCreated from leaving an earlier timer running
        // alongside the new one.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(3000,1000){
            override fun onTick(millisUntilFinished: Long) {
                // Shows the current value, then lowers it: the first tick shows 3 and leaves 2,
                // and the next tick shows 2.
                binding.contractContentBtn.text = getString(R.string.confirm_countdown, remainingSeconds--)
            }
            override fun onFinish() {
                binding.contractContentBtn.setText(R.string.confirm)
                binding.contractContentBtn.alpha = 1f
                binding.contractContentBtn.isEnabled = true
            }
        }
        countDownTimer?.start()
    }

    var countDownTimer: CountDownTimer?=null
    var remainingSeconds:Int = 3

    /**
     * Stops the timer so its callbacks do not touch the binding after the view is gone.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    fun acceptContract(isAccept: Boolean) {
         // Both buttons send the reply. Errors appear as a toast, and dismiss() is called from
         // onComplete, not onSuccess.
         presenter.replyContract(attachment.id, isAccept, object : ListCallback<Any>() {
                override fun onError(des: String, code: String) {
                    ToastUtil.show(des)
                }
                override fun onComplete() {
                    dismiss()
                }
                override fun onSuccess(t: Any?) {}
                override fun onStart() {}
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogContractCreateBinding.inflate(inflater)
        return binding.root
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }
}
