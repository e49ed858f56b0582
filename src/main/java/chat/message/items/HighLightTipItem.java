/*
 * Binds a chat-room highlight tip into the shared base voice-room layout: convert unwraps the
 * message attachment in two checked steps and renders its tip_msg through KeyboardUtil with white
 * as the highlight color.
 */
package chat.message.items;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.HighLightTipAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.ClickableMessageProvider;
import app.core.util.KeyboardUtil;

/**
 * 高亮消息
 */
public class HighLightTipItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        MsgAttachment attachment = item.getAttachment();
        // Any other attachment type, or command data of another type, leaves tv_content as it is
        // and sets no text.
        if (attachment instanceof CommandAttachment) {
            CommandAttachment command = (CommandAttachment) attachment;
            IAttachmentBean bean = command.getData();
            if (bean instanceof HighLightTipAttachment) {
                HighLightTipAttachment highLightTip = (HighLightTipAttachment) bean;
                holder.setText(R.id.tv_content,
                        KeyboardUtil.highLightText(mContext, highLightTip.tip_msg, R.color.white));
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        // Returns this provider's fixed view type; layout() returns the base voice-room layout,
        // which other text items also return.
        return 29;
    }
}
