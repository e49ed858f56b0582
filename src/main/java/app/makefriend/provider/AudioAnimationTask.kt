/*
 * Runnable that, when run, checks the card's playing state and either loops the Lottie animation
 * or cancels it.
 */
package app.makefriend.provider

import cn.lannenia.peanut.bean.home.makefriend.CardBean
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * FileName: AudioAnimationTask
 * Description: 根据播放状态启动或停止语音动画
 *
 */
class AudioAnimationTask(
        private val view: LottieAnimationView,
        private val bean: CardBean) : Runnable {
    override fun run() {
        if (bean.isPlaying()) {
            view.setRepeatCount(LottieDrawable.INFINITE)
            // RESTART makes each loop begin again from the first frame instead of playing in
            // reverse.
            view.repeatMode = LottieDrawable.RESTART
            view.playAnimation()
        } else {
            view.cancelAnimation()
        }
    }
}
