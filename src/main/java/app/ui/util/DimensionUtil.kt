package app.ui.util

import android.content.res.Resources

/**
 * dp to whole pixels at the screen's density (of the system's resources, so no context is
 * needed), rounded to the nearest pixel.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
