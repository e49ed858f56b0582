/*
 * Runnable that loads a Lottie clip into the view, the live clip when isPlaying is true and the
 * finished clip otherwise, and loops it endlessly from the start.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import cn.lannenia.peanut.R

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class AnimationRunner(val view: LottieAnimationView, val isPlaying: Boolean) : Runnable {
    override fun run() {
        val anima = if (isPlaying) R.raw.trl_living_data else R.raw.trl_living_finish
        view.setAnimation(anima)
        view.repeatCount = LottieDrawable.INFINITE
        view.repeatMode = LottieDrawable.RESTART
        view.playAnimation()
    }
}
