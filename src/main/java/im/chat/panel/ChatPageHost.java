package im.chat.panel;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.List;
import java.util.Observer;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;

/**
 * A chat page, as its ChatActionHandler sees it: what the IM client reports for the session, and
 * what the user does on the page. An Observer of the IM cards its list shows (UserInfoCache).
 */
public interface ChatPageHost extends Observer {

    String getImAccount();

    void closePage();

    boolean canGoBack();

    void onActionClick(String sign);

    void loadServerMessages();

    void onReceiveMessage(IMessageWrapper message);

    void updateMessageStatus(IMMessage message);

    void onMessageReceipts(List<MessageReceipt> receipts);

    void onMessageInputAction();

    void onMessageUpdated(IMMessage message);

    void onMessageAction(String action, IMMessageWrapper message);

    void sendTextMessage(String content, boolean free);

    void sendVoiceMessage(File file, long length);

    void sendImageMessage(File file, boolean isGif);

    void setListLoading(boolean loading);

    void onRecentContactsUpdated(List<RecentContact> contacts);

    void onRecentContactChanged(RecentContact contact);

    void onAdapterChanged(MessageWrapperAdapter adapter);

    void onAttachmentProgress(AttachmentProgress progress);

    /** The avatar of a room message (its sender) was clicked. */
    default void onMessageClick(MessageWrapperAdapter message) {
    }
}
