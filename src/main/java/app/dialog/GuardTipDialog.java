package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.peanut.bean.Guard;

/**
 * Tells the user about a change of their guards: the guard's text, with its button.
 */
public class GuardTipDialog extends SimpleDialog {

    public GuardTipDialog(Context context) {
        super(context);
    }

    /**
     * roomId is the voice room the tip came from, -1 for none; the tip reads the same either way.
     */
    public void show(Guard guard, long roomId) {
        setTitleText("守护");
        setMessageText(guard.getText());
        setMessageCentered(true);
        setShowCancel(false);
        setConfirmText(TextUtils.isEmpty(guard.getBtn_text()) ? "知道了" : guard.getBtn_text());
        display();
    }
}
