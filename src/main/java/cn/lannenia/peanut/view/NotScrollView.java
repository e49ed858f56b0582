/*
 * Both touch hooks return false, so the view never starts a scroll from a touch while its content
 * still receives touches.
 */
package cn.lannenia.peanut.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that the user cannot scroll: touches go to its content only.
 */
public class NotScrollView extends ScrollView {
    public NotScrollView(Context context) {
        super(context);
    }

    public NotScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the view itself are not consumed, so no fling or drag happens.
        return false;
    }
}
