package cn.lannenia.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container whose content is counted for exposure statistics when it is shown.
 */
public class ETADLayout extends FrameLayout {
    public ETADLayout(Context context) {
        super(context);
    }

    public ETADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
