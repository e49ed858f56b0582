/*
 * Fills a voice room invite row from the message's command attachment with a title, an icon sized
 * to 60dp, and a tap target. Each bind reports an exposure event, and each tap reports a click
 * event. Both carry the room id, and their event id depends on the attachment's chatType. The tap
 * also hands the invite's scheme to the ChatCallback.
 */
package chat.lantaren;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;

import app.common.ChatCallback;
import common.DensityUtil;
import app.core.common.JsonObjectBuilder;
import library.common.base.RoomJoiner;
import app.common.image.AvatarUrlBuilder;
import app.common.track.EventTracker;
import shared.media.image.ImageLoader;
import app.image.ImageLoader2;

public class LantaRenInviteHelper {
    public static void bindLantaRenInvite(DefaultViewHolder helper, IMessageWrapper item,ChatCallback clickListener) {
        // If the command is not a LantaRenInviteAttachment, nothing in the row is touched, so
        // views keep the state from their previous bind.
        IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
        if (attachmentBean instanceof LantaRenInviteAttachment) {
            LantaRenInviteAttachment lantaRenInviteAttachment = (LantaRenInviteAttachment) attachmentBean;
            LantaRenInviteAttachment.InviteMessage message = lantaRenInviteAttachment.invite_message;
            // Without invite_message the row is cleared to defaults and nothing is tracked.
            if (message == null) {
                helper.setText(R.id.tv_title, "");
                NetImageView emptyImageView = helper.getView(R.id.iv_image);
                // Loading an empty URL with the default avatar as the placeholder and error image
                // replaces any icon left over from a recycled row.
                ImageLoader2.getInstance().loadImageWithOptions(emptyImageView.getContext(), emptyImageView, "", new ImageLoader.ImageLoadOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default));
                RelativeLayout emptyRootView = helper.getView(R.id.rl_root);
                // Removing the listener stops a recycled row from still opening a previous
                // invite's scheme.
                emptyRootView.setOnClickListener(null);
                return;
            }
            RelativeLayout rootView = helper.getView(R.id.rl_root);
            helper.setText(R.id.tv_title, message.text);
            NetImageView imageView = helper.getView(R.id.iv_image);
            Context context = imageView.getContext();
            // The icon URL is built for a 60dp target size, converted to pixels for this view's
            // context.
            String url = AvatarUrlBuilder.build(message.icon, DensityUtil.dp2px(context, 60.0F));
            ImageLoader.ImageLoadOptions mOptions = new ImageLoader.ImageLoadOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
            ImageLoader2.getInstance().loadImageWithOptions(context, imageView, url, mOptions);
            // The event id is -1602 when chatType is 1 and -1101 for any other value. The click
            // handler repeats this choice, so exposure and click report the same id.
            long eventId = -1101L;
            if (lantaRenInviteAttachment.chatType == 1) {
                eventId = -1602L;
            }
            Context context1 = RoomJoiner.getAppContext();
            JsonObjectBuilder jsonObjectBuilder = JsonObjectBuilder.create();
            jsonObjectBuilder.put("room_id", String.valueOf(message.voice_room_id));
            // Exposure is sent on every bind. Scrolling a row away and back reports it again.
            EventTracker.trackExposure(context1, eventId, 5, jsonObjectBuilder.build().toString());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheme is handled before the click is tracked. If handleScheme throws,
                    // no click event is sent.
                    clickListener.handleScheme(message.scheme);

                    long eventId = -1101L;
                    if (((LantaRenInviteAttachment) attachmentBean).chatType == 1) {
                        eventId = -1602L;
                    }
                    Context context1 = RoomJoiner.getAppContext();
                    JsonObjectBuilder jsonObjectBuilder = JsonObjectBuilder.create();
                    // The room id is sent as a string under "room_id", matching the exposure
                    // payload.
                    jsonObjectBuilder.put("room_id", String.valueOf(message.voice_room_id));
                    EventTracker.trackClick(context1, eventId, 5, jsonObjectBuilder.build().toString());
                }
            });
        }
    }
}
