/*
 * Decides when a welfare countdown applies, runs one shared three-second timer, and on expiry
 * requests welfare info whose callback shows the dialog.
 */
package app.dialog

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import app.ui.util.getEnterTime
import app.ui.util.getUseDays
import app.ui.util.isShowOnGiftSendDialog
import app.core.main.account.UserSession

object WelfareDialogHelper {


    /**
     * Holds at most one pending timer: startCountdown replaces it and cancelCountdown clears it.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * 检查用户是否满足展示福利倒计时的条件
     * @param isSendGift 是否是送礼成功判断条件，true表示送礼判断，false表示进入房间判断
     */
    fun shouldShowWelfare(isSendGift: Boolean = false): Boolean {

        val useDays = getUseDays()
        // With useDays 1, a gift check returns the negation of isShowOnGiftSendDialog() and a
        // room-entry check needs getEnterTime() of 2 or 3. With useDays 2 or 3, only
        // getEnterTime() of 1 qualifies: useDays 2 with enterTime 1 gives true, with enterTime 2
        // false; any other useDays gives false.
        if (useDays == 1L) {
            if (isSendGift) {
                // 送礼成功时的判断
                return !isShowOnGiftSendDialog()
            } else {
                // 进入房间时的判断
                val enterTime = getEnterTime()
                if (enterTime == 2L) {
                    return true
                } else if (enterTime == 3L) {
                    return true
                }
            }
        } else if (useDays in 2L..3L && getEnterTime() == 1L) {
            // 如果是第二天或者第三天第一次进房，弹倒计时
            return true
        }
        return false

    }

    /**
     * 开始倒计时逻辑
     */
    fun startCountdown(activity: FragmentActivity?) {
        if (activity == null) return
        countDownTimer?.cancel()
        countDownTimer = WelfareCountdownTimer(3000, 1000, activity)
        countDownTimer?.start()
    }

    /**
     * 取消倒计时
     */
    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 请求福利信息并显示福利弹窗
     */
    fun showWelfareDialog(activity: FragmentActivity?) {
        if (activity == null) return
        // 弹出福利弹窗的逻辑
        WelfareInfoModel().requestWelfareInfo(UserSession.getUid(), WelfareInfoCallback(activity))
    }
}
