/*
 * Renders a chat-room lottery announcement. convert reads the command from the message and paints
 * the text view with a rounded, semi-transparent background in the command's color. It then hands
 * the message, highlight texts, placeholder and reward gifts to HighLightTextHelper to build the
 * text. The content view is registered as clickable.
 */
package chat.message.items;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.Gift;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.Reward;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment;

import common.DensityUtil;
import im.message.HighLightTextHelper;

import chat.message.base.ClickableMessageProvider;

import java.util.List;

/**
 * 抽奖消息
 */
public class LotteryItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
        TextView tvContent = holder.getView(R.id.tv_content);
        if (bean instanceof ChatRoomLotteryAttachment) {
            ChatRoomLotteryAttachment command = (ChatRoomLotteryAttachment) bean;
            try {
                String backgroundColor = command.background_color;
                // A color given without '#', such as "FF8800", becomes "#FF8800" before parsing; a
                // null or unparsable value throws, and the catch below falls back to the default
                // rounded background.
                int color = Color.parseColor(command.background_color.contains("#")
                        ? backgroundColor : ("#" + backgroundColor));
                PaintDrawable shape = new PaintDrawable(color);
                shape.setCornerRadius(DensityUtil.dp2px(mContext, 6.0F));
                // PaintDrawable alpha runs from 0 to 255, so 153 gives about 60 percent opacity.
                shape.setAlpha(153);
                tvContent.setBackground(shape);
            } catch (Exception e) {
                tvContent.setBackgroundResource(R.drawable.shape_room_message_bg);
            }
            List<Reward> rewards = command.rewards;
            Gift[] gifts;
            // A null or empty reward list yields a zero-length array, so the helper always
            // receives a non-null gifts array.
            if (rewards != null && rewards.size() > 0) {
                gifts = new Gift[command.rewards.size()];
                command.rewards.toArray(gifts);
            } else {
                gifts = new Gift[0];
            }
            HighLightTextHelper.showHighLightText(mContext, tvContent, command.message, command.hl_texts, command.placeholder, gifts);
            holder.addOnClickListener(R.id.tv_content);
        }
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_lottery;
    }

    @Override
    public int viewType() {
        return 41;
    }
}
