/*
 * Shows a gender-choice tip row, view type 23, whose wording depends on both the message direction
 * and the sex value on the wrapper. Other attachments and payloads return without setting text.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.ClickableMessageProvider;

/**
 * 男女选择 TIP
 */

public class FemaleMaleTipProvider extends ClickableMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        MsgAttachment attachment = message.getAttachment();
        if(!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean data = ((CommandAttachment)attachment).getData();
        if(data instanceof FemaleMaleTipAttachment) {
            // The two branches swap the mapping. With direction 0, sex 1 gives male_text and any
            // other sex gives female_text. With any other direction, sex 1 gives female_text.
            // Example: direction 1 with sex 2 gives male_text.
            if(message.getDirect() == 0) {
                FemaleMaleTipAttachment _attachment = (FemaleMaleTipAttachment)data;
                holder.setText(R.id.tv_tips, message.getSex() == 1 ? _attachment.male_text : _attachment.female_text);
            }else{
                FemaleMaleTipAttachment _attachment = (FemaleMaleTipAttachment)data;
                holder.setText(R.id.tv_tips, message.getSex() == 1 ? _attachment.female_text : _attachment.male_text);
            }
        }
    }

    @Override
    public int viewType() {
        return 23;
    }
}
