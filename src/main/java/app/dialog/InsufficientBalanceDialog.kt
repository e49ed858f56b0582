package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import cn.lannenia.peanut.R
import common.dialog.BaseDialogFragment

/**
 * Tells the user the balance does not cover what was asked: "recharge" closes it and opens the
 * recharge screen (route /setting/recharge, with the arguments the dialog was shown with),
 * "cancel" only closes it.
 */
class InsufficientBalanceDialog : BaseDialogFragment() {

    companion object {
        const val RECHARGE_ROUTE = "/setting/recharge"

        fun show(fragmentManager: FragmentManager, args: Bundle? = null) {
            val dialog = InsufficientBalanceDialog()
            dialog.arguments = args
            dialog.show(fragmentManager, InsufficientBalanceDialog::class.java.name)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_insufficient_balance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.tvRecharge).setOnClickListener {
            val context = activity
            dismissAllowingStateLoss()
            ARouter.getInstance().build(RECHARGE_ROUTE).with(arguments).navigation(context)
        }
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
