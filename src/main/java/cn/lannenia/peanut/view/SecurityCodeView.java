package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of boxes in which a numeric security code (such as a room password) is entered.
 */
public class SecurityCodeView extends LinearLayout {
    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
