package cn.lannenia.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title bar button: a text view that shows an icon (a compound drawable or an icon-font glyph) and
 * takes clicks.
 */
public class IconButtonTextView extends AppCompatTextView {

    public IconButtonTextView(Context context) {
        this(context, null);
    }

    public IconButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
