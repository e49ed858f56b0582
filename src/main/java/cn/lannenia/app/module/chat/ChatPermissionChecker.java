package cn.lannenia.app.module.chat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.core.main.account.UserSession;

/**
 * Whether the signed-in user may act on a chat peer (report them): only someone else, with whom
 * the chat has at least one message.
 */
public final class ChatPermissionChecker {

    private ChatPermissionChecker() {
    }

    public static boolean check(String imId, long uid) {
        if (TextUtils.isEmpty(imId) || uid <= 0 || uid == UserSession.getUid()) {
            return false;
        }
        return NIMClient.getService(MsgService.class).queryLastMessage(imId, SessionTypeEnum.P2P) != null;
    }
}
