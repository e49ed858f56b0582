package cn.lannenia.peanut.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The one-time live guide: dims the screen and marks the target view with a tip; a tap anywhere
 * takes it away.
 */
public class GuideActiveView extends FrameLayout {

    public GuideActiveView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (getParent() instanceof FrameLayout) {
                ((FrameLayout) getParent()).removeView(this);
            }
        });
    }

    /**
     * Puts the tip under the target's place on screen. This build has one kind of guide, so every
     * mode shows the same tip.
     */
    public void show(View target, int mode) {
        TextView tip = new TextView(getContext());
        tip.setTextColor(Color.WHITE);
        tip.setText("点这里进入房间");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        if (target != null) {
            Rect place = new Rect();
            target.getGlobalVisibleRect(place);
            params.leftMargin = place.left;
            params.topMargin = place.bottom;
        }
        addView(tip, params);
    }
}
