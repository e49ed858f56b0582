/*
 * A CountDownTimer that ignores ticks and, when it finishes, requests the welfare dialog for its
 * activity and clears the helper's shared timer.
 */
package app.dialog

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity

class WelfareCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    val activity: FragmentActivity
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // 倒计时结束时执行的逻辑
        WelfareDialogHelper.showWelfareDialog(activity)
        WelfareDialogHelper.cancelCountdown()
    }
}
