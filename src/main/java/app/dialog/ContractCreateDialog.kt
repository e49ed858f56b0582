/*
 * Shows a confirmation dialog for a contract request described by a ContractCreateAttachment, with
 * two avatars, a gift icon and a text built from the sender nickname and gift name. The confirm
 * button starts disabled and dimmed, and a three-second CountDownTimer unlocks it; the timer is
 * started in onViewCreated and cancelled in onDestroyView. Both buttons go through createContract,
 * which sends the attachment id and a direction flag to ContractRepository. Only a successful
 * reply closes the dialog, because back-press and outside-touch dismissal are turned off once the
 * activity is created.
 */
package app.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import cn.lannenia.peanut.R
import app.ui.binding.DialogContractCreateBinding
import common.dialog.BaseDialogFragment
import app.core.common.toast.ToastUtil
import cn.lannenia.im.custom.command.ContractCreateAttachment
import app.network.ListCallback
import app.image.ImageLoader2

class ContractCreateDialog(private val attachmentBean: ContractCreateAttachment) :
    BaseDialogFragment() {

    /**
     * Assigned in onCreateView; being lateinit, it is read only from onViewCreated and the timer
     * callbacks that follow.
     */
    private lateinit var binding: DialogContractCreateBinding
    private val presenter: ContractRepository = ContractRepository()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Number shown in the confirm label; onTick reads it and then decrements it, independently of
     * millisUntilFinished.
     */
    private var countdownSeconds = 3

    /**
     * direction 操作 true 为发起契约  false取消契约
     */
    fun createContract(direction: Boolean) {
        // On error the description is toasted and the dialog stays open, so the user can tap
        // again; on success the dialog is dismissed. The start, complete and cancel callbacks do
        // nothing.
        presenter.createContract(attachmentBean.id, direction, object : ListCallback<Any>() {
            override fun onError(des: String, code: String) {
                ToastUtil.show(des)
            }

            override fun onSuccess(data: Any?) {
                dismiss()
            }

            override fun onStart() {
            }

            override fun onComplete() {
            }

            override fun onCancel() {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogContractCreateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Avatars are loaded only when at least two are present; with a single avatar neither slot
        // is filled.
        if (attachmentBean.avatars.isNotEmpty()) {
            if (attachmentBean.avatars.size >= 2) {
                ImageLoader2.getInstance().load(context, binding.avatarLeft, attachmentBean.avatars[0])
                ImageLoader2.getInstance().load(context, binding.avatarRight, attachmentBean.avatars[1])
            }
        }
        binding.giftIcon.isVisible = true
        ImageLoader2.getInstance().load(context, binding.giftIcon, attachmentBean.gift_icon)
        binding.contractCreateTxt.text = getString(R.string.text_create_contract)
        binding.contractContentTxt.text = getString(R.string.text_create_contract_content,
                attachmentBean.from_nick_name, attachmentBean.gift_name)

        binding.contractCancelBtn.setOnClickListener { createContract(false) }
        binding.contractContentBtn.setOnClickListener { createContract(true) }
        // Confirm starts at 60% opacity, disabled and showing the count, so it cannot be tapped
        // during the first three seconds.
        binding.contractContentBtn.text = getString(R.string.text_confirm_create_count, countdownSeconds)
        binding.contractContentBtn.alpha = 0.6f
        binding.contractContentBtn.isEnabled = false
        // Any timer left from an earlier view is cancelled before it is replaced, so two timers
        // never drive the same button.
        countDownTimer?.cancel()
        // Runs for 3000 ms with 1000 ms ticks; onFinish sets the final label, restores full
        // opacity and enables confirm.
        countDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onFinish() {
                binding.contractContentBtn.setText(R.string.text_confirm_create)
                binding.contractContentBtn.alpha = 1.0f
                binding.contractContentBtn.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.contractContentBtn.text = getString(R.string.text_confirm_create_count, countdownSeconds--)
            }
        }
        countDownTimer?.start()
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(params)
        // Forces the window to the center whatever gravity the incoming attributes carry.
        params.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        // Stopping the timer here keeps onTick and onFinish from touching binding after the view
        // is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back-press and outside touches no longer close the dialog, so it ends through a
        // successful createContract call.
        if (dialog != null) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_contract_create
    }
}
