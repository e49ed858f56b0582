/*
 * Bottom-anchored, non-cancelable dialog that collects a diamond amount, a packet count and a
 * message, and hands them to a caller-supplied callback when send is tapped. While the amount is
 * typed, a label shows ten times that number as the cost.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import app.ui.binding.LuckyRedPacketBinding
import app.ui.util.parseIntOrZero
import cn.lannenia.peanut.R

class SendLuckyRedPacketDialog(context: Context) : ScreenDialog(context, R.style.fullHalf_dialog) {

    val mBinding: LuckyRedPacketBinding = LuckyRedPacketBinding.inflate(layoutInflater)

    init {
        setSize(-1, -2)
        setGravity(Gravity.BOTTOM)
    }

    /**
     * Shows the dialog, clears all three fields and replaces any earlier send handler, so each
     * call starts fresh. The dialog stays open after send unless the callback dismisses it.
     */
    fun setSendClickListener(sendClickListener: (money: Int, packetCount: Int, desc: String) -> Unit) {
        show()
        mBinding.etDiamond.setText("")
        mBinding.etMessage.setText("")
        mBinding.etPackageCount.setText("")
        mBinding.btnSend.setOnClickListener {
            val money: Int = mBinding.etDiamond.text.toString().parseIntOrZero()
            val packetCount: Int = mBinding.etPackageCount.text.toString().parseIntOrZero()
            val desc = mBinding.etMessage.text.toString()
            sendClickListener.invoke(money, packetCount, desc)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
        mBinding.etDiamond.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                var money: Int = s?.toString()?.parseIntOrZero() ?: 0
                // Typing 5 gives a cost of 50; a result that is not positive, such as zero, hides
                // the label.
                money *= 10
                if (money > 0) {
                    mBinding.tvDiamond.text = "需消耗${money}钻石"
                    mBinding.tvDiamond.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the label's space, so the layout does not shift.
                    mBinding.tvDiamond.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
}
