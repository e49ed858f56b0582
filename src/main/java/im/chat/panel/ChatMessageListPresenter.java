package im.chat.panel;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.ChatPageCallback;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * The message list of a one-to-one chat: the history of the session from the IM client, a page
 * of PAGE_SIZE older messages at a time, with the kinds of message the page asks for.
 */
public class ChatMessageListPresenter extends MessageListPanel {
    public static final int PAGE_SIZE = 20;
    /** False: the list shows only what arrives while the page is open, no history. */
    public boolean persistMessages;

    public ChatMessageListPresenter(ChatActionHandler handler, View rootView, ChatPageCallback callback) {
        super(handler, rootView, callback, "SINGLE_CHAT");
    }

    /** With false, history is neither fetched any more nor shown when a fetch in flight comes back. */
    public void setPersistMessages(boolean persistMessages) {
        this.persistMessages = persistMessages;
        fetchBlocked = !persistMessages;
    }

    @Override
    public void initData() {
        fetchFromLatest = true;
    }

    @Override
    public void initAdapter() {
        setFetchEnabled(true);
    }

    @Override
    public void queryMessages(long endTime, MsgTypeEnum[] types) {
        IMMessage anchor = lastMessage != null ? lastMessage
                : MessageBuilder.createEmptyMessage(host.getSessionId(), host.getSessionType(), endTime);
        final List<MsgTypeEnum> kinds = Arrays.asList(types);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        loading = false;
                        if (fetchBlocked) {
                            return;
                        }
                        List<IMMessage> shown = new ArrayList<>();
                        if (param != null) {
                            for (IMMessage message : param) {
                                if (kinds.contains(message.getMsgType())) {
                                    shown.add(message);
                                }
                            }
                        }
                        canLoadMore = param != null && param.size() >= PAGE_SIZE;
                        if (param != null && !param.isEmpty()) {
                            lastMessage = param.get(0);
                        }
                        onMessageLoaded(wrapMessages(shown));
                    }

                    @Override
                    public void onFailed(int code) {
                        loading = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loading = false;
                    }
                });
    }

    public void onReceiptsUpdated(List<MessageReceipt> receipts) {
        onReceiptsUpdate(receipts);
    }

    /** The row of a message that changed (status, attachment) is drawn again. */
    public void refreshMessageItem(IMMessage message) {
        onMsgStatusChanged(message);
    }

    @Override
    public void onMessageSent(IMMessage message) {
        onMsgStatusChanged(message);
    }

    public void onAttachmentProgress(AttachmentProgress progress) {
        onStatusChanged(progress);
    }
}
