/*
 * Shows one red packet full-screen, loaded by its id. It lets the target user open it through a
 * spinning button and redraws itself from each result the presenter delivers. Both result
 * callbacks pass through bindRedPackage and then report to the optional callback, with code 1 from
 * onRedPackageLoaded and 0 from onRedPackageReceived. The spin animation starts on tap and stops
 * in onRedPackageLoaded or when the view is destroyed.
 */
package app.redpacket.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.fragment.app.FragmentManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RedPackageResult
import app.ui.common.ResultCallback
import app.base.mvp.PresenterFragment
import app.core.common.time.TimeFormatter
import app.core.main.account.UserSession
import lib.app.main.databinding.LayoutRedReceivedInfoBinding
import app.ui.binding.UserCardBinding2
import lib.app.main.util.UiUtils
import app.image.ImageLoader2

class RedPacketDetailDialog : PresenterFragment<RedPacketPresenter, RedPacketContract>(), RedPacketContract {

    companion object {
        private const val PACKET_ID_KEY = ""

        /**
         * Any failure while building or showing the dialog is only printed. The callback can be
         * set after show() because show() only commits a transaction, and the lifecycle methods
         * run later. The callback lives only in a field, so a dialog the system recreates reports
         * nothing.
         */
        fun show(fragmentManager: FragmentManager, packetId: Long, callback: ResultCallback<RedPacketResultEvent>?) {
            try {
                val bundle = Bundle().apply { putLong(PACKET_ID_KEY, packetId) }
                RedPacketDetailDialog().apply {
                    arguments = bundle
                    show(fragmentManager, RedPacketFragment::class.java.name)
                    this.callback = callback
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val binding by lazy { UserCardBinding2.inflate(layoutInflater) }
    /**
     * Spins the open button around its vertical axis once every 800ms, repeating until it is
     * cancelled.
     */
    private val animator by lazy {
        ObjectAnimator.ofFloat(binding.redOpenIv, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ObjectAnimator.RESTART
            repeatCount = Animation.INFINITE
        }
    }

    private var callback: ResultCallback<RedPacketResultEvent>? = null

    override fun getLayoutId() = 0

    override fun getPresenterClass() = RedPacketPresenter::class.java

    override fun getViewClass() = RedPacketContract::class.java

    /**
     * After the base attributes are applied, the window is made full-screen with centred content.
     */
    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        attributes.apply {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument reads as 0, so both a missing id and an id of 0 show an error toast
        // and close the dialog.
        val packetId = arguments?.getLong(PACKET_ID_KEY) ?: 0L

        if (packetId == 0L) {
            UiUtils.showToast(this, R.string.text_packet_info_error)
            dismiss()
            return
        }

        binding.closeIv.setOnClickListener { dismiss() }
        // The button is disabled to block repeat taps and starts spinning. The receive request is
        // sent one second later, and the button is enabled again only in onRedPackageLoaded.
        binding.redOpenIv.setOnClickListener { view ->
            view.isEnabled = false
            animator.start()
            view.postDelayed({ presenter.receivedRedPacket(packetId) }, 1000)
        }
        presenter.getPacketInfo(packetId)
    }

    override fun onDestroyView() {
        // The animator repeats forever, so it must be cancelled before the view it rotates goes
        // away.
        animator.cancel()
        super.onDestroyView()
    }

    /**
     * The spin always stops and the button is always re-enabled, even for a null result, which
     * leaves the display unchanged.
     */
    override fun onRedPackageLoaded(result: RedPackageResult?) {
        animator.cancel()
        binding.redOpenIv.isEnabled = true
        if (result != null) {
            bindRedPackage(result)
            callback?.onResult(RedPacketResultEvent(1, result))
        }
    }

    override fun onRedPackageReceived(result: RedPackageResult?) {
        if (result != null) {
            binding.avatarIv.visibility = View.VISIBLE
            // The sender's avatar appears only on this path. A missing sender name becomes empty
            // text in the formatted line.
            ImageLoader2.getInstance().load(context, binding.avatarIv, UiUtils.getThumbnailUrl(result.send_user?.avatar), UiUtils.createEmptyOptions())
            binding.userNameTv.text = getString(R.string.text_coming_from, result.send_user?.nick_name ?: "")
            bindRedPackage(result)
            callback?.onResult(RedPacketResultEvent( 0, result))
        }
    }

    private fun bindRedPackage(result: RedPackageResult) {
        // true when the packet's target is not the current user
        val isSelf = result.target_user?.uid != UserSession.getUid()
        // The packet can be opened only if the result allows it and the current user is its
        // target.
        val canOpen = result.canOpen() && !isSelf
        var showDiamond = false
        var canTipMessage = false

        // The three checks run in order, and later ones overwrite the title and flags. For
        // example, a packet that cannot be opened, has been opened and was refunded goes
        // showDiamond true, then false, then true, and ends with the refund title.
        if (canOpen) {
            binding.bgIv.setImageResource(R.drawable.bg_red_package_open)
            binding.redOpenIv.visibility = View.VISIBLE
            binding.redOpenIv.setImageResource(R.drawable.iv_red_packet_open_selector)
        } else {
            binding.bgIv.setImageResource(R.drawable.bg_red_package_close)
            binding.redOpenIv.visibility = View.GONE
            // Resource 0 clears the button image, so no old image remains while it is hidden.
            binding.redOpenIv.setImageResource(0)
            if (isSelf) {
                // Only when someone else is the target does the title show the waiting message
                // with the update time.
                binding.titleTv.text = getString(R.string.red_package_wait_receive, TimeFormatter.format(result.update_time, ""))
            }
            showDiamond = true
            canTipMessage = true
        }

        if (result.hasOpen()) {
            binding.titleTv.text = getString(R.string.red_package_open_success)
            // A ViewStub inflates only once, so this listener fills in the receiver row only the
            // first time an opened result is bound. It must be set before the stub is made visible
            // below.
            binding.rVs.setOnInflateListener { viewStub, view ->
                val itemBinding = LayoutRedReceivedInfoBinding.bind(view)
                result.target_user?.let { user ->
                    ImageLoader2.getInstance().load(context, itemBinding.avatar, UiUtils.getThumbnailUrl(user.avatar), UiUtils.createEmptyOptions())
                    itemBinding.rNameTv.text = user.nick_name
                    itemBinding.rTimeTv.text = TimeFormatter.format(result.update_time, "yyyy-MM-dd HH:mm")
                    itemBinding.rDiamondTv.text = "${result.diamonds}"
                }
            }
            binding.rVs.visibility = View.VISIBLE
            showDiamond = false
            canTipMessage = true
        }

        if (result.refund()) {
            binding.titleTv.text = getString(R.string.text_red_package_refund)
            showDiamond = true
            canTipMessage = true
        }

        // The diamond amount and its label are shown or hidden together.
        if (showDiamond) {
            binding.diamondTv.text = "${result.diamonds}"
            binding.diamondTv.visibility = View.VISIBLE
            binding.diamondNameTv.visibility = View.VISIBLE
        } else {
            binding.diamondTv.visibility = View.GONE
            binding.diamondNameTv.visibility = View.GONE
        }

        if (canTipMessage) {
            binding.redTipIv.visibility = View.VISIBLE
        } else {
            binding.redTipIv.visibility = View.GONE
        }
    }
}
