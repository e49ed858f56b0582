package cn.lannenia.im.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

import app.common.ChatCallback;
import chat.message.base.AvatarMessageProvider;
import chat.message.base.ClickableMessageProvider;

/**
 * The rows of a chat, oldest first, one row per message: each row is drawn by the provider of its
 * view type (getViewType), whose clicks go to the page's ChatCallback. A row shows the time above
 * it when it is the first or comes more than five minutes after the row before.
 */
public abstract class BaseMessageListAdapter extends MultipleItemRvAdapter<IMessageWrapper, DefaultViewHolder> {
    public static final long TIME_GAP = 5 * 60 * 1000L;
    public final ChatCallback callback;

    public BaseMessageListAdapter(List<IMessageWrapper> data, ChatCallback callback) {
        super(data);
        this.callback = callback;
        finishInitialize();
    }

    /** Registers a provider and hands it the page's callback. */
    public void addProvider(BaseItemProvider<IMessageWrapper, DefaultViewHolder> provider) {
        if (provider instanceof ClickableMessageProvider) {
            ((ClickableMessageProvider) provider).setOnClickItemListener(callback);
        }
        registerProvider(provider);
    }

    /** Adds messages (a page of history or new ones), each where its time puts it; a message already shown is replaced. */
    public void addMessages(List<IMessageWrapper> messages) {
        for (IMessageWrapper message : messages) {
            put(message);
        }
        updateShowTime();
        notifyDataSetChanged();
    }

    public void addMessage(IMessageWrapper message) {
        List<IMessageWrapper> one = new ArrayList<>();
        one.add(message);
        addMessages(one);
    }

    /** Removes the row of a message; true if it was shown. */
    public boolean removeMessage(String messageId) {
        int index = indexOf(messageId);
        if (index < 0) {
            return false;
        }
        data.remove(index);
        updateShowTime();
        notifyDataSetChanged();
        return true;
    }

    public int indexOf(String messageId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getMessageId(), messageId)) {
                return i;
            }
        }
        return -1;
    }

    private void put(IMessageWrapper message) {
        int existing = indexOf(message.getMessageId());
        if (existing >= 0 && !TextUtils.isEmpty(message.getMessageId())) {
            data.set(existing, message);
            return;
        }
        int at = data.size();
        while (at > 0 && data.get(at - 1).getMessageTime() > message.getMessageTime()) {
            at--;
        }
        data.add(at, message);
    }

    private void updateShowTime() {
        long last = -1;
        for (IMessageWrapper message : data) {
            message.setShowTime(last < 0 || message.getMessageTime() - last > TIME_GAP);
            last = message.getMessageTime();
        }
    }

    /** An avatar bubble's frame gets its content layout put in its content box. */
    @NonNull
    @Override
    public DefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DefaultViewHolder holder = super.onCreateViewHolder(parent, viewType);
        BaseItemProvider<IMessageWrapper, DefaultViewHolder> provider = getProvider(viewType);
        if (provider instanceof AvatarMessageProvider) {
            ViewGroup content = holder.itemView.findViewById(R.id.fl_content);
            if (content != null) {
                AvatarMessageProvider bubble = (AvatarMessageProvider) provider;
                android.view.View view = LayoutInflater.from(parent.getContext()).inflate(bubble.contentLayout(), content, false);
                ViewGroup.LayoutParams params = bubble.createLayoutParams(parent.getContext());
                content.addView(view, params != null ? params : view.getLayoutParams());
            }
        }
        return holder;
    }
}
