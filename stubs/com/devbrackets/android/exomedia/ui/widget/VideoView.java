// Stand-in for com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia 4.x). Maven Central
// serves ExoMedia only as 5.0.0, whose VideoView has another API (no setVideoPath, which the code
// calls) and needs media3; 3.x/4.x are not served. A FrameLayout that plays nothing.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
