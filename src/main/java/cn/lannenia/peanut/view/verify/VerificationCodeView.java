package cn.lannenia.peanut.view.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of boxes, one per character, in which a verification code is entered.
 */
public class VerificationCodeView extends LinearLayout {
    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
