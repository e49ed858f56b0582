/*
 * Sets a loaded drawable as the view's background, including a null drawable.
 */
package app.contract

import android.graphics.drawable.Drawable
import android.view.View
import app.image.callback.ImageLoadCallback

class BackgroundTarget(private val mView: View) : ImageLoadCallback {

    override fun onLoaded(drawable: Drawable?) {
        mView.background = drawable
    }
}
