// Stand-in for com.devbrackets.android.exomedia.core.video.scale.ScaleType (ExoMedia 4.x, not served):
// how a video is fitted into its view.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY, NONE
}
