/*
 * Chat room page that connects an IM chat room to an input panel and a message list, and adds
 * gift, entrance and pinned-message effects on top. onCreate reads the room ids from the
 * arguments. onViewCreated builds the presenter and then calls setupChatView, which creates a
 * ChatMessageListener subclass and the two panels that share it through one ChatActionHandler,
 * then registers the listener. Each incoming message passes visibility checks, the message filter
 * and interceptMessage before it is listed and reposted on EventBus with roomId. Outgoing text,
 * game and image messages are built with buildImExtension, added locally and posted the same way,
 * while gift messages feed a two-slot popup scheduler backed by pendingGiftQueues.
 */
package app.chatroom.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.mvp.BaseFragment;
import app.dialog.ChatMessagePopup;
import app.dialog.GiftDialog;
import app.dialog.GiftMessagePopup;
import app.dialog.SendLuckyRedPacketDialog;
import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ChatRoomBean;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;
import cn.lannenia.peanut.bean.WalletBean;
import cn.lannenia.peanut.dialog.BottomDialog;
import cn.lannenia.peanut.message.chatroom.ChatRoomActivity;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.common.ChatPageCallback;
import app.common.PermissionRequester;
import app.common.CacheUtil;
import app.common.MediaPicker;
import app.common.ResponseCallback;
import app.common.permission.PermissionCallback;
import app.core.common.toast.ToastUtil;
import app.common.track.EventTracker;
import app.core.main.feature.gift.WalletGiftSender;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import app.im.ImMessageSender;
import im.core.ListenerRegistry;
import im.core.MessageFilter;
import app.im.event.MessageEvent;
import im.chat.ui.list.holder.ChatRoomCleaner;
import im.chat.panel.ChatActionHandler;
import im.chat.panel.InputPanel;
import im.chat.panel.ChatMessageListener;
import im.chat.panel.ChatInputPanel;
import app.im.chat.action.ChatActionListener;
import app.redpacket.RedPacketHelper;
import deeplink.route.DeepLinkHandler;
import deeplink.route.RouteNavigator;
import app.core.main.account.UserSession;
import common.svga.SvgaDialog;

import org.greenrobot.eventbus.EventBus;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室页
 **/
public class ChatRoomFragment extends BaseFragment implements ChatActionListener, ChatPageCallback {

    /**
     * Both ids stay 0 unless readRoomArgs finds them in the arguments; imRoomId, turned into a
     * string, is the session id of the listener, the action handler and every message built here.
     */
    public long roomId;//语音房id
    public long imRoomId;//im房间id
    /**
     * Replaced each time setupChatView runs; onDestroy and the top-message click unregister
     * whichever instance is current at that moment.
     */
    public ChatMessageListener messageListener;
    /**
     * Takes every listed message through addReceivedMessage or addSentMessage; it is null until
     * setupChatView runs, hence the null checks around it.
     */
    public InputPanel inputPanel;
    /**
     * Built alongside inputPanel from the same action handler; onRefresh and applyRoomConfig reach
     * it, and both guard against it being null.
     */
    public ChatInputPanel actionHelper;
    /**
     * Taken from getActivity() in onCreate; the cast assumes the host is an AppCompatActivity.
     */
    public AppCompatActivity activity;

    /**
     * Created in onViewCreated before setupChatView, which needs it to report the page event.
     */
    public ChatRoomPresenter presenter;

    /**
     * One lazily created SVGA dialog shared by gift and entrance animations, so each show call
     * goes to the same dialog.
     */
    public SvgaDialog svgaPlayer;

    /**
     * Created on the first top message and reused for later ones.
     */
    public ChatMessagePopup topMessagePopup;
    /**
     * The two gift combo slots: queueGiftAnimation shows slot 1 in comboPopup and slot 2 in
     * comboPopupSecond.
     */
    public GiftMessagePopup comboPopup;
    public GiftMessagePopup comboPopupSecond;

    /**
     * Waiting combo series: each inner list starts with one gift message and collects later
     * messages with the same series_send_id, and the outer list is polled front first whenever a
     * slot frees up.
     */
    public LinkedList<LinkedList<ChatRoomMessageWrapper>> pendingGiftQueues;

    /**
     * Lazily created by either the red packet send path or the open path, whichever runs first,
     * and then shared.
     */
    public RedPacketHelper redPacketHelper;
    //进场动画只播放一次
    public boolean enterAnimationPending;

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_fragment_chat;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isActionAllowed(String callType) {
        // Every call type is allowed, so the isActionAllowed guards in onSendText and
        // onActionSelected let each action through.
        return true;
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void openLink(String uri) {
        DeepLinkHandler.handleLink(uri, null);
    }

    @Override
    public void onMessageSent(IMMessage msg) {
    }

    @Override
    public void scrollToBottom() {
    }

    public final IMExtension buildImExtension() {
        // Snapshot of the current user's profile at call time; every message built in this class
        // carries one, so a profile change only shows in messages built after it.
        return new IMExtension(UserSession.getUid(),
                UserSession.getAccId(),
                UserSession.getNickName(),
                UserSession.getAvatar(),
                UserSession.getSex(),
                UserSession.getAge(),
                "",
                UserSession.getLevelIcon(),
                UserSession.getAvatarFrame(),
                UserSession.getBubble(),
                UserSession.getBadge(),
                UserSession.getNobleIcon(),
                UserSession.getSwitch("ROOM_WELCOME"),
                UserSession.getSwitch("NICK_HIGHLIGHT"),
                UserSession.getNickColor());
    }

    public final void readRoomArgs() {
        // Missing keys give 0, since Bundle.getLong defaults to 0; with no arguments at all, both
        // ids keep the 0 they start with.
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("room_id");
            imRoomId = args.getLong("im_room_id");
        }
    }

    /**
     * Without an income animation no welcome message is built. The message is fed straight to
     * messageListener.onReceiveMessage rather than sent. There, if not filtered and isAdded() holds, it
     * reaches interceptMessage and plays the entrance animation instead of being listed.
     */
    public final void sendWelcomeMessage() {
        // The background is copied along, but only the animation path decides whether a welcome is
        // built.
        String incomeAnim = UserSession.getIncomeAnimation();
        String incomeAnimBg = UserSession.getIncomeAnimationBg();
        ChatRoomEnterAttachment enterAttachment = null;
        if (!TextUtils.isEmpty(incomeAnim)) {
            enterAttachment = new ChatRoomEnterAttachment();
            enterAttachment.income_animation = incomeAnim;
            enterAttachment.income_animation_bg = incomeAnimBg;
        }
        if (enterAttachment == null) return;
        // Built with no text and both boolean flags false, then handed to the listener as if it
        // had arrived, so it takes the same receive path as other users' entrance messages.
        ChatRoomMessageWrapper welcome = ImMessageSender.createCustomMessage(String.valueOf(imRoomId), "", enterAttachment, false, false, buildImExtension(), null);
        messageListener.onReceiveMessage(welcome);
    }

    @Override
    public void onReceiveFilterMsg(IMessageWrapper wrapper) {
        // Called from the listener when MessageFilter claims a message; unknown command types and
        // VOICE_LIVE_INTERACTIVE_MSG are ignored.
        if (wrapper == null) {
            return;
        }
        // Without getView() the top-message popup has no view to anchor to, so nothing is shown.
        View parent = getView();
        if (parent == null) {
            return;
        }

        IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
        if (command == null) {
            return;
        }
        // The casts below assume a top message arrives in a ChatRoomMessageWrapper with a
        // ChatRoomTopMsgAttachment; a mismatch throws, and the exception is printed and dropped
        // here instead of breaking the receive path.
        try {
            switch (command.getMsgType()) {
                case "VOICE_LIVE_INTERACTIVE_MSG":
                    break;
                case "CHAT_ROOM_TOP_MSG":
                    if (null == topMessagePopup) {
                        topMessagePopup = new ChatMessagePopup(context);
                    }
                    // The attachment's max_show_seconds is passed on as the popup's display limit.
                    topMessagePopup.showMessage(parent, (ChatRoomMessageWrapper) wrapper, ((ChatRoomTopMsgAttachment) command).max_show_seconds);
                    // Clicking the popup unregisters the current listener and reruns setupChatView
                    // on the same view, which builds fresh panels, registers a new listener and
                    // reports IN_PAGE again.
                    topMessagePopup.setListener(item -> {
                        ListenerRegistry.unregister(context, messageListener);
                        setupChatView(parent);
                    });
                    break;
                case "CHAT_ROOM_REFRESH_MSG":
                    // Only a ChatRoomActivity host can reload the room; under any other host the
                    // refresh command does nothing.
                    if (activity instanceof ChatRoomActivity) {
                        ((ChatRoomActivity) activity).refreshRoom(roomId, imRoomId);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setupChatView(View parent) {
        ViewGroup llMsgList = parent.findViewById(R.id.llMsgList);
        ConstraintLayout clRedPackage = parent.findViewById(R.id.clRedPackage);
        ConstraintLayout clHasRedPackage = parent.findViewById(R.id.clHasRedPackage);
        NetImageView niv1 = parent.findViewById(R.id.niv1);
        NetImageView niv2 = parent.findViewById(R.id.niv2);
        NetImageView niv3 = parent.findViewById(R.id.niv3);
        TextView tvRedPackageCount = parent.findViewById(R.id.tvRedPackageCount);
        // The receive and send paths run through this anonymous listener, which calls back into
        // the fragment through ChatRoomFragment.this.
        messageListener = new ChatMessageListener(String.valueOf(imRoomId), this) {
            @Override
            public void onMessageClick(MessageWrapperAdapter wrapperAdapter) {
                // A tap records a click event and opens the sender menu; a null adapter gets only
                // the base handling.
                super.onMessageClick(wrapperAdapter);

                if (wrapperAdapter == null) {
                    return;
                }

                EventTracker.trackClick(activity, -162L, 5, UserSession.getTrackArgs());
                showUserMenu(wrapperAdapter);
            }

            @Override
            public void onReceiveMessage(IMessageWrapper wrapper) {
                // Base handling runs first; notification messages are then dropped before any
                // command is parsed.
                super.onReceiveMessage(wrapper);
                if (wrapper.getMessageType() == MsgTypeEnum.notification.getValue()) {
                    return;
                }
                CommandAttachment attachment = CommandAttachmentUtil.getCommandAttachment(wrapper);
                IAttachmentBean command = CommandAttachmentUtil.getCommand(attachment);
                // visible_uids limits who sees a message. A non-empty list without the current uid
                // drops it, while a null or empty list shows it to everyone. Example: with
                // visible_uids [7, 9] and own uid 8, the message is discarded here.
                if (command instanceof ChatRoomBaseAttachment) {
                    List<Long> uids = ((ChatRoomBaseAttachment) command).visible_uids;
                    if (uids != null && uids.size() > 0) {
                        if (!uids.contains(UserSession.getUid())) {
                            return;
                        }
                    }
                }

                // Filtered commands never reach the list; they go to onReceiveFilterMsg for the
                // pinned popup or the room refresh.
                if (MessageFilter.shouldFilter(ChatRoomFragment.this.context, attachment)) {
                    ChatRoomFragment.this.onReceiveFilterMsg(wrapper);
                    return;
                }

                // Gift, entrance and game effects are decided here; true means the effect replaces
                // the list entry.
                if (interceptMessage(wrapper, command)) return;

                // Messages carrying the current uid are marked with the outgoing direction; the
                // cast assumes a chat room wrapper.
                if (wrapper.getUid() == UserSession.getUid()) {
                    ((ChatRoomMessageWrapper) wrapper).setDirect(MsgDirectionEnum.Out.getValue());
                }

                if (inputPanel != null) {
                    inputPanel.addReceivedMessage(wrapper);
                }

                // Each listed message is also posted on EventBus, tagged with roomId, for any
                // subscribers.
                EventBus.getDefault().post(new MessageEvent(wrapper, roomId));
            }

            @Override
            public void onSendText(String msg, boolean stickTop) {
                super.onSendText(msg, stickTop);
                // The typed text itself is passed as the call type.
                if (!ChatRoomFragment.this.isActionAllowed(msg)) {
                    return;
                }
                // Pinned text is not built locally: it is sent only when checkDiamondBalance
                // returns true, through the presenter, and nothing is added to the panel in this
                // branch.
                if (stickTop) {
                    if (UserSession.checkDiamondBalance(activity, "\u94bb\u77f3\u4f59\u989d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u53d1\u9001\u7f6e\u9876\u6d88\u606f")) {
                        presenter.sendTopMessage(activity, roomId, msg);
                    }
                } else {
                    // Plain text is created with both flags true, added to the panel through
                    // addSentMessage instead of the receive path, then posted and scrolled.
                    ChatRoomMessageWrapper chatRoomMessage = ImMessageSender.createTextMessage(String.valueOf(imRoomId),
                            msg, true, true, buildImExtension(), null);
                    if (inputPanel != null) {
                        inputPanel.addSentMessage(chatRoomMessage);
                    }
                    EventBus.getDefault().post(new MessageEvent(chatRoomMessage, roomId));
                    ChatRoomFragment.this.scrollToBottom();
                }
            }

            @Override
            public void onSendFile(File file, boolean full) {

            }

            @Override
            public boolean isChatRoom() {
                return true;
            }
        };
        // One handler, keyed by imRoomId as a chat room session, is shared by both panels so their
        // actions reach the same listener.
        ChatActionHandler actionHandler = new ChatActionHandler(messageListener, String.valueOf(imRoomId), SessionTypeEnum.ChatRoom);
        inputPanel = new InputPanel(actionHandler, parent, this);
        // Wiring ends before registration, so a message delivered right after register already
        // finds the panel set.
        messageListener.setPanel(inputPanel);
        actionHelper = new ChatInputPanel(actionHandler, parent, this, "CHAT_ROOM");
        ListenerRegistry.register(context, messageListener);
        // 页面可见
        presenter.reportPageEvent(roomId, "IN_PAGE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        // Room ids must be read here, before onViewCreated builds the listener that uses imRoomId.
        readRoomArgs();
        //进场动画开关
        enterAnimationPending = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before setupChatView, which calls presenter.reportPageEvent.
        presenter = new ChatRoomPresenter(activity, this);
        setupChatView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the IN_PAGE report made in setupChatView.
        presenter.reportPageEvent(roomId, "OUT_PAGE");
        ChatRoomCleaner.cleanup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener from the latest setupChatView run, then releases both panels.
        ListenerRegistry.unregister(context, messageListener);
        if (inputPanel != null) {
            inputPanel.release();
        }
        if (actionHelper != null) {
            actionHelper.release();
        }
        // svgaPlayer is nulled after dismiss, while the popups are only dismissed; waiting combo
        // series are dropped.
        if (svgaPlayer != null) {
            svgaPlayer.dismiss();
            svgaPlayer = null;
        }
        if (topMessagePopup != null) {
            topMessagePopup.dismiss();
        }
        if (comboPopup != null) {
            comboPopup.dismiss();
        }
        if (comboPopupSecond != null) {
            comboPopupSecond.dismiss();
        }
        if (pendingGiftQueues != null) {
            pendingGiftQueues.clear();
        }
    }

    @Override
    public void onActionSelected(String action) {
        // Actions come from the panel buttons; an empty action and the listed video, audio, gift
        // and load actions do nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "action_photo":
            case "action_image":
                // Both image actions need image messages to be enabled for the user; otherwise a
                // toast is shown and nothing opens.
                if (!UserSession.isImageMessageEnabled()) {
                    ToastUtil.show(context, "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e");
                    return;
                }
                if (!isActionAllowed("")) {
                    return;
                }

                if (TextUtils.equals(action, "action_photo")) {
                    // The camera opens only after CAMERA permission is granted. Request code 200
                    // matches the photo branch of onActivityResult.
                    PermissionRequester.request(this, new PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            super.onResult(granted);
                            if (granted) {
                                MediaPicker.startCamera(activity, 200);
                            }
                        }
                    }, new String[]{Manifest.permission.CAMERA});
                } else {
                    // Request code 100 matches the gallery branch of onActivityResult.
                    MediaPicker.pickImages(this, 1, 100);
                }
                break;
            case "action_send_red_packet":
                // A click is recorded on opening. The send listener lazily creates the helper and
                // hands it the two numbers and the color picked, plus a callback holding this
                // fragment and the dialog.
                EventTracker.trackClick(activity, -161L, 5, UserSession.getTrackArgs());
                SendLuckyRedPacketDialog dialog = new SendLuckyRedPacketDialog(context);
                dialog.setSendClickListener((num1, num2, color) -> {
                    if (redPacketHelper == null) {
                        redPacketHelper = new RedPacketHelper(this);
                    }
                    redPacketHelper.sendRedPacket(context, color, roomId, num1, num2, new RedPacketSendCallback(this, dialog));
                    return null;
                });
                break;
            case "action_gif_crops":
            case "action_gif_guess":
                if (!isActionAllowed("")) {
                    return;
                }
                IAttachmentBean bean;
                // Both games are sent as custom messages whose text is the attachment's
                // getDesc(true), added locally like typed text; incoming copies of them get
                // showAnim set in interceptMessage.
                if (TextUtils.equals(action, "action_gif_crops")) {
                    bean = new ChatCropsAttachment();
                } else {
                    bean = new ChatGuessAttachment();
                }
                ChatRoomMessageWrapper sendMsg = ImMessageSender.createCustomMessage(String.valueOf(imRoomId), bean.getDesc(true).toString(), bean, true, false, buildImExtension(), null);
                if (inputPanel != null) {
                    inputPanel.addSentMessage(sendMsg);
                }
                EventBus.getDefault().post(new MessageEvent(sendMsg, roomId));
                scrollToBottom();
                break;
            case "action_video":
            case "action_video_request":
            case "action_audio_request":
            case "load_message_server":
            case "action_gift":
            default:
                break;

        }
    }

    /**
     * Returns true when the message must not be added to the list, because the caller stops right
     * after. When isAdded() is false nothing is intercepted and every message is listed.
     */
    public final boolean interceptMessage(IMessageWrapper wrapper, IAttachmentBean command) {
        // Defaulting to false means the message gets listed.
        boolean ret = false;
        if (!isAdded()) {
            return ret;
        }
        if (command instanceof GiftChatRoomAttachment) {
            ret = true;
            GiftChatRoomAttachment giftChatRoomAttachment = (GiftChatRoomAttachment) command;
            // A gift attachment without a gift object is listed as is, with no animation.
            if (giftChatRoomAttachment.gift == null) return false;
            // The full-screen SVGA plays only for SVGA gifts with a non-empty URL; every gift that
            // has a gift object also goes to the combo popups.
            if (TextUtils.equals(giftChatRoomAttachment.gift.getAniType(), "SVGA")
                    && !TextUtils.isEmpty(giftChatRoomAttachment.gift.getAniUrl())) {
                if (svgaPlayer == null) {
                    svgaPlayer = new SvgaDialog(context, null);
                }
                svgaPlayer.show(new SVGADialogBean(giftChatRoomAttachment.gift.getAniUrl()));
            }
            queueGiftAnimation((ChatRoomMessageWrapper) wrapper, (GiftChatRoomAttachment) command);
            //连击结束或非连击礼物展示消息
            if (TextUtils.isEmpty(giftChatRoomAttachment.series_send_id) || giftChatRoomAttachment.series_stop) {
                ret = false;
            }
            return ret;
        }
        // Game attachments are flagged to animate but still listed; entrance messages are replaced
        // by the animation; invite messages get chatType 1 and are listed.
        if (command instanceof ChatGuessAttachment) {
            ((ChatGuessAttachment) command).showAnim = true;
        } else if (command instanceof ChatCropsAttachment) {
            ((ChatCropsAttachment) command).showAnim = true;
        } else if (command instanceof ChatRoomEnterAttachment) {
            ret = true;
            showEnterAnimation(wrapper);
        } else if (command instanceof LantaRenInviteAttachment) {
            //邀请连麦
            ((LantaRenInviteAttachment) command).chatType = 1;
        }

        return ret;
    }

    public final void showEnterAnimation(IMessageWrapper wrapper) {
        if (wrapper == null) return;
        // The command is read again from the wrapper, so a wrapper without an entrance attachment,
        // or one with no income_animation, shows nothing.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
        if (!(command instanceof ChatRoomEnterAttachment)) return;
        ChatRoomEnterAttachment attachment = (ChatRoomEnterAttachment) command;
        if (!TextUtils.isEmpty(attachment.income_animation)) {
            if (svgaPlayer == null) {
                svgaPlayer = new SvgaDialog(context, null);
            }
            SVGADialogBean svgaDialogBean = new SVGADialogBean(attachment.income_animation);
            // The wrapper's level icon and nickname go into the animation bean; the casts assume a
            // chat room wrapper.
            svgaDialogBean.wealth_pic = ((ChatRoomMessageWrapper) wrapper).getLevelIcon();
            svgaDialogBean.nick = ((ChatRoomMessageWrapper) wrapper).getNickName();
            svgaPlayer.show(svgaDialogBean);
        }
    }

    public final void showUserMenu(MessageWrapperAdapter wrapperAdapter) {
        // A uid of 0 or the user's own uid skips the menu and opens the current user's profile
        // instead.
        if (wrapperAdapter.getUid() != 0 && wrapperAdapter.getUid() != UserSession.getUid()) {
            BottomDialog bottomDialog = new BottomDialog(context);
            EventTracker.trackExposure(activity, -163L, 5, UserSession.getTrackArgs());
            // Each item records an exposure when it is added and a click when it is tapped.
            bottomDialog.addItem("\u9001\u793c\u7269", view2 -> {
                EventTracker.trackClick(activity, -163L, 5, UserSession.getTrackArgs());
                // the room's gifts are loaded first; the one picked is paid through the server,
                // which puts it into the room as its gift message
                WalletGiftSender.send(activity, null, "CHAT_ROOM", roomId, new ResponseCallback<GiftCombineV2Bean>() {
                    @Override
                    public void onGiftLoaded(GiftCombineV2Bean data) {
                        GiftDialog giftDialog = new GiftDialog(activity, ChatRoomFragment.this);
                        // A picked gift is sent to the tapped sender's uid. Only errors are
                        // handled here, with a toast of the error message, or of a fixed fallback
                        // when the error is null.
                        giftDialog.setGiftListener(gift -> WalletGiftSender.sendGift(activity, null, roomId, "CHAT_ROOM",
                                gift.getId(), 1, wrapperAdapter.getUid(), 0, new ResultCallback<WalletBean>() {
                                    @Override
                                    public void onError(ApiError error) {
                                        super.onError(error);
                                        ToastUtil.show(context, error == null ? "\u8d60\u9001\u5931\u8d25" : error.getMessage());
                                    }
                                }));
                        giftDialog.showForChat("CHAT_ROOM", wrapperAdapter.getUid(), roomId);
                    }
                });
            });
            EventTracker.trackExposure(activity, -164L, 5, UserSession.getTrackArgs());
            bottomDialog.addItem("@TA", view2 -> EventTracker.trackClick(activity, -164L, 5, UserSession.getTrackArgs()));
            // Profile and private chat are offered only when the sender's sex is set (>= 0) and
            // differs from the user's own.
            if (wrapperAdapter.getSex() >= 0 && wrapperAdapter.getSex() != UserSession.getSex()) {
                EventTracker.trackExposure(activity, -165L, 5, UserSession.getTrackArgs());
                bottomDialog.addItem("\u67e5\u770b\u8d44\u6599", view2 -> {
                    EventTracker.trackClick(activity, -165L, 5, UserSession.getTrackArgs());
                    RouteNavigator.openUserInfo(wrapperAdapter.getUid());
                });
                EventTracker.trackExposure(activity, -166L, 5, UserSession.getTrackArgs());
                bottomDialog.addItem("\u79c1\u4fe1", view2 -> {
                    EventTracker.trackClick(activity, -166L, 5, UserSession.getTrackArgs());
                    RouteNavigator.openSingleChat(wrapperAdapter.getNickName(), wrapperAdapter.getAvatar(), wrapperAdapter.getContactId(), wrapperAdapter.getUid());
                });
            }
            bottomDialog.setCancelItem("\u53d6\u6d88", true, view2 -> bottomDialog.dismiss());
            bottomDialog.show();
        } else {
            RouteNavigator.openUserInfo(UserSession.getUid());
        }
    }

    public final void queueGiftAnimation(ChatRoomMessageWrapper wrapper, GiftChatRoomAttachment giftChatRoomAttachment) {
        // Gift messages with no wrapper, attachment or gift object are ignored, as are those that
        // arrive when there is no view.
        if (wrapper == null || giftChatRoomAttachment == null || giftChatRoomAttachment.gift == null)
            return;

        View parent = getView();
        if (parent == null) return;

        // The popups and the queue list are created on first use and then reused.
        if (pendingGiftQueues == null) {
            pendingGiftQueues = new LinkedList<>();
        }
        if (comboPopup == null) {
            comboPopup = new GiftMessagePopup(activity);
        }
        if (comboPopupSecond == null) {
            comboPopupSecond = new GiftMessagePopup(activity);
        }
        //是否需要合并消息
        boolean merged = false;
        // Merging is tried only for gifts with a series_send_id, in this order: slot 1's showing
        // message, slot 2's, then the heads of the waiting series. Example: gift A of series s1
        // shows in slot 1; gift B of s1 is appended to slot 1's message queue with busy set, and
        // no new popup opens.
        if (!TextUtils.isEmpty(giftChatRoomAttachment.series_send_id)) {
            //连击可合并
            //动画1是否满足合并条件
            if (comboPopup.isShowing()) {
                ChatRoomMessageWrapper headMessage = comboPopup.getCurrentMessage();
                if (headMessage != null) {
                    IAttachmentBean combo = CommandAttachmentUtil.getCommand(headMessage);
                    if (combo instanceof GiftChatRoomAttachment
                            && TextUtils.equals(giftChatRoomAttachment.series_send_id, ((GiftChatRoomAttachment) combo).series_send_id)) {
                        if (comboPopup.getMessageQueue() == null) {
                            comboPopup.setMessageQueue(new LinkedList<>());
                        }
                        comboPopup.getMessageQueue().offer(wrapper);
                        comboPopup.setBusy(true);
                        return;
                    }
                }
            }
            //动画2是否满足合并条件
            if (comboPopupSecond.isShowing()) {
                ChatRoomMessageWrapper headMessage = comboPopupSecond.getCurrentMessage();
                if (headMessage != null) {
                    IAttachmentBean combo = CommandAttachmentUtil.getCommand(headMessage);
                    if (combo instanceof GiftChatRoomAttachment
                            && TextUtils.equals(giftChatRoomAttachment.series_send_id, ((GiftChatRoomAttachment) combo).series_send_id)) {
                        if (comboPopupSecond.getMessageQueue() == null) {
                            comboPopupSecond.setMessageQueue(new LinkedList<>());
                        }
                        comboPopupSecond.getMessageQueue().offer(wrapper);
                        comboPopupSecond.setBusy(true);
                        return;
                    }
                }
            }
            //缓存队列是否满足合并条件
            for (LinkedList<ChatRoomMessageWrapper> queue : pendingGiftQueues) {
                ChatRoomMessageWrapper headMessage = queue.getFirst();
                if (headMessage != null) {
                    IAttachmentBean combo = CommandAttachmentUtil.getCommand(headMessage);
                    if (combo instanceof GiftChatRoomAttachment
                            && TextUtils.equals(giftChatRoomAttachment.series_send_id, ((GiftChatRoomAttachment) combo).series_send_id)) {
                        merged = true;
                        queue.offer(wrapper);
                        break;
                    }
                }
            }
        }
        // A gift with no series id, or whose series is neither showing nor waiting, starts its own
        // series at the back of the list.
        if (!merged) {
            LinkedList<ChatRoomMessageWrapper> queue = new LinkedList<>();
            queue.offer(wrapper);
            pendingGiftQueues.offer(queue);
        }
        //弹出动画
        if (comboPopup.isShowing() && comboPopupSecond.isShowing()) return;
        if (!comboPopup.isShowing()) {
            comboPopup.showAt(parent, pendingGiftQueues.poll(), 1);
        }
        if (!comboPopupSecond.isShowing()) {
            comboPopupSecond.showAt(parent, pendingGiftQueues.poll(), 2);
        }
        //监听动画结束
        comboPopup.setOnDismissListener(() -> {
            // An empty waiting list leaves the closed slot empty until the next gift arrives.
            if (pendingGiftQueues == null || pendingGiftQueues.isEmpty()) return;
            comboPopup.showAt(parent, pendingGiftQueues.poll(), 1);
            if (!comboPopupSecond.isShowing()) {
                comboPopupSecond.showAt(parent, pendingGiftQueues.poll(), 2);
            }
        });

        comboPopupSecond.setOnDismissListener(() -> {
            if (pendingGiftQueues == null || pendingGiftQueues.isEmpty()) return;
            if (!comboPopup.isShowing()) {
                comboPopup.showAt(parent, pendingGiftQueues.poll(), 1);
            }
            comboPopupSecond.showAt(parent, pendingGiftQueues.poll(), 2);
        });
    }

    @Override
    public void onMessageAction(String action, IMMessageWrapper messageWrapper) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (messageWrapper == null) {
            return;
        }

        // Only opening a red packet is handled; other actions, empty actions and null messages are
        // ignored.
        switch (action) {
            case "action_open_red_package":
                handleRedPacket(messageWrapper);
                break;
            default:
                break;

        }
    }

    public void handleRedPacket(IMMessageWrapper messageWrapper) {
        // Creates the shared helper if the send path has not already done so.
        if (redPacketHelper == null) {
            redPacketHelper = new RedPacketHelper(this);
        }
        MsgAttachment attachment = messageWrapper.getAttachment();
        if (attachment instanceof CommandAttachment
                && ((CommandAttachment) attachment).getData() instanceof ChatRoomRedPackageAttachment) {
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reaches only the action panel.
        if (actionHelper != null) {
            actionHelper.refresh();
        }
    }

    public void applyRoomConfig(ChatRoomBean config) {
        if (config == null) return;
        if (actionHelper != null) {
            // max_msg_length from the room config sets the action panel's maximum input length.
            actionHelper.setMaxLength(config.max_msg_length);
        }

        //进场动画仅首次播放
        if (config.show_income_animation && enterAnimationPending) {
            enterAnimationPending = false;
            sendWelcomeMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker and camera results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Gallery paths come from Matisse, with the pick limited to one image; each
                    // onSuccess builds one image message.
                    List<String> selected = Matisse.obtainPathResult(data);
                    MediaPicker.compressImages(activity, selected, new ResponseCallback<File>() {
                        @Override
                        public void onSuccess(File file) {
                            if (file == null) {
                                return;
                            }
                            // Image messages are built, listed and posted like typed text; a null
                            // file or a failed compression sends nothing.
                            ChatRoomMessageWrapper imMessage = ImMessageSender.createImageMessage(String.valueOf(imRoomId), file, true, true, buildImExtension(), null);
                            inputPanel.addSentMessage(imMessage);
                            EventBus.getDefault().post(new MessageEvent(imMessage, roomId));
                            scrollToBottom();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
            case 200:
                // The photo path is read from the cache key take_photo; when it is empty, nothing
                // is sent.
                String takePicturePath = CacheUtil.getString("take_photo");
                if (TextUtils.isEmpty(takePicturePath)) {
                    return;
                }
                MediaPicker.compressImage(activity, new File(takePicturePath), new ResponseCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        if (file == null) {
                            return;
                        }
                        ChatRoomMessageWrapper imMessage = ImMessageSender.createImageMessage(String.valueOf(imRoomId), file, true, true, buildImExtension(), null);
                        inputPanel.addSentMessage(imMessage);
                        EventBus.getDefault().post(new MessageEvent(imMessage, roomId));
                        scrollToBottom();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;

            default:
                break;
        }
    }
}
