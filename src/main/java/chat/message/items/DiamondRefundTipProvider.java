/*
 * Renders a diamond-refund notice as a tip row with the shared tip layout under view type 20.
 * convert unwraps the message's command attachment and, only when it carries refund data, writes
 * one of the two refund texts into tv_tips.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatDiamondRefundAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.ClickableMessageProvider;

/**
 * 钻石退还
 */
public class DiamondRefundTipProvider extends ClickableMessageProvider {


    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        MsgAttachment attachment = message.getAttachment();
        // Non-command attachments return before the view is touched.
        if(!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean data = ((CommandAttachment)attachment).getData();
        if(data instanceof ChatDiamondRefundAttachment) {
            ChatDiamondRefundAttachment refundAttachment = (ChatDiamondRefundAttachment) data;
            // Direction 0 shows the male text and any other direction value shows the female text.
            holder.setText(R.id.tv_tips, message.getDirect() == 0 ? refundAttachment.getMale_text() : refundAttachment.getFemale_text());
        }
    }

    @Override
    public int viewType() {
        return 20;
    }
}
