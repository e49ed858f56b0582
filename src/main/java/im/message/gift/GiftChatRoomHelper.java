/*
 * Fills a chat-room gift row from a message. The attachment must be a CommandAttachment whose data
 * is a GiftChatRoomAttachment, or the method returns without touching the views. The gift part
 * sets the name and count text and loads the gift icon. The target user part sets the nickname and
 * loads a 60dp avatar thumbnail. Each part runs only when its field is non-null, so a missing part
 * leaves its views as they were.
 */
package im.message.gift;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import common.DensityUtil;
import app.common.image.UrlThumbnail;
import image.loader.ImageLoadConfig;
import shared.media.image.ImageLoader;

public class GiftChatRoomHelper {

    public static void showGiftChatRoom(DefaultViewHolder holder, IMessageWrapper message, boolean isResend) {

        MsgAttachment msgAttachment = message.getAttachment();
        if (!(msgAttachment instanceof CommandAttachment)) {
            return;
        }

        IAttachmentBean bean = ((CommandAttachment)msgAttachment).getData();
        if (!(bean instanceof GiftChatRoomAttachment)) {
            return;
        }
        TextView tvGiftName = holder.getView(R.id.tv_gift_name);
        TextView tvGiftNick = holder.getView(R.id.tv_gift_nick);
        NetImageView ivImage = holder.getView(R.id.iv_image);
        NetImageView ivTargetAvatar = holder.getView(R.id.iv_target_avatar);
        GiftChatRoomAttachment attachment = (GiftChatRoomAttachment) bean;
        if(attachment.gift != null){
            // Name and count are concatenated with no separator; a gift named Rose with count 3
            // gives "[Rose3".
            tvGiftName.setText("["+attachment.gift.getName()+""+attachment.gift.getGiftNum());
            ImageLoader.getInstance().loadImage(ivImage.getContext(), ivImage,attachment.gift.getIcon());
        }

        if(attachment.target_user != null){
            // Concatenating with an empty string turns a null nick_name into the text "null"
            // rather than passing null to setText.
            tvGiftNick.setText(""+attachment.target_user.nick_name);
            Context context = ivTargetAvatar.getContext();
            // The thumbnail URL is requested at the pixel size of 60dp on this device, and the
            // default avatar drawable is given as both ImageLoadOptions arguments.
            ImageLoader.getInstance().loadImageWithOptions(context, ivTargetAvatar, UrlThumbnail.getNewUrl(attachment.target_user.avatar, DensityUtil.dp2px(context, 60f)),
                    new ImageLoadConfig.ImageLoadOptions(R.drawable.icon_avatar_default,R.drawable.icon_avatar_default));
        }

    }


}
