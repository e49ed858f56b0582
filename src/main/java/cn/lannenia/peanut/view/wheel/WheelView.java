package cn.lannenia.peanut.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel picker view; CommonSelectDialog and CommonLinkedSelectDialog bind two of them
 * (R.id.wheelview_left / R.id.wheelview_right) from their body view.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
