/*
 * A dialog for entering a numeric verification code. The enter button stays disabled and half
 * transparent until VerificationCodeView reports complete input, and any later change disables it
 * again. On enter, the listener's onConfirm receives the entered content, and its boolean result
 * decides whether the dialog dismisses. Without a listener, enter always dismisses. The listener
 * is cleared in onDestroyView.
 */
package app.dialog

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import common.dialog.BaseDialogFragment
import app.ui.binding.VerificationBinding
import cn.lannenia.peanut.R
import cn.lannenia.peanut.view.verify.VerificationCodeView

class VerificationCodeDialog : BaseDialogFragment() {

    companion object {
        /**
         * The listener is assigned before show so it is present when the enter button is clicked.
         * The tag is the class name, and the instance is returned so the caller can dismiss it.
         */
        fun show(manager: FragmentManager, dialogListener: DialogListener): VerificationCodeDialog {
            val dialog = VerificationCodeDialog()
            dialog.dialogListener = dialogListener
            dialog.show(manager, VerificationCodeDialog::class.java.name)
            return dialog
        }
    }

    private var dialogListener: DialogListener? = null

    /**
     * Inflated once, on first access in onCreateView. onActivityCreated later reuses the same
     * instance.
     */
    private val mViewBinding: VerificationBinding by lazy {
        VerificationBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_verification_code
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment no longer holds the caller once its view is gone.
        dialogListener = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewBinding.closeIcon.setOnClickListener { dismiss() }
        mViewBinding.enterButton.setOnClickListener {
            // Defaults to true so that a tap with no listener still closes the dialog.
            var isEnter = true
            dialogListener?.apply {
                isEnter = onConfirm(mViewBinding.verificationView.content)
            }
            if (isEnter){
                dismiss()
            }
        }
        // Restricts the code view to numeric input.
        mViewBinding.verificationView.setInputType(InputType.TYPE_CLASS_NUMBER)

        mViewBinding.verificationView.setInputFinishedListener(object : VerificationCodeView.InputCallback {
            // Runs on every edit regardless of unInputCount, so deleting a digit after completion
            // disables the button again.
            override fun onInputChange(unInputCount: Int) {
                mViewBinding.enterButton.alpha = 0.5f
                mViewBinding.enterButton.isEnabled = false
            }

            override fun onInputComplete(content: String) {
                mViewBinding.enterButton.alpha = 1f
                mViewBinding.enterButton.isEnabled = true
            }
        })
        // Sets the initial disabled state, which lasts until onInputComplete first fires.
        mViewBinding.enterButton.alpha = 0.5f
        mViewBinding.enterButton.isEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mViewBinding.root
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }

}
