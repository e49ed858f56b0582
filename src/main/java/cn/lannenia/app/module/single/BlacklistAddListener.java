package cn.lannenia.app.module.single;

import app.core.common.toast.ToastUtil;
import app.dialog.DialogListener;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;
import im.chat.panel.BlacklistManager;

/**
 * The confirm of "是否将对方拉黑？": the peer goes on the blacklist, leaves the chat list and the
 * chat's history is cleared, and the chat closes.
 */
public class BlacklistAddListener implements DialogListener {

    private final SingleChatExActivity activity;

    public BlacklistAddListener(SingleChatExActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(Object value) {
        String imId = activity.imId;
        BlacklistManager.addToBlackList(imId);
        BlacklistManager.deleteRecentContact(imId);
        BlacklistManager.clearChatHistory(imId);
        ToastUtil.show(activity, "已加入黑名单");
        activity.finish();
        return true;
    }
}
