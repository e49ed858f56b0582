/*
 * Renders an incoming card inviting the user to a video or audio chat. convert unwraps the command
 * attachment and calls bindRequestInfo with the request info and a video flag; any other
 * attachment leaves only the avatar row bound. bindRequestInfo first chooses which of the two
 * request panels is visible and clickable, then fills title, description and button text, falling
 * back to string resources when a field is empty.
 */
package chat.message.avchat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.InAvatarMessageProvider;
import app.common.track.EventTracker;

public class AvRequestInProvider extends InAvatarMessageProvider {
    @Override
    public int viewType() {
        return 21;
    }

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_av_request_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        // The base call binds avatar, nickname, time and send status before the card content.
        super.convert(helper, data, position);

        MsgAttachment attachment = data.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment command = (CommandAttachment) attachment;
            IAttachmentBean bean = command.getData();
            if (bean instanceof VideoChatRequestMsgAttachment) {
                VideoChatRequestMsgAttachment attach = (VideoChatRequestMsgAttachment) bean;
                bindRequestInfo(helper, attach.info, true);
            } else if (bean instanceof AudioChatRequestMsgAttachment) {
                AudioChatRequestMsgAttachment attach = (AudioChatRequestMsgAttachment) bean;
                bindRequestInfo(helper, attach.info, false);
            }
        }
    }

    public final void bindRequestInfo(DefaultViewHolder helper, VideoChatRequestInfo info, boolean isVideo) {
        // Panel visibility is set before the null check, so a reused row always shows the panel
        // matching this message; when info is null the text views keep whatever they held before.
        if (isVideo) {
            helper.getView(R.id.view_video_request).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_audio_request).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.view_video_request);
        } else {
            helper.getView(R.id.view_audio_request).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_video_request).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.view_audio_request);
        }

        if (info == null) return;
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
        TextView tvButton = (TextView) helper.getView(R.id.tv_button);
        ImageView ivButtonIcon = (ImageView) helper.getView(R.id.iv_button_icon);
        // Runs on every bind with non-null info, so scrolling the card back into view records the
        // event again.
        EventTracker.trackEvent(mContext, -117L, 5);
        ivButtonIcon.setImageResource(isVideo ? R.mipmap.im_icon_video_black : R.mipmap.im_icon_audio_white_right);
        // Each of the three texts uses the server value when it is non-empty, otherwise a default
        // chosen by the video flag; null and empty strings both take the default.
        if (TextUtils.isEmpty(info.title)) {
            tvTitle.setText(mContext.getString(isVideo ? R.string.video_chat_request_title : R.string.audio_chat_request_title));
        } else {
            tvTitle.setText(info.title);
        }
        if (TextUtils.isEmpty(info.desc)) {
            tvDesc.setText(mContext.getString(isVideo ? R.string.video_chat_request_desc : R.string.audio_chat_request_desc));
        } else {
            tvDesc.setText(info.desc);
        }
        if (TextUtils.isEmpty(info.button_text)) {
            tvButton.setText(mContext.getString(isVideo ? R.string.video_chat : R.string.audio_chat));
        } else {
            tvButton.setText(info.button_text);
        }
    }
}
