package app.core.main.util

import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.MainApplication
import shared.media.image.ImageOptions

/** Sizes, colours, image options and toasts of the room's sheets. */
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
     * A toast telling an error by its code and the reason it came for (a negative code: the user
     * may not do this), shown over the fragment's screen.
     */
    @JvmStatic
    fun showToastForCode(fragment: Fragment?, code: Int, reason: Int) {
        val context = fragment?.context ?: return
        if (code < 0) {
            Toast.makeText(context, "操作失败($code-$reason)", Toast.LENGTH_SHORT).show()
        }
    }
}
