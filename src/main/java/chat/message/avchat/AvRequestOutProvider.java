/*
 * Renders the sender's own copy of a video or audio chat invitation. The outgoing base provider
 * binds the self-side avatar row first; convert then unwraps the command attachment and, for a
 * video or audio request bean, passes its content string and a video flag to bindRequestContent.
 * Other attachments leave the content view untouched.
 */
package chat.message.avchat;

import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import chat.message.base.OutAvatarMessageProvider;

public class AvRequestOutProvider extends OutAvatarMessageProvider {
    @Override
    public int viewType() {
        return 22;
    }

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_av_request_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.convert(helper, data, position);
        // Only a CommandAttachment can carry the request beans; any other attachment type is
        // ignored here.
        MsgAttachment attachment = data.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment command = (CommandAttachment) attachment;
            IAttachmentBean bean = command.getData();
            if (bean instanceof VideoChatRequestMsgAttachment) {
                VideoChatRequestMsgAttachment attach = (VideoChatRequestMsgAttachment) bean;
                bindRequestContent(helper, attach.content, true);
            } else if (bean instanceof AudioChatRequestMsgAttachment) {
                AudioChatRequestMsgAttachment attach = (AudioChatRequestMsgAttachment) bean;
                bindRequestContent(helper, attach.content, false);
            }
        }

    }

    /**
     * Shows the attachment's own text when it is non-empty; null or empty content falls back to
     * the video or audio invite-sent string chosen by isVideo.
     */
    public final void bindRequestContent(DefaultViewHolder helper, String content, boolean isVideo) {
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setText(mContext.getString(isVideo ? R.string.video_invite_send : R.string.audio_invite_send));
        } else {
            tvContent.setText(content);
        }
    }
}
