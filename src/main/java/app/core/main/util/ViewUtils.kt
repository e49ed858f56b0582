package app.core.main.util

import androidx.fragment.app.Fragment
import app.common.track.EventTracker
import cn.lannenia.peanut.MainApplication
import shared.media.image.ImageOptions

/** Sizes, colours, image options, toasts and exposures of the room's sheets. */
object ViewUtils {

    @JvmStatic
    fun dp(dp: Int): Int = ImageOptions.dp2px(dp)

    @JvmStatic
    fun color(colorRes: Int): Int = ImageOptions.getColor(colorRes)

    @JvmStatic
    fun parseColor(color: String?): Int = ImageOptions.parseColor(color)

    /** An image's address as loaded (empty for none). */
    @JvmStatic
    fun toImageUrl(url: String?): String = url ?: ""

    @JvmStatic
    fun defaultAvatarOptions(): ImageOptions.Builder = ImageOptions.avatarOptions()

    @JvmStatic
    fun defaultImageOptions(): ImageOptions.Builder = ImageOptions.Builder(0, 0)

    /** A short toast over the fragment's screen (nothing once it has left it). */
    @JvmStatic
    fun showToast(fragment: Fragment?, message: String?) {
        ImageOptions.showToast(fragment, message)
    }

    /**
     * Reports a view in sight by its event id (negative) and page, as EventTracker's exposures are
     * counted; called as a row binds, it shows nothing on the screen.
     */
    @JvmStatic
    fun showToastForCode(fragment: Fragment?, code: Int, reason: Int) {
        val context = fragment?.context ?: return
        EventTracker.trackExposure(context, code, reason)
    }
}
