// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served by any registry):
// an ImageView; it shows a still picture and plays no SVGA animation: a start runs at once to the
// end, telling its callback it finished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** What stays shown when a play ends: the first frame, the last frame, or nothing. */
    public enum FillMode {
        Backward, Forward, Clear
    }

    private SVGACallback callback;
    private int loops;
    private FillMode fillMode = FillMode.Forward;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public int getLoops() {
        return loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays nothing: the play ends at once (with FillMode.Clear the picture is cleared) and the callback hears onFinished. */
    public void startAnimation() {
        if (fillMode == FillMode.Clear) {
            setImageDrawable(null);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void stopAnimation() {
    }

    /** Stops; clear also drops the picture shown. */
    public void stopAnimation(boolean clear) {
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void pauseAnimation() {
    }

    /** Never animating: a start ends at once. */
    public boolean isAnimating() {
        return false;
    }

    /** Shows the entity's picture (this stand-in draws it still). */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }
}
