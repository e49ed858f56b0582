package cn.lannenia.common.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;


/**
 * NetImageView whose picture is clipped to its bounds with rounded corners (8dp unless set).
 */
public class RoundedImageView extends NetImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    private boolean roundAsCircle;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        float r = roundAsCircle ? Math.min(getWidth(), getHeight()) / 2f : radius;
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Corner radius in px. */
    public void setRadius(int radiusPx) {
        radius = radiusPx;
        invalidate();
    }

    /** Whether the picture is clipped to a circle (half the shorter side as radius). */
    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        invalidate();
    }
}
