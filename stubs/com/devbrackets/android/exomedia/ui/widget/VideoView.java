// Stand-in for com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia 4.x). Maven Central
// serves ExoMedia only as 5.0.0, whose VideoView has another API (no setVideoPath, which the code
// calls) and needs media3; 3.x/4.x are not served. A FrameLayout that decodes no video: it shows its
// preview image, keeps the path, scale and repeat mode it is given, is prepared as soon as it has a
// path (telling its listener), and plays from start until pause or release.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final ImageView preview;
    private String videoPath;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int repeatMode;
    private boolean playing;
    private OnPreparedListener preparedListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setPreviewImage(int resId) {
        preview.setImageResource(resId);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /** Keeps the path; the video counts as prepared at once (its listener is told on the next frame). */
    public void setVideoPath(String path) {
        this.videoPath = path;
        post(() -> {
            if (preparedListener != null && videoPath != null) {
                preparedListener.onPrepared();
            }
        });
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        videoPath = null;
    }
}
