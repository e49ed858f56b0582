/*
 * Fills a pickup message row from its command attachment. It sets the content text with emoji
 * rendering and decides whether to show tv_pickup. Attachments that are not a CommandAttachment
 * holding a PickupAttachment leave the row as it was.
 */
package chat.pickup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.PickupAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.core.im.chat.input.emoji.EmojiTextHelper;

public class PickupMessageHelper {
    public static void bindPickup(Context context, DefaultViewHolder helper, IMessageWrapper item, boolean isOut) {
        MsgAttachment msgAttachment = item.getAttachment();
        if (msgAttachment instanceof CommandAttachment) {
            IAttachmentBean iAttachmentBean = ((CommandAttachment) msgAttachment).getData();
            if (iAttachmentBean instanceof PickupAttachment) {
                TextView contentView = helper.getView(R.id.tv_content);
                TextView tv_pickup = helper.getView(R.id.tv_pickup);
                // The label is hidden only for incoming rows whose getSex() is 2. It is set
                // visible in every other case, so a recycled row never keeps a stale GONE.
                if (!isOut && item.getSex()==2) {
                    tv_pickup.setVisibility(View.GONE);
                }else {
                    tv_pickup.setVisibility(View.VISIBLE);
                }
                // Clearing all four compound drawables removes any icons a recycled TextView still
                // carries before the text is set.
                contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // The emoji helper renders the pickup content, with 0 passed as its last argument.
                EmojiTextHelper.setEmojiText(context, contentView, ((PickupAttachment) iAttachmentBean).getContent(), 0);
            }
        }
    }

}
