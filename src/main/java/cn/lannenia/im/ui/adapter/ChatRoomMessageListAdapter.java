/*
 * Sorts each message of a voice room's public screen into a view type and builds its row.
 * getViewType tests the message in a fixed order: an image, then a text carried by a
 * ChatRoomMessageWrapper, then the kind of its command attachment. Anything left over falls back
 * to TYPE_TEXT. The base adapter matches the returned number to the registered provider that
 * reports the same view type, so the constants, the providers and getViewType must stay in step.
 */
package cn.lannenia.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

import app.common.ChatCallback;
import chat.image.LantaRenImageProvider;
import chat.message.base.RoomUserMessageProvider;
import chat.message.items.HighLightTipItem;
import chat.message.items.LotteryItem;
import chat.message.items.MultiTipItem;
import chat.message.items.RoomEnterItem;
import chat.message.items.TextMessageItem;
import chat.message.items.TipActionItem;
import im.message.gift.LantaRenGiftProvider;
import im.message.text.ChatRoomTextProvider;

/**
 * The message list of a voice room's public screen: each message kind by its room provider (a room
 * user's text with its bubble); a command kind without a room provider shows as a plain room line.
 */
public class ChatRoomMessageListAdapter extends BaseMessageListAdapter {
    /**
     * These are the view types getViewType returns. Changing one breaks its row unless the
     * provider that reports that number changes with it.
     */
    public static final int TYPE_ROOM_TEXT = 1;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_TIP_ACTION = 8;
    public static final int TYPE_GIFT = 24;
    public static final int TYPE_HIGHLIGHT_TIP = 29;
    public static final int TYPE_MULTI_TIP = 30;
    public static final int TYPE_ENTER = 37;
    public static final int TYPE_LOTTERY = 41;

    /**
     * The base constructor stores callback before it calls finishInitialize, which runs
     * registerItemProvider. So every provider added there gets the callback, but fields of this
     * class are not yet set at that point.
     */
    public ChatRoomMessageListAdapter(List<IMessageWrapper> data, ChatCallback callback) {
        super(data, callback);
    }

    @Override
    public void registerItemProvider() {
        addProvider(new TextMessageItem());
        addProvider(new TipActionItem());
        addProvider(new HighLightTipItem());
        addProvider(new MultiTipItem());
        addProvider(new RoomEnterItem());
        addProvider(new LantaRenImageProvider());
        addProvider(new LotteryItem());
        addProvider(new LantaRenGiftProvider());
        addProvider(new ChatRoomTextProvider());
    }

    @Override
    protected int getViewType(IMessageWrapper message) {
        if (message.getMessageType() == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return TYPE_IMAGE;
        }
        // A text that is not a ChatRoomMessageWrapper skips this branch. Unless it carries a
        // command, it ends at TYPE_TEXT.
        if (message.getMessageType() == ChatConstant.MESSAGE_TYPE_TEXT && message instanceof ChatRoomMessageWrapper) {
            return TYPE_ROOM_TEXT;
        }
        // Only messages that are neither images nor room texts get here. A null command, or a kind
        // not listed below, gives TYPE_TEXT.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);
        if (command != null) {
            int kind = command.getType();
            if (kind == ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG) {
                return TYPE_TIP_ACTION;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
                return TYPE_HIGHLIGHT_TIP;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG
                    || kind == ChatConstant.MESSAGE_TYPE_TURTLE_TIP
                    || kind == ChatConstant.MESSAGE_TYPE_TURTLE_MVP) {
                // Three command kinds share the multi-tip row.
                return TYPE_MULTI_TIP;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER) {
                return TYPE_ENTER;
            } else if (kind == ChatConstant.MESSAGE_TYPE_LOTTERY) {
                return TYPE_LOTTERY;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
                return TYPE_GIFT;
            }
        }
        return TYPE_TEXT;
    }

    /** A room user's row gets its provider's content layout put in its content box. */
    @NonNull
    @Override
    public DefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The base class has already filled an avatar bubble's content box; this adds the same
        // step for room-user providers.
        DefaultViewHolder holder = super.onCreateViewHolder(parent, viewType);
        BaseItemProvider<IMessageWrapper, DefaultViewHolder> provider = getProvider(viewType);
        if (provider instanceof RoomUserMessageProvider) {
            ViewGroup content = holder.itemView.findViewById(R.id.fl_content);
            if (content != null) {
                // The view is inflated against the content box without attaching, so it takes that
                // box's layout params, and is then added once. This runs only when a holder is
                // created; a recycled holder keeps the content it already has.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(((RoomUserMessageProvider) provider).contentLayout(), content, false);
                content.addView(view);
            }
        }
        return holder;
    }
}
