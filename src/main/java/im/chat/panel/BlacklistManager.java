package im.chat.panel;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import im.chat.user.UserInfoCache;

/**
 * The messages a chat page makes (text, voice, picture, command), and what happens to a message
 * the other side will not take because it has blocked the sender.
 */
public final class BlacklistManager {

    /** The IM server's answer to a message for someone who has blocked the sender. */
    public static final int CODE_IN_BLACKLIST = 7101;

    private BlacklistManager() {
    }

    /** Whether the signed-in user has blacklisted the IM account. */
    public static boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public static void addToBlackList(String account) {
        NIMClient.getService(FriendService.class).addToBlackList(account);
    }

    /** Takes the account off the blacklist; callback hears how it went. */
    public static void removeFromBlackList(String account, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(callback);
    }

    /** Takes the one-to-one chat with the account off the recent contacts. */
    public static void deleteRecentContact(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }

    /** Deletes the messages of the one-to-one chat with the account. */
    public static void clearChatHistory(String account) {
        NIMClient.getService(MsgService.class).clearChatHistory(account, SessionTypeEnum.P2P);
    }

    public static IMMessage createTextMessage(String account, String content, SessionTypeEnum type) {
        return MessageBuilder.createTextMessage(account, type, content);
    }

    /** duration in milliseconds. */
    public static IMMessage createVoiceMessage(String account, File file, long duration, SessionTypeEnum type) {
        return MessageBuilder.createAudioMessage(account, type, file, duration);
    }

    /** A picture; params go into the message's remote extension (e.g. isSticker for a sticker). */
    public static IMMessage createImageMessage(String account, File file, HashMap<String, Object> params, SessionTypeEnum type) {
        IMMessage message = MessageBuilder.createImageMessage(account, type, file, file.getName());
        if (params != null && !params.isEmpty()) {
            Map<String, Object> extension = new HashMap<>();
            if (message.getRemoteExtension() != null) {
                extension.putAll(message.getRemoteExtension());
            }
            extension.putAll(params);
            message.setRemoteExtension(extension);
        }
        return message;
    }

    /** A P2P command message: content is the summary the recent-contact list shows. */
    public static IMMessage createCustomMessage(String account, String content, IAttachmentBean bean, int verCode) {
        CommandAttachment attachment = new CommandAttachment(bean.getMsgType(), verCode);
        attachment.setData(bean);
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, content, attachment);
    }

    public static NimUserInfo getUserInfo(String account) {
        return UserInfoCache.getUserInfo(account);
    }

    /**
     * Sends the message; when the peer has blocked the sender (IM code 7101) it stays on the
     * sender's side only, marked failed, and onBlocked runs (it tells the user).
     */
    public static void handleBlacklistSend(IMMessage message, String nickName, boolean notify, boolean free, Runnable onBlocked) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                if (code == CODE_IN_BLACKLIST && onBlocked != null) {
                    onBlocked.run();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** The IM client keeps the message object that the list shows, so a change made to it is already kept. */
    public static void refreshMessage(IMMessage message) {
    }

    /** The IM client clears a session's unread count once it is the chatting account (setChattingAccount). */
    public static void clearUnread() {
    }
}
