/*
 * Full-height, non-cancelable dialog that either just plays a loading animation or sends a
 * room-settings update and waits for the answer. With the "load" flag it shows the game-mode
 * progress bar, whose animator runs to 100 and dismisses. Otherwise it needs a VRInfoUpdate under
 * "object" and a "type" flag. A true flag shows a plain spinner and a false flag the game-mode
 * progress bar, and the server reply is then applied locally as room settings. updateProgress is
 * the shared exit: any value of 100 dismisses the dialog.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.binding.GameModeBinding
import app.ui.binding.LoadingDialogBinding
import app.ui.binding.ModeStubBinding
import app.ui.util.clear.AutoClearFactory
import app.ui.util.clear.Clearable
import app.ui.util.showErrorToast
import app.lantaren.join.RoomEnterRequest
import app.lantaren.join.LantaRenManager
import cn.lannenia.im.bean.keep.LantaRenInfoSetting
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import common.dialog.BaseDialogFragment
import common.net.callback.ResultCallback
import common.net.error.ApiError
import com.gyf.immersionbar.ImmersionBar

/**
 * Load voice room info.
 */
class SwitchRoomDialog : BaseDialogFragment() {

    private val mBinding by lazy { ModeStubBinding.inflate(layoutInflater) }

    /**
     * Must be set before mProgressAnimator is first read, since the animator's end value is fixed
     * when it is created.
     */
    private var loaded = false

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(params)
        params.apply {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false

        // Applies ImmersionBar's default status-bar setup to this dialog.
        ImmersionBar.with(this).init()

        val update = arguments?.getParcelable<VRInfoUpdate>("object")
        // getBoolean returns false for a missing key, so normal is null only when arguments itself
        // is null.
        val normal = arguments?.getBoolean("type")

        if (arguments?.getBoolean("load", false) == true) {
            loaded = true
            showGameMode()
        } else {
            // Without both the update and the "type" flag there is nothing to send, so dismissAllowingStateLoss() runs
            // at once.
            if (update != null && normal != null) {

                if (normal) {
                    mBinding.normalModeStub.setOnInflateListener { _, inflated ->
                        normalBinding = LoadingDialogBinding.bind(inflated)
                        normalBinding?.loadView?.startLoading()
                    }
                    mBinding.normalModeStub.visibility = View.VISIBLE
                } else {
                    showGameMode()
                }
                RoomEnterRequest().updateRoomInfo(update, object : ResultCallback<VRBaseInfo>() {
                    override fun onSuccess(info: VRBaseInfo?) {
                        super.onSuccess(info)

                        info?.let {
                            val roomSettings = LantaRenInfoSetting(
                                it.voice_room_id, it.room_name, it.room_announcement,
                                it.welcome_msg, it.room_bg_img,
                                it.serving_type,
                                it.authority_type,
                                it.password, it.topic, it.game_type
                            )
                            LantaRenManager.getInstance()
                                .applyRoomSetting(roomSettings)
                        }

                        // binding2 is set only when the game-mode stub was inflated. A running
                        // animator is left to finish at 99 and only then jumps to 100, so the bar
                        // does not jump mid-animation.
                        if (binding2 != null) {
                            if (mProgressAnimator.isRunning) {
                                mProgressAnimator.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        updateProgress(100)
                                    }
                                })
                            } else {
                                updateProgress(100)
                            }
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }

                    override fun onError(error: ApiError?) {
                        super.onError(error)
                        showErrorToast(error)
                        dismissAllowingStateLoss()
                    }
                })
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    private val mProgressAnimator: AutoCancelValueAnimator by AutoClearFactory.create {
        AutoCancelValueAnimator().apply {
            // Parsed as 100 minus the if, so the end value is 100 with loaded and 99 without. At
            // 99 the animation alone cannot reach the dismiss in updateProgress, which leaves that
            // to a successful update.
            setIntValues(0, 100 - if (loaded) 0 else 1)
            // Runs 1500 ms from 0 to the end value, and each frame is pushed through
            // updateProgress.
            duration = 1500
            addUpdateListener { updateProgress(it.animatedValue as Int) }
        }
    }

    private fun showGameMode() {
        // Setting the stub visible inflates it right away, so the listener has set binding2 by the
        // time it is checked below.
        mBinding.gameModeStub.setOnInflateListener { _, inflated ->
            binding2 = GameModeBinding.bind(inflated)
        }
        mBinding.gameModeStub.visibility = View.VISIBLE
        if (binding2 != null) {
            mProgressAnimator.start()
        }
    }

    private fun updateProgress(value: Int) {
        binding2?.apply {
            progressbar.progress = value
            descTv.text = getString(R.string.progress_per, value)
        }
        // Reaching 100, from the animator or from a successful update, is what leads to dismissAllowingStateLoss().
        if (value == 100) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Held so updateProgress can write the progress and text; it stays null when the normal stub
     * is used.
     */
    private var binding2: GameModeBinding? = null
    private var normalBinding: LoadingDialogBinding? = null

    /**
     * Animator that removes all listeners and cancels when cleared.
     */
    @SuppressLint("Recycle")
    inner class AutoCancelValueAnimator : ValueAnimator(), Clearable {
        /**
         * Listeners are removed before cancel, because cancel reports onAnimationEnd to listeners
         * and would otherwise run the updateProgress(100) dismiss added in onSuccess.
         */
        override fun clear() {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }

    companion object
}
