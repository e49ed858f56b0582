/*
 * Turns a call-record attachment into the description view shared by incoming and outgoing call
 * bubbles. bind accepts either the app's command attachment carrying an AvAttachment, or the IM
 * SDK's NetCallAttachment, which it converts into a new AvAttachment. Both paths end in bindDesc,
 * which sets the text, the click target and the side and colour of the icon.
 */
package chat.message.avchat;

import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AvAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;

public class AvMessageBinder {

    public static void bind(DefaultViewHolder helper, IMessageWrapper wrapper, boolean isOut) {
        MsgAttachment attachment = wrapper.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment command = (CommandAttachment) attachment;
            IAttachmentBean bean = command.getData();
            if (bean instanceof AvAttachment) {
                bindDesc(helper, (AvAttachment) bean, isOut);
            }
        } else if (attachment instanceof NetCallAttachment) {
            NetCallAttachment callAttachment = (NetCallAttachment) attachment;
            // Duration stays 0 when no entry matches the contact's account id; if several entries
            // match, the last one wins because the loop does not break.
            int duration = 0;
            if (callAttachment.getDurations().size() > 0) {
                for (NetCallAttachment.Duration item : callAttachment.getDurations()) {
                    if (!TextUtils.isEmpty(item.getAccid()) && item.getAccid().equals(wrapper.getContactId())) {
                        duration = item.getDuration();
                    }
                }
            }
            // Statuses outside 1 to 5 match no case and keep 0, the same result as status 1.
            int status = 0;
            // map the NIM call status to the AvAttachment status
            switch (callAttachment.getStatus()) {
                case 1:
                    status = 0;
                    break;
                case 2:
                    status = 5;
                    break;
                case 3:
                    status = 2;
                    break;
                case 4:
                case 5:
                    status = 6;
                    break;
            }
            // Only type 1 counts as audio; every other value, unknown ones included, is shown as
            // video.
            String type = callAttachment.getType() == 1 ? "AUDIO" : "VIDEO";
            bindDesc(helper, new AvAttachment(status, duration, type), isOut);
        }
    }

    public static void bindDesc(DefaultViewHolder helper, AvAttachment content, boolean isOut) {
        TextView textView = (TextView) helper.getView(R.id.tv_av_desc);
        textView.setText(content.getDesc(isOut));
        // Registers the description as a child click target, so the adapter's child-click handling
        // receives taps on the call text.
        helper.addOnClickListener(R.id.tv_av_desc);
        // Outgoing bubbles put a white icon on the right and incoming ones a black icon on the
        // left; any type not exactly AUDIO, including null, gets the video icon.
        if (TextUtils.equals(content.type, "AUDIO")) {
            if (isOut) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.im_icon_audio_white, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.im_icon_audio_black, 0, 0, 0);
            }
        } else {
            if (isOut) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.im_icon_video_white, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.im_icon_video_black, 0, 0, 0);
            }
        }
    }
}
