/*
 * Shows a plain text chat message by putting the wrapper's message string into the base voice-room
 * layout's content view, with no highlighting and no click registration.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.ClickableMessageProvider;

/**
 * 普通文字的消息item
 */
public class TextMessageItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        holder.setText(R.id.tv_content, item.getMessage());
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 7;
    }
}
