/*
 * Extends the BaseDialog binding for CommonSelectDialog. After the base lookups, it binds the two
 * wheel views. Its unbind clears them once, then runs the base unbind.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;

import cn.lannenia.peanut.view.wheel.WheelView;

import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class CommonSelectDialog_ViewBinding extends BaseDialog_ViewBinding {
    /**
     * A separate field from the base target, so the once-only checks of both classes still run.
     */
    public CommonSelectDialog target3;

    public CommonSelectDialog_ViewBinding(CommonSelectDialog target, View source) {
        super(target, source);

        this.target3 = target;

        target.wheelViewLeft = Utils.findRequiredViewAsType(source, R.id.wheelview_left, "field 'wheelViewLeft'",
                WheelView.class);
        target.wheelViewRight = Utils.findRequiredViewAsType(source, R.id.wheelview_right, "field 'wheelViewRight'",
                WheelView.class);
    }

    @Override
    public void unbind() {
        CommonSelectDialog target = this.target3;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.wheelViewLeft = null;
        target.wheelViewRight = null;

        // Clears the base views and their listeners after the wheel views.
        super.unbind();
    }
}
