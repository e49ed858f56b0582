/*
 * A centered, non-cancelable promotional dialog that counts down from the seconds in a
 * FloatDialogBean.FirstChargeDialog and closes itself when the count reaches zero. startCountdown
 * calls show(), which runs onCreate on the first show to set the layout, wire both buttons to
 * dismiss and cancel the timer on dismiss. It then starts a one-second CountDownTimer that
 * rewrites tvDate on each tick. The background image loads at the same time. When it arrives, the
 * date and buttons become visible, a view event is sent and the recharge button is rewired to open
 * InsufficientBalanceDialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.sendClickEvent
import app.ui.util.sendViewEvent
import app.ui.util.createEmptyOptions
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.FloatDialogBean
import app.core.common.ScreenUtils
import app.core.common.time.TimeFormatter
import app.image.ImageLoader2
import app.image.callback.ImageLoadCallback

class FirstChargeDialog(context: Context) : ScreenDialog(context) {

  init {
    setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setGravity(Gravity.CENTER)
  }

  /**
   * When ScreenUtils.isActivityValid reports false for context, the dismiss is ignored rather
   * than run against a window that is no longer valid.
   */
  override fun dismiss() {
    if (!ScreenUtils.isActivityValid(context)) {
      return
    }
    super.dismiss()
  }

  /**
   * Shared by startCountdown and the dismiss listener; starting a new countdown cancels the old
   * timer first, so at most one runs.
   */
  private var countDownTimer: CountDownTimer? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_first_charge)
    setCancelable(false)
    findViewById<ImageView>(R.id.ivRecharge).setOnClickListener {
      dismiss()
    }
    setOnShowListener {

    }
    setOnDismissListener {
      // Stops further ticks from writing to tvDate and from calling dismiss after the dialog has
      // closed.
      countDownTimer?.cancel()
    }
    findViewById<ImageView>(R.id.ivClose).setOnClickListener {
      dismiss()
    }
  }

  fun startCountdown(dialog: FloatDialogBean.FirstChargeDialog?) {
    if (dialog == null) return
    // Zero or negative seconds show nothing and start no timer.
    if (dialog.left_seconds <= 0) return
    // Must come before the timer and image callback, because the findViewById calls need the
    // layout that onCreate sets on the first show.
    show()
    countDownTimer?.cancel()
    // Example: left_seconds 90 gives a 90,000 ms timer ticking every 1,000 ms, and onFinish
    // dismisses the dialog when it ends.
    countDownTimer = object : CountDownTimer(dialog.left_seconds * 1000L, 1000L) {
      @SuppressLint("SetTextI18n")
      override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 89,500 ms remaining is formatted as 89 seconds.
        findViewById<TextView>(R.id.tvDate).text =
          "限时福利${TimeFormatter.format((millisUntilFinished / 1000).toInt())}后结束"
      }

      override fun onFinish() {
        dismiss()
      }
    }.also {
      it.start()
    }
    // The view event, the visible buttons and the rewired recharge action all wait for this load,
    // so if it never succeeds they never happen.
    ImageLoader2.getInstance().loadDrawable(context, dialog.dialog_bg, createEmptyOptions(),
      object : ImageLoadCallback {
        override fun onLoaded(obj: Drawable?) {
          findViewById<NetImageView>(R.id.ivBg).setImageDrawable(obj)
          findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
          findViewById<ImageView>(R.id.ivRecharge).visibility = View.VISIBLE
          this@FirstChargeDialog.sendViewEvent(-281, 10)
          findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
          // Replaces the dismiss-only listener set in onCreate. If context is not an
          // AppCompatActivity, a tap does nothing, not even dismiss.
          findViewById<ImageView>(R.id.ivRecharge).setOnClickListener {
            if (context !is AppCompatActivity) return@setOnClickListener
            this@FirstChargeDialog.sendClickEvent(-281, 10)
            dismiss()
            InsufficientBalanceDialog.show((context as AppCompatActivity).supportFragmentManager)
          }
        }
      })
  }
}
