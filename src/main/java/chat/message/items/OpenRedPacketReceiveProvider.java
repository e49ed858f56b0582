/*
 * Builds a red-packet claim notice, view type 28, that reads as the receiver's name followed by
 * the receive_red3 string resource. The name is wrapped in a SpannableString and colored across
 * its full length, then joined with the suffix.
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
 * 红包领取提示：领取者 + 文案
 */
public class OpenRedPacketReceiveProvider extends ClickableMessageProvider {

    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 28;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        MsgAttachment attachment = message.getAttachment();
        if(!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean data = ((CommandAttachment)attachment).getData();
        if(data instanceof OpenRedPackageAttachment) {
            OpenRedPackageAttachment redPakcetAttachment = (OpenRedPackageAttachment)data;

            // Only the receiver field is read here; the sender variant reads r_sender from the
            // same payload type.
            String r_receiver = redPakcetAttachment.r_receiver;

            SpannableString receiver = new SpannableString(r_receiver);
            // The span runs from 0 to the name's length, so a name of 3 characters is colored over
            // positions 0 to 3 and the suffix keeps the view's default color.
            receiver.setSpan(new ForegroundColorSpan(Color.parseColor("#868CAF")), 0, receiver.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // TextUtils.concat returns a Spanned that keeps the color span, which plain String
            // concatenation would drop.
            holder.setText(R.id.tv_open_red_package_tips, TextUtils.concat(receiver, mContext.getString(R.string.receive_red3)));
        }
    }
}
