package cn.lannenia.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Clickable TextView used as an icon button (back, more) in title bars; its content is centered.
 */
public class IconButtonTextView extends AppCompatTextView {

    /** Button types that title bars set: a back arrow and a "more" mark. */
    public static final int TYPE_BACK = 3;
    public static final int TYPE_MORE = 6;

    public IconButtonTextView(Context context) {
        this(context, null);
    }

    public IconButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /**
     * Shows the mark of the given type (TYPE_BACK, TYPE_MORE) as the button's text; other types
     * leave the button as it is.
     */
    public void setButtonType(int type) {
        if (type == TYPE_BACK) {
            setText("\u2039");
        } else if (type == TYPE_MORE) {
            setText("\u22ef");
        }
    }

    /**
     * Shows a drawable as the button's icon in place of its text.
     */
    public void setImageResource(int resId) {
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
