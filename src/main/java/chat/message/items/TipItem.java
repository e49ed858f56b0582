/*
 * Shows a plain system tip by setting the message wrapper's text on tv_tips in its own tip layout;
 * it registers no click listener and reads no attachment.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.ClickableMessageProvider;

public class TipItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        holder.setText(R.id.tv_tips, item.getMessage());
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public int viewType() {
        return 7;
    }
}
