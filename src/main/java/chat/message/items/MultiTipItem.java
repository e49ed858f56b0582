/*
 * Renders three kinds of tip commands into the shared base layout. Multi-color tips get their
 * highlight texts styled white, with the inherited clickListener passed along, and the content
 * view is registered for clicks. The two turtle tip types show only their plain desc text. Any
 * other command leaves the view unchanged.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;
import cn.lannenia.im.custom.command.TurtleMVPAttachment;
import cn.lannenia.im.custom.command.TurtleProcessTipAttachment;

import app.core.util.KeyboardUtil;

import chat.message.base.ClickableMessageProvider;

/**
 * 多色的tip消息
 */
public class MultiTipItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
        if (bean instanceof ChatRoomMultiTipAttachment) {
            ChatRoomMultiTipAttachment obj = (ChatRoomMultiTipAttachment) bean;
            // clickListener comes from ClickableMessageProvider and is passed to highLightText
            // together with the highlight texts, unlike the plain turtle branches below.
            holder.setText(R.id.tv_content, KeyboardUtil.highLightText(mContext, obj.message,
                    obj.hl_texts, R.color.white,
                    clickListener));
            holder.addOnClickListener(R.id.tv_content);
        } else if (bean instanceof TurtleProcessTipAttachment) {
            TurtleProcessTipAttachment tipAttachment = (TurtleProcessTipAttachment) bean;
            holder.setText(R.id.tv_content, tipAttachment.desc);
        } else if (bean instanceof TurtleMVPAttachment) {
            TurtleMVPAttachment mvpAttachment = (TurtleMVPAttachment) bean;
            holder.setText(R.id.tv_content, mvpAttachment.desc);
        }
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 30;
    }
}
