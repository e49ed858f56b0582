/*
 * Builds a red-packet claim notice, view type 43, shaped as receive_red1, then the sender's name,
 * then receive_red2. It reads the same OpenRedPackageAttachment as the receiver variant but uses
 * r_sender. Only the name is colored.
 */
package chat.message.items;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.ClickableMessageProvider;

/**
 * 红包领取提示：文案 + 发送者 + 文案
 */
public class OpenRedPacketSenderProvider extends ClickableMessageProvider {

    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 43;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        MsgAttachment attachment = message.getAttachment();
        if(!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean data = ((CommandAttachment)attachment).getData();
        if(data instanceof OpenRedPackageAttachment) {
            OpenRedPackageAttachment redPakcetAttachment = (OpenRedPackageAttachment)data;

            String r_sender = redPakcetAttachment.r_sender;

            SpannableString sender = new SpannableString(r_sender);
            // The color covers only the name; the two surrounding resource strings keep the view's
            // default color.
            sender.setSpan(new ForegroundColorSpan(Color.parseColor("#868CAF")), 0, sender.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // TextUtils.concat keeps the span on the middle part. For a 4-character name after a
            // 2-character prefix, the color lands on positions 2 to 6 of the result.
            holder.setText(R.id.tv_open_red_package_tips, TextUtils.concat(mContext.getString(R.string.receive_red1), sender, mContext.getString(R.string.receive_red2)));
        }
    }
}
