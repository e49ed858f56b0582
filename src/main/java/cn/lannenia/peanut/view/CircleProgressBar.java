/*
 * onDraw replaces the ProgressBar's own drawing with a single white arc whose length comes from
 * getProgress and getMax.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ProgressBar drawn as a ring: the arc from twelve o'clock grows clockwise with the progress.
 */
public class CircleProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, so the ring keeps the same thickness on every screen
        // density.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Inset by half the stroke, because a stroke centred on the oval's edge would otherwise be
        // cut off by the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A max of 0 draws nothing instead of dividing by zero; progress 25 of 100 sweeps 90°,
        // ending at three o'clock.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0f;
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
