/*
 * Bottom-sheet dialog where the user types an amount to send as a red packet to the user whose uid
 * is passed in the arguments. On view creation it asks the presenter for the config.
 * onConfigLoaded then shows the balance text and sets moneyPerDiamond, which the text watcher uses
 * as the upper limit for enabling the send button. Sending goes through the presenter, and
 * onRedPackageSent hands a non-null result to the callback given to show, then closes the dialog.
 */
package app.redpacket.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.common.ResultCallback
import app.base.mvp.PresenterFragment
import app.ui.binding.RedPacketBinding
import app.ui.util.showToast
import cn.lannenia.peanut.R
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPacketConfig

class RedPacketFragment : PresenterFragment<RedPacketPresenter, RedPacketContract>(), RedPacketContract {
   /**
    * Set only by show; when it is null, a successful send leaves the dialog open.
    */
   private var beanCallback: ResultCallback<RedPackageBean?>? = null
    private val binding by lazy {
        RedPacketBinding.inflate(layoutInflater)
    }
    /**
     * Upper limit for the typed amount. It stays 0 until the config arrives, so every positive
     * amount is rejected until then.
     */
    private var moneyPerDiamond : Long = 0

    companion object {
        /**
         * The target uid travels in the arguments under "uid", while the callback is set directly
         * on the instance. Any exception while showing is printed and otherwise ignored.
         */
        fun show(fragmentManager: FragmentManager, targetUid: Long, beanCallback: ResultCallback<RedPackageBean?>?) {
            try {
                val bundle = bundleOf("uid" to targetUid)
                val fragment = RedPacketFragment().apply {
                    arguments = bundle
                }
                fragment.show(fragmentManager, RedPacketFragment::class.java.name)
                fragment.beanCallback = beanCallback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getPresenterClass(): Class<RedPacketPresenter> {
        return RedPacketPresenter::class.java
    }

    override fun getViewClass(): Class<RedPacketContract> {
        return RedPacketContract::class.java
    }

    override fun getThemeResId(): Int {
        return R.style.AppBottomDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getRedPacketConfig()
        binding.closeView.setOnClickListener {
            dismiss()
        }
        binding.sendTv.setOnClickListener {
            submitRedPacket()
        }
        // Placeholder balance with zero values until onConfigLoaded replaces it.
        binding.diamondTv.text = getString(R.string.str_red_packet_residue_des, "0", 0)
        // Starts disabled because the amount field is still empty.
        updateSendButton(false)
        binding.diamondEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Enables sending only for a parsed amount from 1 to moneyPerDiamond. With a limit of
            // 50, "30" enables the button and hides the warning, "60" disables it and shows the
            // warning, and "0" disables it without a warning.
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s?.length == 0) {
                        updateSendButton(false)
                        diamondWarningVisible(false)
                    } else {
                        val currentCount = s?.toString()?.toLong() ?: 0L
                        updateSendButton(currentCount != 0L && currentCount <= moneyPerDiamond)
                        diamondWarningVisible(currentCount > moneyPerDiamond)
                    }
                } catch (e: Exception) {
                    //  数据解析，数据太多
                    updateSendButton(false)
                    diamondWarningVisible(true)
                }
            }

        })
    }

    override fun onRedPackageSent(bean: RedPackageBean?) {
        // A null result is ignored and the dialog stays open.
        bean ?: run {
           return
        }
        beanCallback?.let {
            it.onResult(bean)
            dismiss()
        }
    }

    override fun onConfigLoaded(config: RedPacketConfig) {
        binding.descTv.text = config.desc
        // With money 5000 and money_to_diamonds 100, the text shows 50.0 and 50, and the limit
        // below becomes 50.
        if (config.money_to_diamonds > 0) {
            binding.diamondTv.text = getString(R.string.str_red_packet_residue_des, "${config.money/100f}", config.money / config.money_to_diamonds)
        } else {
            binding.diamondTv.text = getString(R.string.str_red_packet_residue_limit_des, config.money / 10)
        }
        // When money_to_diamonds is 0 or negative, the divisor falls back to 10, matching the
        // limit text above, so money 5000 gives a limit of 500.
        moneyPerDiamond = config.money / (config.money_to_diamonds.takeIf { it > 0 } ?: 10)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateSendButton(enabled: Boolean) {
        binding.sendTv.apply {
            // Half alpha marks the disabled state visually alongside isEnabled.
            alpha = if (enabled) 1f else 0.5f
            isEnabled = enabled
        }
    }

    private fun submitRedPacket() {
        // A missing or zero uid makes the click do nothing.
        val uid = arguments?.getLong("uid", 0L) ?: 0L
        if (uid == 0L) return
        try {
            val bnum = binding.diamondEt.text?.toString()?.toLong() ?: 0L
            // Disabled before the request so further taps are ignored. Editing the amount runs the
            // watcher again, which can re-enable it.
            binding.sendTv.isEnabled = false
            presenter.sendRedPacket(uid, bnum)
        } catch (e: NumberFormatException) {
            // Reached when the text is empty or is not a whole number within Long range.
            showToast(R.string.str_red_packet_format_warning)
        }
    }

    private fun diamondWarningVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so showing it does
        // not shift the other views.
        binding.diamondWarm.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getAnimStyle(): Int {
        return 0
    }
}
