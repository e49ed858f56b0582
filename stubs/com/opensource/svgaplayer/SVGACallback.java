// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer-Android, not served by any
// registry): what SVGAImageView tells about a play.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
