/*
 * Shows an attachment's content text in a bar pinned to the top of the activity's content view,
 * and removes it five seconds after the latest show. One TextView is created lazily and reused. A
 * second show therefore replaces the text and restarts the timer instead of stacking bars.
 */
package app.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;

/**
 * A message floated across the top of the screen for a few seconds.
 */
public class FloatScreenView {

    private static final long SHOW_MILLIS = 5000L;

    private final Activity activity;
    private TextView bar;
    private final Runnable hide = this::hide;

    public FloatScreenView(Activity activity) {
        this.activity = activity;
    }

    /** Shows the message's text, replacing one still showing. */
    public void show(FloatScreenMsgAttachment data) {
        // Returns without showing anything when the activity has no content view to hold the bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (bar == null) {
            bar = new TextView(activity);
            bar.setTextColor(Color.WHITE);
            bar.setBackgroundColor(0xCC7B61FF);
            bar.setGravity(Gravity.CENTER);
            bar.setPadding(24, 12, 24, 12);
        }
        // The bar is added again only after hide has removed it, so it never appears twice in the
        // container.
        if (bar.getParent() == null) {
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        bar.setText(data.content);
        // Cancelling the pending hide before posting a new one makes the five seconds count from
        // the latest message.
        bar.removeCallbacks(hide);
        bar.postDelayed(hide, SHOW_MILLIS);
    }

    private void hide() {
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }
}
