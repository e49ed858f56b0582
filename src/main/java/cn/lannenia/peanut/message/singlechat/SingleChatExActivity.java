/*
 * Runs the one-to-one chat screen on top of SingleChatActivity. onCreate reads the peer's uid, IM
 * id, avatar, nickname and bind flag from intent extras, then asks ChatInfoPresenter to load chat
 * info. onChatInfoLoaded stores that info and fills the header: last login, distance tag, avatar,
 * title, live-room entry and red packet entry. Each text send must pass canSendMessage and
 * checkSendPermission (phone binding, forbidden words, delete-friend state), then a server check
 * in sendMessageChecked, before ChatView.resendMessage sends it. Incoming command messages can
 * block sending or rebind chat info, and onAction and onMessageAction route UI actions to gifts,
 * image picking, poke, bottle voice playback and red packets.
 */
package cn.lannenia.peanut.message.singlechat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.BaseUser;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BottleChatAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.ui.SingleChatActivity;
import cn.lannenia.peanut.R;
import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.peanut.bean.MessageCheck;
import cn.lannenia.peanut.bean.RedPackageResult;
import cn.lannenia.peanut.bean.StatusConfig;
import cn.lannenia.peanut.bean.func.ChatInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.BottomDialog;
import cn.lannenia.peanut.dialog.ReportDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhihu.matisse.Matisse;

import app.image.ImageLoader2;
import app.common.CacheUtil;
import app.core.common.JsonObjectBuilder;
import app.common.MediaPicker;
import app.common.PermissionRequester;
import app.common.ResponseCallback;
import app.common.permission.PermissionCallback;
import app.common.track.EventTracker;
import app.core.common.statistics.StatisticsReporter;
import app.core.common.toast.ToastUtil;
import cn.lannenia.chat.RedPacketRecorder;
import im.chat.ui.list.holder.ChatRoomCleaner;
import chat.single.view.ChatView;
import im.chat.panel.BlacklistManager;
import app.core.main.account.UserSession;
import app.bindphone.BindPhoneDialog;
import app.dialog.GiftDialog;
import app.dialog.SimpleDialog;
import app.redpacket.ui.RedPacketDetailDialog;
import cn.lannenia.app.event.UserEvent;
import app.message.recent.RecentContactFragment;
import cn.lannenia.app.module.chat.BaseChatListener;
import cn.lannenia.app.module.chat.ChatPermissionChecker;
import cn.lannenia.app.module.single.BlacklistAddListener;
import cn.lannenia.app.module.single.BlacklistRemoveCallback;
import cn.lannenia.app.module.single.ChatInfoPresenter;
import cn.lannenia.app.module.single.ExtraParamsProvider;
import cn.lannenia.app.module.single.RedPacketEntryCallback;
import app.lantaren.join.LantaRenJoiner;
import app.lantaren.join.LantaRenManager;
import deeplink.route.DeepLinkHandler;
import deeplink.route.RouteNavigator;
import app.ui.util.BgMusicPlayer;
import app.ui.util.ChatRoomUtilsKt;
import app.ui.util.GiftCache;
import app.ui.util.MusicPlayListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 聊天界面
 *
 */
@Route(path = "/chat/single")
public class SingleChatExActivity extends SingleChatActivity implements ExtraParamsProvider, GiftDialog.OnGiftSelectedListener {

    /**
     * Set in onCreate from PARAMS_NEED_BIND, which defaults to true when the extra is missing.
     * While true, checkSendPermission opens the phone binding dialog and refuses every send. Only
     * that dialog's success callback sets it back to false.
     */
    public Boolean needBind = false;
    /**
     * Peer user id from PARAMS_UID, or 0 when absent. It is used for the chat info load, the
     * server message checks and the UserEvent filter. The report entry does nothing when it is
     * zero or negative.
     */
    public long uid;
    /**
     * Peer IM account. Intent.getStringExtra returns null when the extra is missing, so this can
     * become null. onCreate then falls back to the uid's decimal text, for example uid 1234 gives
     * "1234".
     */
    public String imId = "";
    public String nickName;
    /**
     * Starts as the intent's avatar and is replaced by info.user.avatar when chat info loads.
     * getAvatar reads it when building the user passed to a voice room.
     */
    public String avatar = "";
    /**
     * Latest result passed to onChatInfoLoaded, which may be null. Its forbidden_words list drives
     * the content scan in checkSendPermission.
     */
    public ChatInfo chatInfo;
    public ChatInfoPresenter presenter;

    /**
     * 是否可以取消订阅
     * 删除好友后，取消订阅无效
     */
    public boolean canUnbind = true;

    /**
     * Null until the first bottle voice plays, then holds the shared BgMusicPlayer.INSTANCE. It is
     * paused in onStop and on a voice-message action, and released in onDestroy.
     */
    public BgMusicPlayer voicePlayer = null;

    /**
     * Holds the red packet header once it has been moved into the chat view. A non-null value
     * means showRedPacketEntry only toggles its visibility.
     */
    private View redPacketEntryView = null;

    {
        new BaseChatListener() {

        };
    }

    @Override
    public JSONObject getExtraParams() {
        // Statistics params for this screen, built from the fixed values -2L and 22 plus the
        // session's tracking params.
        return StatisticsReporter.buildParams(-2L, 22, UserSession.getTrackParams());
    }

    @Override
    public void onResumeChat() {
        super.onResumeChat();
    }

    @Override
    public void onPauseChat() {
        super.onPauseChat();
    }

    @Override
    public void finish() {
        // canUnbind turns false once a CHAT_DELETE_FRIEND_COMMAND arrives. In that case the
        // conversation for imId is deleted from the recent contacts before the screen closes.
        if (!canUnbind) {
            RecentContactFragment.deleteConversation(imId);
        }
        super.finish();
    }

    @Override
    public boolean canSendMessage() {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        // While the current user is an anchor, a manager or on a seat in a voice room, the send is
        // refused with a toast and the superclass check is never reached.
        if (manager.isAnchor() || manager.isManager() || manager.isOnSeat()) {
            showToast("当前正在语音房中，无法发送语音");
            return false;
        }
        return super.canSendMessage();
    }

    /**
     * Does nothing for an empty portrait or a missing header avatar view. Otherwise it loads a
     * thumbnail URL derived from the portrait with the default placeholder. Exceptions are printed
     * and swallowed.
     */
    public void loadAvatar(String portrait) {
        try {
            if (TextUtils.isEmpty(portrait)) {
                return;
            }
            NetImageView mIvTopAvatar = findViewById(R.id.iv_top_avatar);
            if (mIvTopAvatar == null) {
                return;
            }
            ImageLoader2.getInstance().load(this, mIvTopAvatar, ChatRoomUtilsKt.getThumbnailUrl(portrait), ChatRoomUtilsKt.getDefaultPlaceholder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setNickName(String nickName) {
        try {
            TextView mTvTitle = findViewById(R.id.tv_title);
            // The title is written only while it is still empty, so the first call with a
            // non-empty name wins. With intent name "A" and server name "B", the title stays "A".
            // When the intent has no name, the title gets "" and the server name can fill it
            // later.
            if (mTvTitle != null && TextUtils.isEmpty(mTvTitle.getText())) {
                mTvTitle.setText(null != nickName ? nickName : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tv_toll_tag view shows the distance text when it is non-empty and is hidden otherwise.
     * Nothing happens if the view is absent.
     */
    public final void showDistanceTag(String distanceTag) {
        final TextView mTvTollTag = findViewById(R.id.tv_toll_tag);
        if (mTvTollTag == null) {
            return;
        }
        if (!TextUtils.isEmpty(distanceTag)) {
            mTvTollTag.setText(distanceTag);
            mTvTollTag.setVisibility(View.VISIBLE);
        } else {
            mTvTollTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 100 is the request code onAction passes to MediaPicker.pickImages for the gallery, and
        // 200 is the one it passes to startCamera.
        if (requestCode == 100) {
            if (data != null) {
                // Each compressed file becomes a P2P image message to imId, handed to the chat
                // view with false as the flag. Compression failure is silently ignored.
                List<String> medias = Matisse.obtainPathResult(data);
                MediaPicker.compressImages(mActivity, medias, new ResponseCallback<File>() {

                    @Override
                    public void onSuccess(File file) {
                        IMMessage message = BlacklistManager.createImageMessage(getImIdOf(SingleChatExActivity.this), file, null, SessionTypeEnum.P2P);
                        ChatView chatView = getChatViewForFile(SingleChatExActivity.this);
                        if (null != chatView) {
                            chatView.resendMessage(message, false);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        } else if (requestCode == 200) {
            // The camera's output path is read from the cache key "take_photo", not from the
            // result intent. An empty path ends the handling.
            String takePhoto = CacheUtil.getString("take_photo");
            if (TextUtils.isEmpty(takePhoto)) {
                return;
            }
            MediaPicker.compressImage(mActivity, new File(takePhoto), new ResponseCallback<File>() {

                @Override
                public void onSuccess(File file) {
                    IMMessage message = BlacklistManager.createImageMessage(getImIdOf(SingleChatExActivity.this), file, null, SessionTypeEnum.P2P);
                    ChatView chatView = getChatViewForCamera(SingleChatExActivity.this);
                    if (null != chatView) {
                        chatView.resendMessage(message, false);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All peer fields are read after super.onCreate. A caller must pass PARAMS_NEED_BIND false
        // to skip the binding prompt.
        uid = getIntent().getLongExtra("PARAMS_UID", 0);
        imId = getIntent().getStringExtra("PARAMS_IM_ID");
        avatar = getIntent().getStringExtra("PARAMS_AVATAR");
        nickName = getIntent().getStringExtra("PARAMS_NICK_NAME");
        needBind = getIntent().getBooleanExtra("PARAMS_NEED_BIND", true);
        if (TextUtils.isEmpty(imId) && uid > 0) {
            imId = String.valueOf(uid);
        }
        // 初始化presenter
        presenter = new ChatInfoPresenter(this, this);
        // 加载数据
        requestChatInfo();
        // Registered after the presenter exists and the first load has started, so an early
        // UserEvent can reload through it. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Releasing the player acts on the shared BgMusicPlayer instance, but only if a bottle
        // voice was played on this screen.
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        // Only events for this peer's uid trigger a reload of chat info.
        if (event.uid == uid) {
            requestChatInfo();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The header is built after super.onPostCreate so the layout views exist. The poke tip
        // runs afterwards, once the chat view can be looked up.
        super.onPostCreate(savedInstanceState);
        initHeaderView();
        showPokeTipIfNeeded();
    }

    @Override
    public void onReceiveFilterMsg(IMessageWrapper wrapper) {
        super.onReceiveFilterMsg(wrapper);
        // 过滤消息
        if (wrapper == null) {
            return;
        }
        // Only command-type messages are handled here. Any wrapper without a command bean is left
        // to the superclass.
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(wrapper);
        // 1. 判断消息类型
        if (bean == null) {
            return;
        }
        // 2. 根据消息类型进行业务处理
        switch (bean.getMsgType()) {
            // 解除订阅
            case "CHAT_DELETE_FRIEND_COMMAND":
                // After this, needUnbind returns false, so checkSendPermission refuses sends with
                // cannot_sent_msg and finish deletes the conversation.
                canUnbind = false;
                break;
            case "CHAT_REFRESH_COMMAND":
                MsgAttachment attachment = wrapper.getAttachment();
                if (attachment instanceof CommandAttachment) {
                    IAttachmentBean dataBean = ((CommandAttachment) attachment).getData();
                    if (dataBean instanceof ChatInfoAttachment) {
                        // A direct value of 1 takes the attachment's to-info, and any other value
                        // takes its info. A null result ends the handling.
                        SingleChatInfo info = (wrapper.getDirect() == 1)
                                ? ((ChatInfoAttachment) dataBean).getToInfo()
                                : ((ChatInfoAttachment) dataBean).getInfo();
                        if (null == info) {
                            return;
                        }
                        // The session's own unlock-view flag and sex overwrite the received values
                        // before the chat view rebinds the info.
                        info.canViewUnlockUser = UserSession.canViewUnlockUser();
                        info.sex = UserSession.getSex();
                        ChatView chatView = getChatView();
                        if (chatView != null) {
                            chatView.bindChatInfo(info);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
    }


    @Override
    public void initView() {
        super.initView();
        // When app config disallows screen recording, FLAG_SECURE blocks screenshots and recording
        // of this window.
        if (!UserSession.getAppConfig().record_screen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void initHeaderView() {
        ViewGroup mHeaderView = (ViewGroup) findViewById(R.id.headerView);
        if (null != mHeaderView) {
            mHeaderView.removeAllViews();
            // View.inflate with a non-null root attaches the layout and returns the root. So
            // customView is headerView itself, and the profile click covers the whole header.
            View customView = View.inflate(this, R.layout.custom_header_view, mHeaderView);
            setNickName(nickName);
            loadAvatar(avatar);
            customView.setOnClickListener(v -> RouteNavigator.openUserInfo(uid));
        }
    }

    /**
     * 加载服务端信息
     */
    public final void requestChatInfo() {
        // Does nothing until onCreate has created the presenter.
        if (presenter != null) {
            presenter.load(this, uid, imId);
        }
    }

    /**
     * Returns false after the delete-friend command; checkSendPermission then refuses sends.
     */
    public boolean needUnbind() {
        return canUnbind;
    }

    public final void showPokeTipIfNeeded() {
        Intent intent = getIntent();
        // Needs a non-empty imId. When the "poke_tip" extra is true, it plays the poke animation
        // and sends a poke custom message naming the current user and the peer. It runs from
        // onPostCreate.
        if (TextUtils.isEmpty(imId) || null == intent) {
            return;
        }
        boolean pokeTip = intent.getBooleanExtra("poke_tip", false);
        if (pokeTip) {
            // 播放戳一戳动画
            playPokeAnimation();
            // 主动发送一条戳一戳消息
            ChatView chatView = getChatView();
            if (chatView != null) {
                PokeAttachment attachment = new PokeAttachment(UserSession.getNickName(), nickName);
                // The text "戳一戳" and the value 3 are passed as given to createCustomMessage. The
                // message goes out with false as the resend flag.
                IMMessage message = BlacklistManager.createCustomMessage(imId, "戳一戳", attachment, 3);
                chatView.resendMessage(message, false);
            }
        }
    }

    /**
     * Needs the chat view and the layout_chat container. The SVGA view is created once with id
     * anim_poke and found by that id on later calls. It plays one loop, and Clear fill mode
     * empties it when the loop ends.
     */
    public final void playPokeAnimation() {
        ChatView chatView = getChatView();
        if (chatView == null) {
            return;
        }
        ViewGroup groupView = findViewById(R.id.layout_chat);
        if (groupView == null) {
            return;
        }
        SVGAImageView animView = findViewById(R.id.anim_poke);
        if (animView == null) {
            animView = new SVGAImageView(this);
            animView.setLoops(1);
            animView.setFillMode(SVGAImageView.FillMode.Clear);
            animView.setId(R.id.anim_poke);
            groupView.addView(animView);
        }
        final SVGAImageView finalAnimView = animView;
        // Decodes poke.svga from assets through the shared parser. Vibration starts only after a
        // successful decode, and decode errors are ignored.
        SVGAParser.Companion.shareParser().decodeFromAssets("poke.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                finalAnimView.setImageDrawable(new SVGADrawable(videoItem));
                finalAnimView.startAnimation();
                // 震动3次
                try {
                    Vibrator vibrator = (Vibrator) SingleChatExActivity.this
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // A waveform alternates off and on times in milliseconds, starting with off.
                    // Here that is wait 1000, buzz 100, wait 400, buzz 100, wait 400, buzz 100:
                    // three 100 ms pulses over 2100 ms. The -1 means no repeat.
                    long[] patter = new long[]{1000, 100, 400, 100, 400, 100};
                    // API 26 and up take a VibrationEffect, while older versions use the
                    // long-array overload. Any exception from the vibrator service is printed and
                    // skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(patter, -1));
                    } else {
                        vibrator.vibrate(patter, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, (SVGAParser.PlayCallback) null);
    }

    @Override
    public void showMoreMenu() {
        // The menu offers profile, report and one blacklist entry, in that order.
        final BottomDialog dialog = new BottomDialog(this);
        dialog.addItem("查看资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openUserInfo(uid);
            }
        });
        dialog.addItem("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report needs a positive uid and a passing ChatPermissionChecker; otherwise it
                // shows black_no_permission. The report is filed as type "User" with the uid as
                // text, and the current time is the first argument.
                if (uid <= 0) {
                    return;
                }
                if (!ChatPermissionChecker.check(imId, uid)) {
                    ToastUtil.show(SingleChatExActivity.this, R.string.black_no_permission);
                    return;
                }
                ReportDialog.showDialog(System.currentTimeMillis(), obtainFragmentManager(), String.valueOf(uid), "User", reportListener);
            }
        });
        // Blacklist state is checked when the menu is built, so only one entry appears. Removal
        // runs at once, while adding first goes through a confirm dialog whose listener does the
        // add.
        if (BlacklistManager.isInBlackList(imId)) {
            dialog.addItem("移除黑名单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlacklistManager.removeFromBlackList(imId, new BlacklistRemoveCallback(SingleChatExActivity.this));
                }
            });
        } else {
            dialog.addItem("加入黑名单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SimpleDialog simpleDialog = new SimpleDialog(SingleChatExActivity.this);
                    simpleDialog.setTitleText("是否将对方拉黑？");
                    simpleDialog.setMessageText("拉黑后，该用户将不会出现你的聊天列表，且聊天记录将被清空");
                    simpleDialog.setConfirmText("确定");
                    simpleDialog.setCancelText("取消");
                    simpleDialog.setListener(new BlacklistAddListener(SingleChatExActivity.this));
                    simpleDialog.show();
                }
            });
        }
        dialog.show();
    }

    @Override
    public boolean checkSendPermission(String content) {
        // Binding comes first and refuses the send whatever the content; on success the dialog
        // closes and later sends go on, this message must be sent again by hand.
        if (needBind) {
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog("im");
            bindPhoneDialog.setSuccessCallback(it -> {
                needBind = false;
                bindPhoneDialog.dismiss();
                return null;
            });
            bindPhoneDialog.show(obtainFragmentManager(), bindPhoneDialog.getTag());
            return false;
        }
        // Skipped when chat info, its list or the content is empty, as with the "" that image
        // actions pass. The first group with a word contained in the content sets msg to that
        // group's tip_text. For example, words ["abc"] and content "xabcx" match. A group with an
        // empty tip_text leaves msg empty, so the scan goes on.
        if (chatInfo != null && chatInfo.forbidden_words != null && !TextUtils.isEmpty(content)) {
            String msg = "";
            for (ForbiddenWords forbiddenWords : chatInfo.forbidden_words) {
                if (forbiddenWords != null && forbiddenWords.words != null) {
                    for (int i = 0; i < forbiddenWords.words.size(); i++) {
                        if (content.contains(forbiddenWords.words.get(i))) {
                            msg = forbiddenWords.tip_text;
                            break;
                        }
                    }
                    // Stops at the first group whose tip text is non-empty.
                    if (!TextUtils.isEmpty(msg)) {
                        break;
                    }
                }
            }

            // A one-button dialog titled with the tip is shown, and the send is refused.
            if (!TextUtils.isEmpty(msg)) {
                BaseDialog simpleDialog = new SimpleDialog(mActivity);
                simpleDialog.setTitleText(msg);
                simpleDialog.setTitleTextSize(16);
                simpleDialog.setShowCancel(false);
                simpleDialog.setConfirmText("知道了");
                simpleDialog.display();
                return false;
            }
        }

        // Reached only after the binding and forbidden-word checks pass. A delete-friend state
        // then refuses with a toast.
        if (!needUnbind()) {
            ToastUtil.show(this, R.string.cannot_sent_msg);
            return false;
        }
        return true;
    }

    public final void updateLiveEntry(ChatInfo info) {
        // If a view or the info is null, the entry keeps its previous state. It is hidden when
        // voice_room_id is 0 or less, or the live tag is empty.
        TextView mTvInLiveTag = findViewById(R.id.tv_in_live_tag);
        View mLayoutLive = findViewById(R.id.layout_live);
        if (null == mTvInLiveTag || null == info || null == mLayoutLive) {
            return;
        }
        if (info.voice_room_id <= 0 || TextUtils.isEmpty(info.getLiveTag())) {
            mLayoutLive.setVisibility(View.GONE);
            return;
        }
        mTvInLiveTag.setText(info.getLiveTag());
        mLayoutLive.setVisibility(View.VISIBLE);
        mLayoutLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local uid shadows the field: it is the peer's user id from the info as
                // text, or "" without a user, and is used only for tracking.
                String uid = "";
                if (info.user != null) {
                    uid = info.user.uid + "";
                }
                // On-seat and in-room taps log different event names and ids, each with the uid as
                // JSON.
                if (info.isOnSeat()) {
                    EventTracker.trackEvent(mActivity, "chat_live");
                    EventTracker.trackEvent(mActivity, -2001L, 5, JsonObjectBuilder
                            .create()
                            .put("uid", uid)
                            .build()
                            .toString());
                } else {
                    EventTracker.trackEvent(mActivity, "chat_room");
                    EventTracker.trackEvent(mActivity, -2002L, 5, JsonObjectBuilder
                            .create()
                            .put("uid", uid)
                            .build()
                            .toString());
                }
                if (info.voice_room_id > 0) {
                    // The voice room is entered with source "chat" and a BaseUser built from this
                    // screen's avatar, uid and nickname. The completion callback does nothing.
                    Bundle bundle = LantaRenJoiner.INSTANCE.buildRoomArgs("chat", false, false
                            , new BaseUser(getAvatar(SingleChatExActivity.this), SingleChatExActivity.this.uid,
                                    getNickName(SingleChatExActivity.this)));
                    LantaRenJoiner.INSTANCE.enterRoom(SingleChatExActivity.this, info.voice_room_id, bundle, it -> null);
                }
            }
        });
    }

    public final void showRedPacketEntry(boolean isShow) {
        // The header view is inflated once and moved into the chat view's container; later calls
        // only show or hide it.
        if (redPacketEntryView != null) {
            redPacketEntryView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return;
        }
        if (!isShow) {
            return;
        }
        // With a null root, the layout's root params are not applied at inflate time; the view is
        // then handed to the chat view's container slot 2.
        View customView = getLayoutInflater().inflate(R.layout.header_view_red_paper, null);
        View mTvRedPacket = customView.findViewById(R.id.tv_red_packet);
        mTvRedPacket.setOnClickListener(v -> {
            // The button is disabled on tap, and RedPacketEntryCallback receives the view along
            // with the message check result.
            v.setEnabled(false);
            ChatRoomUtilsKt.checkMessage(uid, imId, new RedPacketEntryCallback(SingleChatExActivity.this, v));
        });
        ChatView chatView = getChatView();
        if (chatView != null) {
            chatView.moveViewToContainer(customView, 2);
            // The view is kept only when a chat view existed. Otherwise a later call with true
            // inflates a fresh one.
            redPacketEntryView = customView;
        }
    }

    public void playBottleVoice(IMMessageWrapper wrapper) {
        // Any message whose command is not a bottle attachment shows the no-audio toast instead.
        IAttachmentBean body = CommandAttachmentUtil.getCommand(wrapper);
        if (body instanceof BottleChatAttachment) {
            BottleChatAttachment bean = (BottleChatAttachment) body;
            // The no-audio toast shows whenever the URL is empty; a URL with no known duration
            // still plays.
            if (TextUtils.isEmpty(bean.voice_url)) {
                ToastUtil.show(R.string.toast_no_audio);
                return;
            }
            final ChatView chatView = getChatView();
            if (chatView == null) {
                return;
            }
            // The shared player is stopped before the new URL starts, so a bottle already playing
            // ends first.
            if (null == voicePlayer) {
                voicePlayer = BgMusicPlayer.INSTANCE;
            }
            voicePlayer.stop();
            // A one-element array lets the listener keep the total seconds seen in progress, so
            // onPause can restore them.
            final int[] duration = new int[]{0};
            voicePlayer.play(bean.voice_url, new MusicPlayListener() {

                @Override
                public void onStart() {
                    super.onStart();
                    bean.isPlay = true;
                    // playNumber is 1 on start, 2 while progressing and 0 on pause; stop and
                    // complete clear only isPlay. Each change re-renders the message through
                    // updateMessage.
                    bean.playNumber = 1;
                    chatView.updateMessage(wrapper);
                }

                @Override
                public void onProgress(long curPosition, long total) {
                    super.onProgress(curPosition, total);
                    // With total 15000 ms and position 4000 ms, duration[0] becomes 15 and
                    // voice_duration becomes 11, the seconds left.
                    duration[0] = Integer.parseInt(String.valueOf(total / 1000));
                    bean.isPlay = true;
                    bean.playNumber = 2;
                    bean.voice_duration = Integer.parseInt(String.valueOf((total - curPosition) / 1000));
                    chatView.updateMessage(wrapper);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    bean.isPlay = false;
                    bean.playNumber = 0;
                    // On pause, the bubble shows the full length again instead of the remaining
                    // time.
                    bean.voice_duration = duration[0];
                    chatView.updateMessage(wrapper);
                }

                @Override
                public void onStop() {
                    super.onStop();
                    bean.isPlay = false;
                    chatView.updateMessage(wrapper);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    bean.isPlay = false;
                    chatView.updateMessage(wrapper);
                }
            });
        } else {
            ToastUtil.show(R.string.toast_no_audio);
        }
    }

    @Override
    public void onAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "action_gift": {
                // Tracks the gift click, then opens the gift dialog for the peer's uid in the
                // "CHAT" scene. This activity is both the dialog's constructor argument and its
                // gift listener.
                EventTracker.trackEvent(mActivity, -113L, 5, UserSession.getTrackParams());
                GiftDialog dialog = new GiftDialog((AppCompatActivity) mActivity, this);
                dialog.showForUser("CHAT", uid, false);
                dialog.setGiftListener(this);
                break;
            }

            case "action_photo":
            case "action_image": {
                // Passing "" runs the binding and delete-friend checks but skips the
                // forbidden-word scan.
                if (!checkSendPermission("")) {
                    return;
                }
                ChatRoomUtilsKt.fetchStatusConfig(new ResponseCallback<StatusConfig>() {
                    @Override
                    public void onSuccess(StatusConfig data) {
                        // Picking is allowed only when the server status config has send_pic equal
                        // to 1. A failed request shows string_request_fail.
                        if (null == data || data.send_pic != 1) {
                            ChatRoomUtilsKt.showToast(R.string.string_no_auth);
                            return;
                        }
                        if (TextUtils.equals(action, "action_photo")) {
                            // The camera opens only after the CAMERA permission is granted; the
                            // result returns to onActivityResult with code 200. The gallery allows
                            // one image and returns with code 100.
                            PermissionRequester.request(SingleChatExActivity.this, new PermissionCallback() {
                                        @Override
                                        public void onResult(boolean granted) {
                                            super.onResult(granted);
                                            if (granted) {
                                                MediaPicker.startCamera(mActivity, 200);
                                            }
                                        }
                                    },
                                    android.Manifest.permission.CAMERA);
                        } else {
                            MediaPicker.pickImages(SingleChatExActivity.this, 1, 100);
                        }
                    }

                    @Override
                    public void onFail() {
                        ChatRoomUtilsKt.showToast(R.string.string_request_fail);
                    }
                });
                break;

            }
            case "load_message_server":
                // When the message list is empty after loading from the server, a local tip with
                // the risk warning is inserted. It uses the cached init info text, or the string
                // resource when that is missing.
                View mRecyclerView = findViewById(R.id.msg_recycler_view);
                if (mRecyclerView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) mRecyclerView).getAdapter();
                    if (null != adapter && adapter.getItemCount() == 0) {
                        InitInfoBean initInfo = GiftCache.getInitInfo();
                        String tipText;
                        if (initInfo != null && initInfo.text_init_info != null &&
                                !TextUtils.isEmpty(initInfo.text_init_info.chat_risk_warning)) {
                            tipText = initInfo.text_init_info.chat_risk_warning;
                        } else {
                            tipText = getString(R.string.chat_risk_warning);
                        }
                        insertLocalMessage(tipText, null, ChatConstant.MESSAGE_TYPE_TIP, 1, false);
                    }
                }
                break;
            case "action_poke":
                // Unlike the poke tip on entry, this action only plays the animation and sends no
                // message.
                playPokeAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageAction(String action, IMMessageWrapper message) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (message == null) {
            return;
        }
        switch (action) {
            case "action_voice_message":
                // Only pauses bottle playback on the shared player. The voice message itself is
                // left to the superclass.
                if (voicePlayer != null && voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                }
                break;
            case "action_small_note_play_voice":
                // Cleanup runs before each bottle voice starts.
                ChatRoomCleaner.cleanup();
                playBottleVoice(message);
                break;
            case "action_open_red_package":
                openRedPackage(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void openLink(String link) {
        // The link goes to DeepLinkHandler with null as the second argument.
        DeepLinkHandler.handleLink(link, null);
    }

    @Override
    public void sendMessageChecked(IMMessage message) {

        // The superclass runs first, then the server check. The message is resent with true only
        // when enableChat passes. Otherwise the server's chatToast is shown, or "发送失败" for a null
        // result, and a request failure toasts "请重试".
        super.sendMessageChecked(message);
        ChatRoomUtilsKt.checkMessage(uid, imId, new ResponseCallback<MessageCheck>() {

            @Override
            public void onSuccess(MessageCheck messageCheck) {
                if (messageCheck != null && messageCheck.enableChat()) {
                    ChatView chatView = getChatViewForMore(SingleChatExActivity.this);
                    if (chatView != null) {
                        chatView.resendMessage(message, true);
                    }
                } else {
                    ChatRoomUtilsKt.showToast(messageCheck != null ? messageCheck.chatToast() : "发送失败");
                }
            }

            @Override
            public void onFail() {
                ChatRoomUtilsKt.showToast("请重试");
            }
        });
    }

    /**
     * Passed to ReportDialog; both callbacks do nothing.
     */
    public ReportDialog.ReportListener reportListener = new ReportDialog.ReportListener() {

        @Override
        public void onReport() {

        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    public void onChatInfoLoaded(ChatInfo info, boolean isSuccess) {
        // Stored even when null, which turns off the forbidden-word scan. A null info changes
        // nothing else.
        chatInfo = info;
        if (info != null) {
            // Session dun info is updated from each non-null load.
            UserSession.setDunInfo(info.dun_info);
            TextView mTvLastLoginTime = findViewById(R.id.tv_last_login_time);
            if (mTvLastLoginTime != null) {
                mTvLastLoginTime.setText(info.getOnlineStatusDesc());
            }
            showDistanceTag(info.distance_tag);
            //加载头像和昵称
            if (info.user != null) {
                // Only the avatar field is replaced. setNickName touches just the title, so
                // getNickName keeps the intent's nickname. The red packet entry shows only when
                // red_packet_authority equals 1.
                avatar = info.user.avatar;
                setNickName(info.user.nick_name);
                loadAvatar(avatar);
            }

            //在房/在麦
            updateLiveEntry(info);

            //红包权限
            showRedPacketEntry(info.red_packet_authority == 1);
        }
    }

    public void openRedPackage(IMMessageWrapper wrapper) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(wrapper);
        // Needs a red package attachment with rid above 0; anything else shows
        // red_package_id_error.
        if (bean instanceof ChatRoomRedPackageAttachment) {
            ChatRoomRedPackageAttachment attachment = (ChatRoomRedPackageAttachment) bean;
            if (attachment.rid <= 0) {
                ToastUtil.show(R.string.red_package_id_error);
                return;
            }
            // Code 0 updates the local status only when it differs. Code 1 records the packet id,
            // updates the status and sends an opened notice. Other codes do nothing.
            RedPacketDetailDialog.Companion.show(obtainFragmentManager(), attachment.rid, result -> {
                RedPackageResult data = result.data;
                int code = result.code;
                if (code == 0) {
                    if (TextUtils.equals(data.getStatus(), attachment.status)) {
                        return;
                    }
                    ChatView chatView = getChatView();
                    if (chatView == null) {
                        return;
                    }
                    attachment.status = data.getStatus();
                    chatView.updateMessage(wrapper);
                } else if (code == 1) {
                    // 记录每个红包的id
                    RedPacketRecorder.record(imId, data.red_packet_id);
                    ChatView chatView = getChatView();
                    if (chatView == null) {
                        return;
                    }
                    attachment.status = data.getStatus();
                    chatView.updateMessage(wrapper);
                    IMUserInfo targetUser = data.getTarget_user();
                    if (targetUser != null) {
                        // With current uid 10 and peer uid 20: a target of 20 makes the peer the
                        // receiver and the current user the sender. A target of 10 makes the
                        // current user the receiver and the peer the sender.
                        boolean isOther = targetUser.uid != UserSession.getUid();
                        // 发送一条领取红包的消息到IM
                        OpenRedPackageAttachment openAttachment = new OpenRedPackageAttachment();
                        openAttachment.r_receiver = targetUser.nick_name;
                        openAttachment.r_receiver_uid = targetUser.uid;
                        if (isOther) {
                            openAttachment.r_sender = UserSession.getNickName();
                            openAttachment.r_sender_uid = UserSession.getUid();
                        } else {
                            openAttachment.r_sender = nickName;
                            openAttachment.r_sender_uid = uid;
                        }
                        // msg_id ties the notice to the red packet message that was opened.
                        openAttachment.msg_id = wrapper.getMessageId();

                        IMMessage message = BlacklistManager.createCustomMessage(imId, "", openAttachment, 3);
                        chatView.resendMessage(message, true);
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.red_package_id_error);
        }
    }

    @Override
    public void sendGiftMessage(GiftBean bean) {
        // A null gift is ignored. Otherwise a GiftAttachment message to imId is resent with true
        // through the chat view, if present.
        if (bean != null) {
            GiftAttachment attachment = new GiftAttachment();
            attachment.gift = bean;
            IMMessage message = BlacklistManager.createCustomMessage(imId, "", attachment, 3);
            ChatView chatView = getChatView();
            if (chatView != null) {
                chatView.resendMessage(message, true);
            }
        }
    }

    /**
     * These static accessors let the anonymous callbacks read the activity's fields. All four
     * getChatViewFor methods return the same getChatView().
     */
    public static String getAvatar(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.avatar;
    }

    public static String getNickName(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.nickName;
    }

    public static String getImIdOf(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.imId;
    }

    public static ChatView getChatViewForMore(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.getChatView();
    }

    public static ChatView getChatViewForFile(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.getChatView();
    }

    public static ChatView getChatViewForCamera(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.getChatView();
    }

    public static ChatView getChatViewForGift(SingleChatExActivity singleChatExActivity) {
        return singleChatExActivity.getChatView();
    }
}
