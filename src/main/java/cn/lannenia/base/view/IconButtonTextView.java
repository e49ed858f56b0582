package cn.lannenia.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Clickable TextView used as an icon button (back, more) in title bars; its content is centered.
 */
public class IconButtonTextView extends AppCompatTextView {
    public IconButtonTextView(Context context) {
        this(context, null);
    }

    public IconButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
