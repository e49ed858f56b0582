package cn.lannenia.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import chat.single.view.ChatView;
import chat.single.view.SingleChatFragment;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.func.ChatInfo;
import im.chat.panel.action.ChatActionListener;

/**
 * 单聊页面: the title bar (back, header, more) over the chat page (SingleChatFragment), which gets
 * the intent's extras (PARAMS_UID, PARAMS_IM_ID, ...) as its arguments. The page hands what the
 * user writes to this screen: checkPermission asks canSendMessage and checkSendPermission, and a
 * message the page made goes to sendMessageChecked. Subclasses decide what is sent and how the
 * screen's actions are handled; here they do nothing.
 */
public class SingleChatActivity extends BaseActivity implements ChatActionListener {

    private SingleChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        initView();
    }

    public void initView() {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        View more = findViewById(R.id.iv_more);
        if (more != null) {
            more.setOnClickListener(v -> showMoreMenu());
        }
        FragmentManager manager = getSupportFragmentManager();
        chatFragment = (SingleChatFragment) manager.findFragmentById(R.id.layout_chat_page);
        if (chatFragment == null) {
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            chatFragment = SingleChatFragment.newInstance(args);
            manager.beginTransaction().add(R.id.layout_chat_page, chatFragment).commitNow();
        }
        chatFragment.setActionListener(this);
    }

    /** The chat page, once initView has run. */
    public ChatView getChatView() {
        return chatFragment;
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeChat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseChat();
    }

    public void onResumeChat() {
    }

    public void onPauseChat() {
    }

    @Override
    public void onBackPressed() {
        // The page consumes a back press only to close its keyboard.
        if (chatFragment != null && chatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Whether this screen lets anything be sent now; subclasses refuse with a toast. */
    public boolean canSendMessage() {
        return true;
    }

    /** Whether this content may be sent to the peer; subclasses refuse with a dialog or a toast. */
    public boolean checkSendPermission(String content) {
        return true;
    }

    /** A message the page made, after checkPermission passed; subclasses send it. */
    public void sendMessageChecked(IMMessage message) {
    }

    public void showMoreMenu() {
    }

    public void openLink(String link) {
    }

    public void onChatInfoLoaded(ChatInfo info, boolean isSuccess) {
    }

    /**
     * Shows a line in this chat that exists only on this device: a tip (type
     * ChatConstant.MESSAGE_TYPE_TIP) or else a text, shown as from the peer when direct is 1 (In)
     * and as sent otherwise, with the extension given; scrollToEnd scrolls the list to it.
     */
    public void insertLocalMessage(String content, Map<String, Object> extension, int type, int direct, boolean scrollToEnd) {
        if (chatFragment == null || TextUtils.isEmpty(chatFragment.getImAccount())) {
            return;
        }
        String account = chatFragment.getImAccount();
        IMMessage message = type == ChatConstant.MESSAGE_TYPE_TIP
                ? MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P, content)
                : MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        message.setDirect(direct == MsgDirectionEnum.In.getValue() ? MsgDirectionEnum.In : MsgDirectionEnum.Out);
        if (extension != null) {
            message.setRemoteExtension(extension);
        }
        IMMessageWrapper wrapper = new IMMessageWrapper(message, null);
        if (scrollToEnd) {
            chatFragment.appendMessage(wrapper);
        } else {
            chatFragment.addMessage(wrapper);
        }
    }

    @Override
    public void onMessageSend(IMMessage message) {
        sendMessageChecked(message);
    }

    @Override
    public void onSendText(String content) {
        if (chatFragment != null && !TextUtils.isEmpty(content)) {
            chatFragment.sendTextMessage(content, true);
        }
    }

    @Override
    public boolean checkPermission(String content) {
        return canSendMessage() && checkSendPermission(content);
    }

    @Override
    public void onMessageReceived() {
    }

    /** A command that reached this chat and is not shown in its list. */
    public void onReceiveFilterMsg(IMessageWrapper message) {
    }

    @Override
    public void onBlocked() {
    }

    @Override
    public void onAction(String action) {
    }

    @Override
    public void onInputAction() {
    }

    @Override
    public void onMessageAction(String action, IMMessageWrapper message) {
    }

    @Override
    public boolean canGoBack() {
        return true;
    }
}
