// Stand-in for net.lucode.hackware.magicindicator.MagicIndicator (MagicIndicator, a tab indicator
// library that no registry serves): a FrameLayout that holds the indicator's content.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
