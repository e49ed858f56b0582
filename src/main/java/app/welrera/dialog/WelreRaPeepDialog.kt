/*
 * Shows a centered dialog with a target user's avatar and a daily count kept in CacheUtil.
 * Fragment arguments fill the uid fields and the avatar. The first button posts ToggleEvent(false)
 * and closes the dialog. The count button closes it, may lower the count and report through the
 * presenter, and then posts ToggleEvent(true).
 */
package app.welrera.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.mvp.PresenterFragment
import app.stranger.voice.presenter.WelreRaPeepPresenter
import app.ui.binding.PeepTaBinding
import app.ui.util.EventBus
import app.ui.util.clear.AutoClearFactory
import app.ui.util.getDefaultPlaceholder
import app.ui.util.recordLongValue
import app.common.CacheUtil
import app.image.ImageLoader2
import cn.lannenia.peanut.R
import event.toggle.ToggleEvent
import welrera.WelreRaDeleteView

class WelreRaPeepDialog : PresenterFragment<WelreRaPeepPresenter, WelreRaDeleteView>(), WelreRaDeleteView {

    /**
     * Built from a lambda that inflates PeepTaBinding with this fragment's layoutInflater, and
     * onCreateView returns its root.
     */
    private val binding: PeepTaBinding by AutoClearFactory.create { PeepTaBinding.inflate(layoutInflater) }
    private var peepTargetUid: Long? = null
    /**
     * Stays null only when there are no arguments, because Bundle.getLong returns 0 for a missing
     * key.
     */
    private var peekUid: Long? = null
    private var peekOldUid: Long = 0L

    override fun getPresenterClass(): Class<WelreRaPeepPresenter> = WelreRaPeepPresenter::class.java

    override fun getViewClass(): Class<WelreRaDeleteView> = WelreRaDeleteView::class.java

    override fun onRefresh() {

    }

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // This must run after setupClickListeners. Setting a click listener makes a view
        // clickable, and readArguments then makes the count view unclickable when the count is 0.
        readArguments()
    }

    private fun readArguments() {
        arguments?.let { args ->
            peepTargetUid = args.getLong(KEY_TARGET_UID)
            peekUid = args.getLong(KEY_PEEK_UID)
            peekOldUid = args.getLong(KEY_PEEK_OLD_UID)
            val avatar = args.getString(KEY_AVATAR)
            ImageLoader2.getInstance().load(binding.peepTaAvatarImg.context, binding.peepTaAvatarImg, avatar, getDefaultPlaceholder())
        }
        // Stored values of 0 or less are shown as 0, so -1 reads as 0, and a zero count also turns
        // off selection, clicks and focus.
        val dayCount = if (CacheUtil.getInt(KEY_USER_DAY_COUNT) > 0) CacheUtil.getInt(KEY_USER_DAY_COUNT) else 0
        binding.peepTaGreetCountTxt.text = getString(R.string.peek_ta_hi_count, dayCount.toString())
        binding.peepTaGreetCountTxt.isSelected = dayCount != 0
        binding.peepTaGreetCountTxt.isClickable = dayCount != 0
        binding.peepTaGreetCountTxt.isFocusable = dayCount != 0
    }

    private fun setupClickListeners() {
        binding.peepTaIThinkTxt.setOnClickListener {
            EventBus.post(ToggleEvent(false))
            dismiss()
        }
        binding.peepTaGreetCountTxt.setOnClickListener {
            dismiss()
            // Reads the raw stored count again, not the clamped value used for display.
            var dayCount = CacheUtil.getInt(KEY_USER_DAY_COUNT)
            // 与上次查看的用户不同时才扣减次数并上报
            if (peekUid == null || peekUid != peekOldUid) {
                // For example, peekUid 42 with peekOldUid 42 skips this block. When both keys are
                // missing from the arguments, both read as 0 and the block is also skipped.
                dayCount -= 1
                CacheUtil.putInt(KEY_USER_DAY_COUNT, dayCount)
                presenter.getReportWelreRa(1)
            }
            peepTargetUid?.let { recordLongValue(it) }
            EventBus.post(ToggleEvent(true))
        }
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        val dm = resources.displayMetrics
        // Multiplying before dividing keeps precision. A 1079 px screen gives 5395 / 6 = 899,
        // while 1079 / 6 * 5 would give 895.
        attributes.width = dm.widthPixels * 5 / 6
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }

    companion object {
        private const val KEY_TARGET_UID = "small_note_peep_target_uid"
        private const val KEY_PEEK_UID = "small_note_peek_uid"
        private const val KEY_PEEK_OLD_UID = "small_note_peek_old_uid"
        private const val KEY_AVATAR = "small_note_peek_avatar"
        /**
         * Names a CacheUtil entry, not a Bundle argument like the keys above.
         */
        private const val KEY_USER_DAY_COUNT = "peek_day_count"
    }
}
