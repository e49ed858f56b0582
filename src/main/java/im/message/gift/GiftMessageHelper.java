/*
 * Fills a gift row by unwrapping the message's CommandAttachment to a GiftAttachment, then setting
 * the gift name, the count as text, and the gift icon. If the attachment is of another kind, the
 * data is not a GiftAttachment, or gift is null, nothing is set, and a recycled row keeps its
 * previous content.
 */
package im.message.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import image.loader.ImageLoadConfig;
import shared.media.image.ImageLoader;

public class GiftMessageHelper {

    public static void showGiftMessage(DefaultViewHolder holder, IMessageWrapper message, boolean isResend) {

        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment)msgAttachment).getData();
            if (bean instanceof GiftAttachment) {
                GiftAttachment attachment = (GiftAttachment) bean;
                if(attachment.gift != null){
                    holder.setText(R.id.tv_name,attachment.gift.getName());
                    holder.setText(R.id.tv_count,String.valueOf(attachment.gift.getGiftNum()));
                    NetImageView ivImage = holder.getView(R.id.iv_image);
                    // The default avatar drawable is given as both ImageLoadOptions arguments for
                    // the gift icon load.
                    ImageLoader.getInstance().loadImageWithOptions(ivImage.getContext(), ivImage, attachment.gift.getIcon(),
                            new ImageLoadConfig.ImageLoadOptions(R.drawable.icon_avatar_default,R.drawable.icon_avatar_default));
                }
            }
        }
    }
}
