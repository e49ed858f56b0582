package app.ui.util

import android.view.Gravity
import android.widget.Toast
import cn.lannenia.peanut.MainApplication

/**
 * A toast of a string resource, at the bottom or with the gravity given (Gravity.CENTER is 17).
 */
@JvmOverloads
fun showToastRes(res: Int, gravity: Int = Gravity.NO_GRAVITY) {
    val context = MainApplication.getAppContext()
    val toast = Toast.makeText(context, context.getString(res), Toast.LENGTH_SHORT)
    if (gravity != Gravity.NO_GRAVITY) {
        toast.setGravity(gravity, 0, 0)
    }
    toast.show()
}
