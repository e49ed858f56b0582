/*
 * Draws a highlighted tip row, view type 29, into the red-packet tip layout, reusing its
 * tv_open_red_package_tips view. The text is the command payload's tip_msg, passed through
 * KeyboardUtil.highLightText with mContext before display.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.HighLightTipAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.core.util.KeyboardUtil;
import chat.message.base.ClickableMessageProvider;

/**
 * 高亮tip
 */
public class HighLightTipProvider extends ClickableMessageProvider {


    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        MsgAttachment attachment = message.getAttachment();
        // Messages without a command attachment, or with another payload type, return without
        // touching the view.
        if (!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean data = ((CommandAttachment) attachment).getData();
        if (data instanceof HighLightTipAttachment) {
            HighLightTipAttachment tip = (HighLightTipAttachment) data;
            // Highlighting inside tip_msg is done by KeyboardUtil.highLightText, which is given
            // color_999999.
            holder.setText(R.id.tv_open_red_package_tips,
                    KeyboardUtil.highLightText(mContext, tip.tip_msg, R.color.color_999999));
        }
    }

    @Override
    public int viewType() {
        return 29;
    }
}
