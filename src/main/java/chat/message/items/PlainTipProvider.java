/*
 * Shows the message's own text as a tip row under view type 11, without reading any attachment.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.ClickableMessageProvider;

/**
 * 普通文本提示
 */

public class PlainTipProvider extends ClickableMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        // The message is handed to tv_tips as is, with no emoji parsing or payload lookup.
        holder.setText(R.id.tv_tips, message.getMessage());
    }

    @Override
    public int viewType() {
        return 11;
    }
}
