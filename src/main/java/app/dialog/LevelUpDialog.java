package app.dialog;

import android.content.Context;

import cn.lannenia.im.custom.command.LevelUpMsgAttachment;

/**
 * Tells the user they went up a level.
 */
public class LevelUpDialog extends SimpleDialog {

    public LevelUpDialog(Context context) {
        super(context);
    }

    /** The message carries no details of the new level, so the dialog only congratulates. */
    public void show(LevelUpMsgAttachment data) {
        setTitleText("恭喜你升级了");
        setShowCancel(false);
        setConfirmText("知道了");
        display();
    }
}
