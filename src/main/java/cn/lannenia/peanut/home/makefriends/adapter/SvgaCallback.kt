/*
 * Parse callback that wraps a decoded SVGA movie in an SVGADrawable, sets it on the target view
 * and starts playback. onError does nothing, so a failed decode leaves the view as it was.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val d = SVGADrawable(videoItem)
        view.setImageDrawable(d)
        view.startAnimation()
    }

    override fun onError() {
    }

}
