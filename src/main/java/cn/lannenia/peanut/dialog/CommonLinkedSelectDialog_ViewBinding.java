/*
 * Extends the BaseDialog binding for CommonLinkedSelectDialog. It runs the base lookups first,
 * then binds the two wheel views. Its unbind clears those two fields, then hands over to the base
 * unbind.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;

import cn.lannenia.peanut.view.wheel.WheelView;

import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class CommonLinkedSelectDialog_ViewBinding extends BaseDialog_ViewBinding {
    /**
     * Kept apart from the base class's target field, so each level's unbind makes its own
     * once-only check.
     */
    public CommonLinkedSelectDialog target2;

    public CommonLinkedSelectDialog_ViewBinding(CommonLinkedSelectDialog target,
                                                View source) {
        super(target, source);

        this.target2 = target;

        target.wheelViewLeft = Utils.findRequiredViewAsType(source, R.id.wheelview_left, "field 'wheelViewLeft'",
                WheelView.class);
        target.wheelViewRight = Utils.findRequiredViewAsType(source, R.id.wheelview_right, "field 'wheelViewRight'",
                WheelView.class);
    }

    @Override
    public void unbind() {
        CommonLinkedSelectDialog target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.wheelViewLeft = null;
        target.wheelViewRight = null;

        // Clearing the subclass fields first, before calling the base unbind, means every field is
        // cleared by the time it returns.
        super.unbind();
    }
}
