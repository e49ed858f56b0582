/*
 * Serves as the base for a chat message list: it binds a RecyclerView to a
 * CommonMessageListAdapter, loads history in pages, and keeps rows in step with new messages and
 * with status, receipt, user-info and money updates. Subclasses supply initData, initAdapter and
 * queryMessages; the constructor calls them after the view is set up, then starts the first load
 * at once or after login. Paging is gated by the shared loading, canLoadMore and fetchBlocked
 * flags, and pulling near the top of the list triggers the adapter's up-fetch. Row taps become
 * action strings for host.getCallback(). After loads, inserts and scroll stops, visible poke
 * messages are checked so each animates once.
 */
package im.chat.panel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import cn.lannenia.im.ui.adapter.CommonMessageListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.common.ChatCallback;
import app.core.common.toast.ToastUtil;
import im.chat.IMSession;
import im.chat.user.UserInfoCache;
import im.chat.ui.list.holder.ChatRoomCleaner;

import support.route.param.args.RouteArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public abstract class MessageListPanel extends RecyclerView.OnScrollListener implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    //是否正在加载
    public boolean loading = false;
    //是否可以继续加载
    public boolean canLoadMore = true;
    /**
     * Any of loading true, canLoadMore false or fetchBlocked true stops both loadMore and
     * loadMesages from starting a fetch.
     */
    public boolean fetchBlocked = false;
    /**
     * Stays true until the first non-empty page arrives, and that page scrolls straight to the
     * newest row.
     */
    public boolean firstLoad = true;
    public boolean autoScroll = true;
    public String chatType = "";
    public List<String> accountList = new ArrayList<>();
    /**
     * 消息排序与显示
     */
    public BaseMessageListAdapter adapter;
    public ChatActionHandler host;
    //获取最后一条消息的时间，用于之前消息的查询
    public IMMessage lastMessage;
    public RecyclerView recyclerView;
    /**
     * Chooses what an up-fetch does: true queries locally with loadMesages(-1), false asks the
     * callback for more through loadMore.
     */
    public boolean fetchFromLatest = true;

    /**
     * With a null handler the constructor returns at once, leaving recyclerView and adapter null;
     * methods that check adapter then do nothing. initRecyclerView runs before initData and
     * initAdapter because it creates the adapter.
     */
    public MessageListPanel(ChatActionHandler activity, View rootView, ChatCallback callback, String chatType) {
        if (activity == null) {
            return;
        }
        this.chatType = chatType;
        this.host = activity;
        initRecyclerView(rootView, callback);
        initData();
        initAdapter();
        // Without a logged-in session the first load waits for the login callback. A failed login
        // only logs, so the list stays empty.
        if (IMSession.isLoggedIn()) {
            loadMesages(System.currentTimeMillis());
        } else {
            Log.e("ListPanel", "");
            IMSession.addLoginCallback(new LoginCallback() {

                @Override
                public void onError() {
                    Log.e("ListPanel", "");
                }

                @Override
                public void onSuccess() {
                    loadMesages(System.currentTimeMillis());
                }
            });
        }
        registerAccounts();
    }

    public abstract void initData();

    /**
     * Ignores updates for accounts not in accountList (the own account and the session id).
     * Otherwise it refreshes the user on every IMMessageWrapper row from the cache, looked up by
     * each row's contact id, then redraws the whole list.
     */
    public void onUserInfoUpdated(NimUserInfo imUserInfo) {
        String key = imUserInfo.getAccount();
        if (!accountList.contains(key)) {
            return;
        }
        if (adapter != null) {
            List<IMessageWrapper> messageList = adapter.getData();
            for (IMessageWrapper message : messageList) {
                NimUserInfo userInfo = UserInfoCache.getUserInfo(message.getContactId());
                if (userInfo != null && message instanceof IMMessageWrapper) {
                    message.setUser(userInfo);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View headerView) {
        if (adapter != null) {
            adapter.removeHeaderView(headerView);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * Adds the logged-in account and the host's session id to accountList, and asks the cache to
     * fetch each one's user info.
     */
    public void registerAccounts() {
        LoginInfo authLoginInfo = IMSession.getLoginInfo();
        if (authLoginInfo != null) {
            String selfAccount = authLoginInfo.getAccount();
            accountList.add(selfAccount);
            UserInfoCache.requestUserInfo(selfAccount, host == null ? null : host.getCallback());
        }
        if (host != null) {
            String hostAccount = host.getSessionId();
            accountList.add(hostAccount);
            UserInfoCache.requestUserInfo(hostAccount, host.getCallback());
        }
    }

    public abstract void initAdapter();

    /**
     * Sets loading and hands the page request to the callback. host must not be null here, since
     * it is not checked.
     */
    public void loadMore() {
        if (!loading && canLoadMore && !fetchBlocked) {
            loading = true;
            host.getCallback().loadMoreMessages();
        }
    }

    /**
     * Called with 0 or a negative time (the up-fetch passes -1), it queries from lastMessage's
     * time or, without one, from now; lastMessage at 1000 gives endTime 1000. If the time is still
     * 0 or less, it returns without querying. Only text, image, custom and audio messages are
     * requested.
     */
    public void loadMesages(long endTime) {
        if (!loading && canLoadMore && !fetchBlocked) {
            loading = true;
            //未指定时间时，从最后一条消息或当前时间开始查询
            if (endTime <= 0L) {
                if (lastMessage != null) {
                    endTime = lastMessage.getTime();
                } else {
                    endTime = System.currentTimeMillis();
                }
            }
            if (endTime <= 0L) {
                return;
            }
            queryMessages(endTime, new MsgTypeEnum[]{MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.custom, MsgTypeEnum.audio});
        }
    }

    /**
     * 加载历史消息
     *
     * @param result
     */
    public void onMessageLoaded(List<IMessageWrapper> result) {
        // A null or empty result changes nothing, not even firstLoad. A non-empty page is added,
        // scrolled to the bottom only on the first load, and checked for pokes after 300 ms.
        if (adapter == null) {
            return;
        }
        if (result != null && !result.isEmpty()) {
            adapter.addMessages(result);
            if (firstLoad) {
                scrollToLast(false);
            }
            firstLoad = false;
            playReceivePoke(true);
        }
    }

    public void onRefreshComplete() {

    }

    public void refreshMessages() {
        // Waits 500 ms, then feeds getMessages() into onMessageLoaded. The default empty list adds
        // nothing, so only an override of getMessages makes this add rows.
        recyclerView.postDelayed(() -> onMessageLoaded(getMessages()), 500);
    }

    public List<IMessageWrapper> getMessages() {
        return new ArrayList<>();
    }

    /**
     * Pairs each message with its sender's cached info, looked up by from-account. A null or empty
     * input returns null rather than an empty list.
     */
    public List<IMessageWrapper> wrapMessages(List<? extends IMMessage> list) {
        if (list != null && !list.isEmpty()) {
            List<IMessageWrapper> result = new ArrayList<>();
            for (IMMessage message : list) {
                NimUserInfo userInfo = UserInfoCache.getUserInfo(message.getFromAccount());
                result.add(new IMMessageWrapper(message, userInfo));
            }
            return result;
        }
        return null;
    }

    /**
     * Any receipt change redraws every row; the receipts themselves are not read.
     */
    public void onReceiptsUpdate(List<MessageReceipt> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onMessageSent(IMMessage message) {
    }

    public void onStatusChanged(AttachmentProgress progress) {
    }

    /**
     * Finds the first IMMessageWrapper whose message id equals uid, sets money on its extension,
     * and redraws only that row. The header count turns data index i into the adapter position:
     * with one header, index 3 is position 4.
     */
    public void updateMoney(String uid, String money) {
        try {
            if (TextUtils.isEmpty(uid) || adapter == null) {
                return;
            }
            List<IMessageWrapper> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                IMessageWrapper imMessageWrapper = data.get(i);
                if (imMessageWrapper instanceof IMMessageWrapper && TextUtils.equals(imMessageWrapper.getMessageId(), uid)) {
                    IMMessageWrapper imMessageWrapper1 = (IMMessageWrapper) imMessageWrapper;
                    imMessageWrapper1.getImMessageEx().money = money;
                    int headerLayoutCount = adapter.getHeaderLayoutCount();
                    adapter.notifyItemChanged(i + headerLayoutCount);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToLast(boolean smoothScroll) {
        if (adapter == null) {
            return;
        }
        // A lastPosition of 0 or less returns, so a list with one item or none is not scrolled.
        int lastPosition = adapter.getItemCount() - 1;
        if (lastPosition <= 0) {
            return;
        }
        if (!smoothScroll) {
            recyclerView.scrollToPosition(lastPosition);
        } else {
            recyclerView.smoothScrollToPosition(lastPosition);
        }
    }

    public void appendMessage(IMessageWrapper message) {
        insertMessage(message);
    }

    public void setHeaderView(View headerView) {
        if (adapter != null) {
            adapter.setHeaderView(headerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Item animations are off, and this panel listens to its own list's scrolls. Up-fetch starts
     * disabled until setFetchEnabled(true), then fires near the top according to the start
     * position of 2.
     */
    public final void initRecyclerView(View rootView, ChatCallback callback) {
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(this);
        adapter = new CommonMessageListAdapter(new ArrayList<>(), callback);
        adapter.setUpFetchEnable(false);
        adapter.setUpFetchListener(() -> {
            if (fetchFromLatest) {
                loadMesages(-1);
            } else {
                loadMore();
            }
        });
        adapter.setStartUpFetchPosition(2);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        adapter.closeLoadAnimation();
    }

    /**
     * Compares the last visible position with the last adapter index. An empty list gives -1
     * against -1 and counts as at the bottom.
     */
    public final boolean isAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int lastChildPosition = layoutManager.findLastVisibleItemPosition();
            if (adapter == null) {
                return false;
            }
            return lastChildPosition >= adapter.getItemCount() - 1;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Each child view id maps to one action. Actions that pass the message along need the row
        // to be an IMMessageWrapper.
        int id = view.getId();
        Object item = baseQuickAdapter.getItem(i);
        boolean isImMessage = item instanceof IMMessageWrapper;
        if (id == R.id.root_item/*语音消息*/) {
            if (isImMessage) {
                ChatRoomCleaner.clean(view, (IMessageWrapper) item);
            }
            if (host != null && host.getCallback() != null && isImMessage) {
                host.getCallback().onMessageAction("action_voice_message", (IMMessageWrapper) item);
            }
        } else if (id == R.id.iv_avatar/*头像点击*/) {
            // In CHAT_ROOM or VOICE_ROOM the callback handles avatar taps and the method returns.
            // In other chat types, or without a callback, it routes to the profile screen with the
            // row's uid.
            if (item instanceof MessageWrapperAdapter) {
                if (TextUtils.equals(chatType, "CHAT_ROOM") || TextUtils.equals(chatType, "VOICE_ROOM")) {
                    if (host != null && host.getCallback() != null) {
                        host.getCallback().onAvatarClick((MessageWrapperAdapter) item);
                        return;
                    }
                }
                ARouter.getInstance().build("/me/info").with(RouteArgs.ofUid(((MessageWrapperAdapter) item).getUid())).navigation();
            }
        } else if (id == R.id.tv_av_desc/*音视频描述*/) {
            if (host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_video");
            }
        } else if (id == R.id.view_video_request/*视频请求*/) {
            if (host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_video_request");
            }
        } else if (id == R.id.view_audio_request/*语音请求*/) {
            if (host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_audio_request");
            }
        } else if (id == R.id.red_packet_space/*点击红包*/) {
            if (host != null && host.getCallback() != null && item instanceof IMMessageWrapper) {
                host.getCallback().onMessageAction("action_open_red_package", (IMMessageWrapper) item);
            }
        } else if (id == R.id.comm_voice_cl/*小纸条播放*/) {
            if (host != null && host.getCallback() != null && item instanceof IMMessageWrapper) {
                host.getCallback().onMessageAction("action_small_note_play_voice", (IMMessageWrapper) item);
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Long-pressing a text bubble copies the message text to the clipboard and consumes the
        // event. A long press on an image message is consumed with no action. Anything else
        // returns false.
        int i1 = view.getId();
        Object item = baseQuickAdapter.getItem(i);
        if (item instanceof IMessageWrapper) {
            IMessageWrapper wrapper = (IMessageWrapper) item;
            if (i1 == R.id.tv_content && wrapper.getMessageType() == ChatConstant.MESSAGE_TYPE_TEXT) {
                ClipboardManager systemService = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                systemService.setPrimaryClip(ClipData.newPlainText(null, wrapper.getMessage()));
                ToastUtil.show("");
                return true;
            } else if (i1 == R.id.image_view && wrapper.getMessageType() == ChatConstant.MESSAGE_TYPE_IMAGE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Each time scrolling stops, visible pokes are checked without delay.
        if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            playReceivePoke(false);
        }
    }

    /**
     * Turns the adapter's up-fetch on or off; initRecyclerView starts it off.
     */
    public void setFetchEnabled(boolean enable) {
        if (adapter != null) {
            adapter.setUpFetchEnable(enable);
        }
    }

    public void insertMessage(IMessageWrapper anchor) {
        if (adapter == null) {
            return;
        }
        // Whether the list is at the bottom is read before adding, so a new message auto-scrolls
        // only when the reader was already there, not while reading older rows.
        boolean bottom = isAtBottom();
        if (anchor instanceof IMMessageWrapper) {
            IMMessageWrapper imMessageWrapper = (IMMessageWrapper) anchor;
            NimUserInfo userInfo = UserInfoCache.getUserInfo(imMessageWrapper.getContactId());
            imMessageWrapper.setUser(userInfo);
        }
        adapter.addMessage(anchor);
        if (bottom) {
            scrollToLast(true);
        }
        playReceivePoke(true);
    }

    /**
     * 消息状态变化时刷新对应条目
     */
    public void onMsgStatusChanged(IMMessage message) {
        try {
            // findMessagePosition returns a data index, so the header count is added. Any
            // exception, such as one from a null adapter, is printed and ignored.
            int index = findMessagePosition(message.getUuid());
            if (index != -1) {
                int headerLayoutCount = adapter.getHeaderLayoutCount();
                adapter.notifyItemChanged(index + headerLayoutCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after 300 ms when delay is true, so rows just added are laid out first. It scans the
     * visible layout positions and subtracts the header count to reach data items. It looks for
     * rows of view type 44 that hold a PokeAttachment.
     */
    public final void playReceivePoke(boolean delay) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(() -> {
            RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
            if (!(layoutManager1 instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) layoutManager1;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (firstPosition == -1 || lastPosition == -1) {
                return;
            }
            boolean play = false;
            for (int i = firstPosition; i <= lastPosition; i++) {
                View findViewByPosition = layoutManager.findViewByPosition(i);
                if (findViewByPosition != null && layoutManager.getItemViewType(findViewByPosition) == 44) {
                    IMessageWrapper item = adapter.getItem(i - adapter.getHeaderLayoutCount());
                    if (item != null && CommandAttachmentUtil.getCommand(item) instanceof PokeAttachment) {
                        PokeAttachment pokeAttachment = (PokeAttachment) CommandAttachmentUtil.getCommand(item);
                        // poke_anim is set before anything else so each poke is handled once, and
                        // the message is updated with the flag. Only incoming pokes set play, and
                        // a single action_poke is sent however many are found.
                        if (!pokeAttachment.poke_anim) {//动画没有播放过再播放
                            pokeAttachment.poke_anim = true;
                            item.updateMessage();
                            if (item.getDirect() == MsgDirectionEnum.In.getValue()) {
                                play = true;
                            }
                        }
                    }
                }
            }
            if (play && host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_poke");
            }

        }, delay ? 300 : 0);
    }

    public abstract void queryMessages(long endTime, MsgTypeEnum[] types);

    /**
     * Scans data indices from 0 and returns the first row whose wrapped IMMessage has the given
     * uuid, or -1 if none does. The result does not count headers.
     */
    public final int findMessagePosition(String uuid) {
        List<IMessageWrapper> data = adapter.getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            IMessageWrapper item = adapter.getItem(i);
            if (item != null && (item.getPackageObj() instanceof IMMessage) && TextUtils.equals(((IMMessage) item.getPackageObj()).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }
}
