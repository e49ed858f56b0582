package cn.lannenia.app.module.single;

import android.view.View;

import app.common.ResponseCallback;
import app.ui.util.ChatRoomUtilsKt;
import cn.lannenia.peanut.bean.MessageCheck;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;

/**
 * The server's check behind the chat's red packet entry: the entry, disabled while it ran, is
 * enabled again; when chatting is not allowed the server's toast is shown, else the screen gets
 * the action "action_send_red_packet".
 */
public class RedPacketEntryCallback extends ResponseCallback<MessageCheck> {

    private final SingleChatExActivity activity;
    private final View entry;

    public RedPacketEntryCallback(SingleChatExActivity activity, View entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onSuccess(MessageCheck check) {
        entry.setEnabled(true);
        if (check != null && check.enableChat()) {
            activity.onAction("action_send_red_packet");
        } else {
            ChatRoomUtilsKt.showToast(check != null ? check.chatToast() : "发送失败");
        }
    }

    @Override
    public void onFail() {
        entry.setEnabled(true);
        ChatRoomUtilsKt.showToast("请重试");
    }
}
