/*
 * A BaseDialog with two wheel views bound by id. It has no header layout, does nothing in its
 * hooks, and its getResult returns null, so onConfirm always gets null. Its constructor passes a
 * null context to BaseDialog.
 */
package cn.lannenia.peanut.dialog;

import butterknife.BindView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.wheel.WheelView;

import app.dialog.PopupData;

public class CommonLinkedSelectDialog<T> extends BaseDialog {
    @BindView(R.id.wheelview_left)
    public WheelView wheelViewLeft;
    @BindView(R.id.wheelview_right)
    public WheelView wheelViewRight;

    /**
     * With a null context and nothing to create one, this constructor serves subclasses only.
     */
    protected CommonLinkedSelectDialog() {
        super(null);
    }

    @Override
    public void initContent() {
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void attachListener(PopupData data) {
    }

    @Override
    public Object getResult() {
        return null;
    }
}
