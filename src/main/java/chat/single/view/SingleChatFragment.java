/*
 * Hosts a one-to-one chat page. onCreate reads the peer's uid and account from the arguments.
 * onViewCreated builds the action handler, input panel and message list presenter, replays a
 * cached delayed message, and registers with ListenerRegistry and EventBus; onDestroyView undoes
 * these. Incoming messages get a read receipt and pass through MessageFilter, may open an SVGA
 * gift dialog, and are then appended to the list. Outgoing messages are built by BlacklistManager
 * and normally handed to the ChatActionListener set from outside; only the resend path sends
 * directly and adds the message itself. Most calls into the listener are skipped while it is null.
 */
package chat.single.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.DelaySendMessageBean;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.base.mvp.BaseFragment;

import app.common.CacheUtil;
import app.common.ChatPageCallback;
import app.core.common.JsonObjectBuilder;
import app.core.common.ScreenUtils;
import app.core.common.statistics.StatisticsReporter;
import app.core.common.toast.ToastUtil;

import im.chat.panel.BlacklistManager;
import im.chat.panel.ChatActionHandler;
import im.chat.panel.ChatInputPanel;
import im.chat.panel.ChatMessageListPresenter;
import im.chat.panel.ChatPageHost;
import im.chat.panel.MessageListPanel;
import im.chat.panel.action.ChatActionListener;

import im.core.MessageFilter;
import im.core.ListenerRegistry;
import im.core.widget.IconFloatView;
import im.core.widget.InputTipPopup;
import im.core.event.MessageEvent2;
import im.chat.ui.list.holder.ChatRoomCleaner;

import common.svga.SvgaDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天主界面
 */
public class SingleChatFragment extends BaseFragment implements ChatPageHost, ChatView {


    /**
     * Created in initPresenters; text and voice sends read its session type, so they need the view
     * to have been created first.
     */
    public ChatActionHandler messageSession;
    public ChatInputPanel inputPresenter;
    public ChatMessageListPresenter messageListPresenter;
    public ChatActionListener actionListener;
    /**
     * Peer uid from the arguments, 0 when absent; used as the account when no IM account was
     * passed.
     */
    public long uid;
    /**
     * Peer IM account; when empty, onResume and onPause leave the SDK's chatting account alone.
     */
    public String imAccount;
    public String nickName;
    /**
     * Defaults to true when the argument is missing and is handed to the list presenter.
     */
    public boolean persistMessages;
    /**
     * Created lazily by showGiftAnimation, reused for later gifts, and dismissed and cleared in
     * onDestroy.
     */
    public SvgaDialog svgaDialog;
    public SingleChatInfo chatInfo;
    public InputTipPopup inputTipPopup;
    /**
     * All work posted through this handler (delayed resend, tip auto-close, list scroll) is
     * removed in onDestroyView, so none of it runs against a destroyed view.
     */
    public Handler handler = new Handler();

    public static SingleChatFragment newInstance(Bundle params) {
        SingleChatFragment fragment = new SingleChatFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending list refresh, hides the input panel and closes the gift dialog so none
        // outlives the fragment.
        if (messageListPresenter != null) {
            messageListPresenter.onRefreshComplete();
        }
        if (inputPresenter != null) {
            inputPresenter.onPanelHidden();
        }
        if (svgaDialog != null) {
            svgaDialog.dismiss();
            svgaDialog = null;
        }
    }

    /**
     * Undoes the EventBus and ListenerRegistry registrations made when the view was set up, so a
     * view made again registers once more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ListenerRegistry.unregister(context, this);
        ChatRoomCleaner.cleanup();
        // A null token removes every pending callback and message on this handler at once.
        handler.removeCallbacksAndMessages(null);
        if (inputTipPopup != null) {
            inputTipPopup.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume: the chatting account is cleared here and set there; both skip when no
        // account is known.
        super.onPause();
        if (!TextUtils.isEmpty(imAccount)) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(imAccount)) {
            NIMClient.getService(MsgService.class).setChattingAccount(imAccount, SessionTypeEnum.P2P);
            BlacklistManager.clearUnread();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so initPresenters and resendDelayedMessage
        // already see the final imAccount.
        parseArguments();
    }

    /**
     * Path for messages created locally (direct sends and appendMessage): they are inserted rather
     * than appended, and a gift attachment also plays its SVGA animation.
     */
    public final void addMessage(IMessageWrapper iMessageWrapper) {
        if (messageListPresenter != null) {
            messageListPresenter.insertMessage(iMessageWrapper);
        }
        showGiftAnimation(iMessageWrapper);//播放线上的svga动画
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_chat;
    }

    @Override
    public void closePage() {
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public boolean canGoBack() {
        // With no listener set, going back is always allowed.
        return actionListener != null ? actionListener.canGoBack() : true;
    }


    public final void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getLong("PARAMS_UID", 0L);
            imAccount = bundle.getString("PARAMS_IM_ID", "");
            bundle.getString("PARAMS_AVATAR", "");
            nickName = bundle.getString("PARAMS_NICK_NAME", "");
            // Messages are kept by default; only an explicit false changes that.
            persistMessages = bundle.getBoolean("PARAMS_PERSIST", true);
            // Example: uid 12345 with no account argument gives imAccount "12345"; with uid 0 the
            // account stays empty.
            if (TextUtils.isEmpty(imAccount) && uid != 0) {
                //没传云信accid，则用uid当成imAccount
                imAccount = String.valueOf(uid);
            }
        }
    }

    public final void resendDelayedMessage() {
        DelaySendMessageBean delay = CacheUtil.get("delay_send_message", DelaySendMessageBean.class);
        // Only a cached message addressed to this same peer is replayed.
        if (delay != null && TextUtils.equals(imAccount, delay.nim)) {
            // The cache entry is removed only after the send attempt runs; if the view is
            // destroyed within the 500 ms, the callback is dropped and the entry stays for a later
            // visit.
            handler.postDelayed(() -> {
                sendTextMessage(delay.content, false);
                CacheUtil.remove("delay_send_message");
            }, 500);
        }
    }

    @Override
    public void onActionClick(String sign) {
        // Actions are ignored once the host activity is no longer usable.
        if (!ScreenUtils.isActivityValid(getActivity())) {
            return;
        }
        switch (sign) {
            case "action_gift":
            case "action_video_request":
            case "action_audio_request":
            case "action_video":
            case "action_send_red_packet":
            case "action_photo":
            case "action_image":
            case "action_poke"://拍一拍
                // These actions are only forwarded; the listener decides what each one opens or
                // sends.
                if (actionListener != null) {
                    actionListener.onAction(sign);
                }
                break;
            case "action_gif_guess":
            case "action_gif_crops":
                // A failed permission check stops the action; with no listener, no check is made
                // and the game message is still sent.
                if (actionListener != null && !actionListener.checkPermission("")) {
                    return;
                }
                IAttachmentBean data;
                if (TextUtils.equals(sign, "action_gif_crops")) {
                    data = new ChatCropsAttachment();
                } else {
                    data = new ChatGuessAttachment();
                }
                // The attachment's description doubles as the message text.
                IMMessage message = BlacklistManager.createCustomMessage(imAccount, data.getDesc(true)
                        .toString(), data, 3);
                // Sent with free false, which takes the listener's onMessageSend path.
                sendIMMessage(message, false);
                break;
        }
    }

    @Override
    public void loadServerMessages() {
        if (actionListener != null) {
            actionListener.onAction("load_message_server");
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only while the soft keyboard is shown; false before the input panel exists.
        return inputPresenter != null && inputPresenter.isKeyboardShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent2 message) {
        // Only pay-message attachments addressed to this chat's peer are handled; every other
        // event is ignored.
        if (message == null || message.getWrapper() == null) {
            return;
        }
        IAttachmentBean data = message.getWrapper().getData();
        if (data instanceof ChatTakePayMsgAttachment) {
            ChatTakePayMsgAttachment attachment = (ChatTakePayMsgAttachment) data;
            if (!TextUtils.equals(attachment.getTo(), imAccount)) {
                return;
            }
            String msgId = attachment.getMsgId();
            if (messageListPresenter != null)
                messageListPresenter.updateMoney(msgId, attachment.getMoney());
            // With no icon, or once the activity is no longer usable, both the floating icon and
            // the statistics report below are skipped.
            if (TextUtils.isEmpty(attachment.getIcon())) return;
            Activity activity = getActivity();
            if (!ScreenUtils.isActivityValid(getActivity())) {
                return;
            }
            try {
                // Floats the icon over the activity's content view; any failure is only printed,
                // so the report below still runs.
                IconFloatView floatView = new IconFloatView(context);
                floatView.show(activity.getWindow().getDecorView().findViewById(android.R.id.content), attachment.getIcon());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String extend = "";
            // extend stays an empty string without chat info; otherwise it carries the peer's sex
            // as a string.
            if (chatInfo != null) {
                JsonObjectBuilder builder = JsonObjectBuilder.create();
                builder.put("sex", chatInfo.sex + "");
                extend = builder.build().toString();
            }
            StatisticsReporter.report(context, "first_present", -2, 5, 1, "", extend);
        }
    }

    @Override
    public void onReceiveMessage(IMessageWrapper iMessageWrapper) {
        Object packageObj = iMessageWrapper.getPackageObj();
        if (packageObj instanceof IMMessage) {
            // The read receipt goes out before filtering, so filtered messages are still
            // acknowledged.
            NIMClient.getService(MsgService.class).sendMessageReceipt(iMessageWrapper.getContactId(), ((IMMessage) packageObj));
        }
        // Filtered messages go only to the listener: they are not listed and play no gift
        // animation.
        if (MessageFilter.shouldFilter(context, iMessageWrapper)) {
            if (actionListener != null) {
                actionListener.onReceiveFilterMsg(iMessageWrapper);
            }
            return;
        }
        showGiftAnimation(iMessageWrapper);
        if (messageListPresenter != null) {
            // Received messages are appended, while local ones go through insertMessage in
            // addMessage.
            messageListPresenter.appendMessage(iMessageWrapper);
        }
        if (actionListener != null) {
            actionListener.onMessageReceived();
        }
    }

    @Override
    public String getImAccount() {
        return imAccount;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observer callback: only user-info updates reach the list, so names and avatars can
        // refresh.
        if (arg != null && arg instanceof NimUserInfo && messageListPresenter != null) {
            messageListPresenter.onUserInfoUpdated((NimUserInfo) arg);
        }
    }

    @Override
    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void initPresenters(View view) {
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once.
        ListenerRegistry.register(context, this);
        // Built first because both panels below take it.
        messageSession = new ChatActionHandler(this, imAccount, SessionTypeEnum.P2P);
        inputPresenter = new ChatInputPanel(messageSession, view, this, "SINGLE_CHAT");
        messageListPresenter = new ChatMessageListPresenter(messageSession, view, new ChatPageCallback() {
            @Override
            public void onClose() {
                // Closing from the list resets the input panel's state.
                if (inputPresenter != null) inputPresenter.resetPanelState();
            }

            @Override
            public void onSendText(String content) {
                actionListener.onSendText(content);
            }
        });
        // Applies the persistence flag read in parseArguments.
        messageListPresenter.setPersistMessages(persistMessages);
    }

    /**
     * @param tag 放到那里： 1 top_container，2 center_container，3 bottom_container，4 在列表上
     */
    @Override
    public void moveViewToContainer(View v, int tag) {
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null || v == null) return;
        if (tag == 1) {
            ViewGroup topContainer = rootView.findViewById(R.id.top_container);
            if (topContainer != null) {
                // Removing first lets the same view be moved into this container again without
                // adding it twice, and leaves it as the last child.
                topContainer.removeView(v);
                topContainer.addView(v);
            }
        } else if (tag == 2) {
            ViewGroup topContainer = rootView.findViewById(R.id.center_container);
            if (topContainer != null) {
                topContainer.removeView(v);
                topContainer.addView(v);
            }
        } else if (tag == 3) {
            ViewGroup topContainer = rootView.findViewById(R.id.bottom_container);
            if (topContainer != null) {
                topContainer.removeView(v);
                topContainer.addView(v);
            }
        } else if (tag == 4) {
            // Tag 4 places the view as the list header, replacing it if already present; any other
            // tag does nothing.
            if (messageListPresenter != null) {
                messageListPresenter.removeHeaderView(v);
                messageListPresenter.setHeaderView(v);
            }
        }
    }

    public final void showGiftAnimation(IMessageWrapper iMessageWrapper) {
        IAttachmentBean data = CommandAttachmentUtil.getCommand(iMessageWrapper);
        if (data instanceof GiftAttachment) {
            GiftAttachment giftAttachment = (GiftAttachment) data;
            if (giftAttachment.gift == null) {
                return;
            }
            // Only gifts with an SVGA animation type open the dialog; other gifts and other
            // attachments do nothing.
            if (TextUtils.equals(giftAttachment.gift.getAniType(), "SVGA")) {
                if (svgaDialog == null) {
                    svgaDialog = new SvgaDialog(context, null);
                }
                SVGADialogBean bean = new SVGADialogBean(giftAttachment.gift.getAniUrl());
                svgaDialog.show(bean);
            }
        }
    }

    @Override
    public void updateMessageStatus(IMMessage message) {
        if (messageListPresenter != null) {
            messageListPresenter.onMessageSent(message);
        }
    }

    @Override
    public void onMessageReceipts(List<MessageReceipt> msgIds) {
        if (messageListPresenter != null) {
            messageListPresenter.onReceiptsUpdated(msgIds);
        }
    }

    @Override
    public void onMessageInputAction() {
        if (actionListener != null) {
            actionListener.onInputAction();
        }
    }

    @Override
    public void onMessageUpdated(IMMessage message) {
        if (messageListPresenter != null) {
            messageListPresenter.refreshMessageItem(message);
        }
    }

    @Override
    public void onMessageAction(String action, IMMessageWrapper imMessageWrapper) {
        // Ignored once the activity is no longer usable; only the three actions below are
        // forwarded.
        if (!ScreenUtils.isActivityValid(getActivity())) {
            return;
        }
        switch (action) {
            case "action_open_red_package":
            case "action_small_note_play_voice":
            case "action_voice_message":
                if (actionListener != null) {
                    actionListener.onMessageAction(action, imMessageWrapper);
                }
                break;
        }
    }

    @Override
    public void sendTextMessage(String content, boolean free) {
        // The listener may veto a send based on the text; without a listener, sending is always
        // allowed.
        if (actionListener != null && !actionListener.checkPermission(content)) {
            return;
        }
        IMMessage message = BlacklistManager.createTextMessage(imAccount, content, messageSession.getSessionType());
        sendIMMessage(message, true);
    }

    public final void sendIMMessage(IMMessage message, boolean free) {
        // resendFree is false here, so the message goes to the listener's onMessageSend and is not
        // sent or listed by this fragment.
        sendMessageInternal(message, free, false);
    }

    /**
     * resendFree: the message is sent here (a toast when the peer has blocked the sender), shown
     * in the list, and the listener's onBlocked runs. Otherwise sending is left to the listener,
     * and with no listener nothing is sent.
     */
    public final void sendMessageInternal(IMMessage message, boolean freeMsg, boolean resendFree) {
        if (resendFree) {
            // The sender's cached user info is wrapped with the message so the row can show it.
            NimUserInfo userInfo = BlacklistManager.getUserInfo(message.getFromAccount());
            BlacklistManager.handleBlacklistSend(message, nickName, false, freeMsg, () -> {
                ToastUtil.show("您已被该用户拉黑");
            });
            addMessage(new IMMessageWrapper(message, userInfo));
            if (actionListener != null) {
                actionListener.onBlocked();
            }
        } else if (actionListener != null) {
            actionListener.onMessageSend(message);
        }
    }

    @Override
    public void sendVoiceMessage(File file, long length) {
        // The permission check gets the fixed string "content" rather than message text.
        if (actionListener != null && !actionListener.checkPermission("content")) {
            return;
        }
        IMMessage message = BlacklistManager.createVoiceMessage(imAccount, file, length, messageSession.getSessionType());
        sendIMMessage(message, true);
    }

    @Override
    public void sendImageMessage(File file, boolean isGif) {
        HashMap<String, Object> params = null;
        if (isGif) {
            // GIFs are marked as stickers; plain images send no extra params.
            params = new HashMap<>();
            params.put("isSticker", 1);
        }
        IMMessage message = BlacklistManager.createImageMessage(imAccount, file, params, SessionTypeEnum.P2P);
        // free is true for plain images and false for GIFs.
        sendIMMessage(message, !isGif);
    }

    @Override
    public void bindChatInfo(SingleChatInfo singleChatInfo) {
        // Stored before the early returns, so the chat info is kept (or cleared by null) even when
        // no view exists yet.
        this.chatInfo = singleChatInfo;
        if (singleChatInfo == null) return;
        View view = getView();
        if (view == null) return;
        if (singleChatInfo.input_float_tip != null) {
            View et_message = view.findViewById(R.id.et_message);
            if (et_message == null) return;
            if (inputTipPopup == null) {
                inputTipPopup = new InputTipPopup(context);
            }
            inputTipPopup.show(et_message, singleChatInfo.input_float_tip);
            // Auto-close is scheduled only for a positive value; for example, 5 seconds posts a
            // dismiss after 5000 ms.
            if (singleChatInfo.input_float_tip.auto_close_seconds > 0) {
                handler.postDelayed(() -> {
                    if (inputTipPopup != null) {
                        inputTipPopup.dismiss();
                    }
                }, singleChatInfo.input_float_tip.auto_close_seconds * 1000);
            }
        }
    }

    @Override
    public void resendMessage(IMMessage message, boolean freeMsg) {
        // The caller's flag becomes resendFree: true sends directly here and lists the message,
        // while false hands it to the listener; freeMsg is always true on this path.
        sendMessageInternal(message, true, freeMsg);
    }

    @Override
    public void updateMessage(IMessageWrapper iMessageWrapper) {
        if (messageListPresenter != null) {
            BaseMessageListAdapter adapter = messageListPresenter.adapter;
            if (adapter != null) {
                // Found by the wrapper's equality; an unknown wrapper changes nothing.
                int index = adapter.getData().indexOf(iMessageWrapper);

                if (index != -1) {
                    adapter.setData(index, iMessageWrapper);
                    // Adapter positions count header rows first; for example, data index 2 with
                    // one header refreshes position 3.
                    adapter.notifyItemChanged((index) + adapter.getHeaderLayoutCount());
                    Object object = iMessageWrapper.getPackageObj();
                    if (object instanceof IMMessage) {
                        BlacklistManager.refreshMessage((IMMessage) object);
                    }
                }
            }
        }
    }

    @Override
    public void setListLoading(boolean loading) {
        // Posted so the scroll runs after the current call returns, for example after
        // appendMessage's insert.
        handler.post(() -> {
            if (messageListPresenter != null) {
                messageListPresenter.scrollToLast(loading);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters come first because the delayed resend uses messageSession; EventBus
        // registration follows once the panels exist.
        initPresenters(view);
        resendDelayedMessage();
        EventBus.getDefault().register(this);
    }

    @Override
    public void appendMessage(IMMessageWrapper iMMessageWrapper) {
        // Inserts the message, then schedules a scroll to the end with loading off.
        addMessage(iMMessageWrapper);
        setListLoading(false);
    }
    @Override
    public void onRecentContactsUpdated(List<RecentContact> messages) {
    }

    @Override
    public void onRecentContactChanged(RecentContact recentContact) {
    }

    @Override
    public void onAdapterChanged(MessageWrapperAdapter adapter) {

    }

    @Override
    public void onAttachmentProgress(AttachmentProgress progress) {
        // Upload or download progress is passed straight to the list.
        if (messageListPresenter != null) messageListPresenter.onAttachmentProgress(progress);
    }
}
