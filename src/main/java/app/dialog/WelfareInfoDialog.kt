/*
 * Fills in the offer's title, description and price from the "welfareInfo" argument, and closes at
 * once if it is missing. A tap on pay disables the pay view and orders through WelfareInfoModel.
 * When onFinish runs, after success and after error alike, the view is enabled again, so a second
 * tap cannot start a second order while one is pending. Only an order marked paid closes the
 * dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.core.common.toast.ToastUtil
import app.network.ListCallback
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse
import common.dialog.BaseDialogFragment

/**
 * The welfare offer of the argument "welfareInfo": title, description, price; "pay" orders it
 * (WelfareInfoModel.payWelfare) and closes once the order is paid; an unpaid order leaves the
 * offer open and says so.
 */
class WelfareInfoDialog : BaseDialogFragment() {

    /**
     * This getter reads the arguments again on every access instead of keeping a copy.
     */
    private val welfareInfo: WelfareInfoResponse?
        get() = arguments?.getSerializable("welfareInfo") as? WelfareInfoResponse

    override fun getLayoutId(): Int = R.layout.dialog_welfare_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = welfareInfo
        if (info == null) {
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<TextView>(R.id.tv_welfare_title).text = info.title
        view.findViewById<TextView>(R.id.tv_welfare_desc).text = info.desc
        view.findViewById<TextView>(R.id.tv_welfare_price).text =
            getString(R.string.welfare_price, "${info.price / 100f}", info.diamonds)
        view.findViewById<View>(R.id.iv_welfare_close).setOnClickListener { dismissAllowingStateLoss() }
        val pay = view.findViewById<View>(R.id.tv_welfare_pay)
        pay.setOnClickListener {
            // Disabled before the request starts, so repeated taps cannot send more orders while
            // one is in flight.
            pay.isEnabled = false
            WelfareInfoModel().payWelfare(info.welfare_id, object : ListCallback<OrderResult>() {
                override fun onSuccess(data: OrderResult?) {
                    // A null order or one with isPaid false gives the unpaid toast and leaves the
                    // offer open, so the user can pay again.
                    if (data != null && data.isPaid) {
                        ToastUtil.show(getString(R.string.welfare_paid))
                        dismissAllowingStateLoss()
                    } else {
                        ToastUtil.show(getString(R.string.welfare_unpaid))
                    }
                }

                override fun onError(des: String, code: String) {
                    // des is the server's desc or the error's message, and either may be empty.
                    ToastUtil.show(des)
                }

                // WelfareInfoModel reaches this through onComplete after both onSuccess and
                // onError, so the pay view is always enabled again.
                override fun onFinish() {
                    pay.isEnabled = true
                }
            })
        }
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        // Applied after super so that the dialog sits centred.
        attributes.gravity = Gravity.CENTER
    }
}
