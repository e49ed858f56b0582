package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.R;

/**
 * A settings row: the child views of its layout (e.g. the title) in a row, and a hint text at the
 * end (e.g. the app's version) set with setHint, and after it a "next" arrow (shown until
 * setNextVisible(false)).
 */
public class CommonItemView extends LinearLayout {
    public final TextView hintView;
    public final ImageView nextView;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hintView = new TextView(context);
        nextView = new ImageView(context);
        nextView.setImageResource(R.drawable.setting_item_arrow);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // after the children of the layout, so that the hint stands at the end of the row
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(nextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the "next" arrow at the end of the row. */
    public void setNextVisible(boolean visible) {
        nextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Colours the hint text with the color resource colorRes. */
    public void setHintColor(@ColorRes int colorRes) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public CharSequence getHint() {
        return hintView.getText();
    }
}
