/*
 * Minimal BaseDialog with no header layout, no result and no listener wiring; it centres itself
 * when its content is initialised, and display shows it and returns the same instance.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import cn.lannenia.peanut.dialog.BaseDialog;

public class SimpleDialog extends BaseDialog {

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, DialogListener dialogListener) {
        super(context, dialogListener);
    }

    @Override
    public String getResult() {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void initContent() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void attachListener(PopupData data) {

    }

    @Override
    public BaseDialog display() {
        return showSelf();
    }

    public SimpleDialog showSelf() {
        show();
        return this;
    }
}
