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
import core.net.ListCallback
import app.core.common.toast.ToastUtil
import common.dialog.BaseDialogFragment

//创建合约
class ContractCreateDialog2(val attachment: ContractReceiverUpdateAttachment): BaseDialogFragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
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
        // Both avatars load only when at least two URLs are present. With fewer, neither is
        // loaded.
        if(attachment.avatars.isNotEmpty() && attachment.avatars.size >= 2){
            ImageLoader.getInstance().load(V(),binding.leftAvatarIv, attachment.avatars[0])
            ImageLoader.getInstance().load(V(),binding.rightAvatarIv, attachment.avatars[1])
        }
        binding.giftIcon.visibility = View.VISIBLE
        ImageLoader.getInstance().load(V(),binding.giftIcon, attachment.gift_icon)

        binding.contractCreateTxt.text = a(R.string.automatic_egg_hammer_contract)
        binding.contractContentTxt.text = getString(R.string.automatic_egg_hammer_contract_content,  attachment.from_nick_name, attachment.gift_name)

        binding.contractRefuseBtn.setOnClickListener {
            acceptContract(false)
        }
        binding.contractContentBtn.setOnClickListener {
            acceptContract(true)
        }
        // The label starts at 3 and the button stays dimmed and disabled. Refuse stays clickable
        // meanwhile.
        binding.contractContentBtn.text = getString(R.string.confirm_countdown, remainingSeconds)
        binding.contractContentBtn.alpha = 0.6f
        binding.contractContentBtn.isEnabled = false

        // Cancel any earlier timer so two timers never write the same button label.
        countDownTimer?.cancel()
        // 3000 ms with 1000 ms ticks. Each tick shows remainingSeconds and then decrements it, so
        // the first tick still reads 3. Confirm is enabled only in onFinish.
        countDownTimer = object : CountDownTimer(3000,1000){
            override fun onTick(millisUntilFinished: Long) {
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
    /**
     * Starts at 3 to match the 3000 ms timer. It is not reset when a new timer starts.
     */
    var remainingSeconds:Int = 3

    override fun H0() {
        // Stop the timer first so it no longer touches the binding after this point.
        countDownTimer?.cancel()
        super.H0()
    }

    fun acceptContract(isAccept: Boolean) {
         // Both buttons send the reply. Errors appear as a toast, and c1() is called from
         // onFinish, not onSuccess.
         presenter.replyContract(attachment.id, isAccept, object : ListCallback<Any>() {
                override fun onError(des: String, code: String) {
                    ToastUtil.showToast(des)
                }
                override fun onFinish() {
                    c1()
                }
                override fun onSuccess(t: Any?) {}
                override fun onStart() {}
                override fun onSkip() {}
                override fun onComplete() {}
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

    override fun applyWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.applyWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun b(savedInstanceState: Bundle?) {
        super.b(savedInstanceState)
        // Back and outside touches can't dismiss the dialog, so the user must choose refuse or
        // accept.
        if (e1() != null) {
            e1()?.setCancelable(false)
            e1()?.setCanceledOnTouchOutside(false)
        }
    }
}
