/*
 * Shows a decoded SVGA animation in place of the static level icon and starts playback. If
 * decoding fails, only the player is hidden, and the static icon keeps whatever visibility it had.
 */
package app.contract

import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaCallback(private val ivLevelIcon: ImageView, private val svgaPlayer: SVGAImageView) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        ivLevelIcon.visibility = View.GONE
        svgaPlayer.visibility = View.VISIBLE
        svgaPlayer.setImageDrawable(SVGADrawable(videoItem))
        svgaPlayer.startAnimation()
    }

    override fun onError() {
        svgaPlayer.visibility = View.GONE
    }

}
