package app.common.feature.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The unread badge on a tab: a small red count in the tab's top right corner, hidden at 0.
 */
public class RoomJoiner {

    private final TextView badge;

    public RoomJoiner(ViewGroup tab) {
        badge = new TextView(tab.getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        float density = tab.getResources().getDisplayMetrics().density;
        int padding = (int) (4 * density);
        badge.setPadding(padding, 0, padding, 0);
        badge.setMinWidth((int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badge.setBackground(background);
        badge.setVisibility(View.GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.END));
    }

    /**
     * Shows the count, "99+" above 99, and hides the badge at 0 or below; isGroup (the tab is not
     * the selected one) brings the badge in front of the tab's own views.
     */
    public void showUnread(int count, boolean isGroup) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
        if (isGroup) {
            badge.bringToFront();
        }
    }
}
