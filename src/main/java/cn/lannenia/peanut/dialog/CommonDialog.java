package cn.lannenia.peanut.dialog;

import android.content.Context;

import app.dialog.DialogListener;
import app.dialog.SimpleDialog;

/**
 * The plain message dialog with title, message and cancel/confirm buttons (SimpleDialog), under the
 * name its callers use; the listener hears the confirm.
 */
public class CommonDialog extends SimpleDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, DialogListener dialogListener) {
        super(context, dialogListener);
    }
}
