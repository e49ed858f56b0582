/*
 * Playback listener for a sticker's SVGA animation: when playback finishes, it shows the static
 * image and hides the SVGA view, using the views held by the SvgaLoadCallback that attached it;
 * other events do nothing.
 */
package chat.message.emoji;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaPlayCallback implements SVGACallback {

    private final SvgaLoadCallback callback;

    public SvgaPlayCallback(SvgaLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.imageView.setVisibility(View.VISIBLE);
        callback.svgaView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }
}
