/*
 * Builds one line of voice-room text for a gift message. A client-side chat-room gift is first
 * converted to a room gift, so both kinds follow one path. The line is built in KeyboardUtil's
 * shared StringBuilder: a type-dependent prefix, the target nicknames (each also recorded as a
 * HighLightBean), a fixed suffix, and an array of gifts. All of this is passed to
 * HighLightTextHelper to render into tv_content. The building runs inside a try block, so an
 * exception stops it with no further change to the row.
 */
package im.message.gift;

import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.Gift;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment;
import cn.lannenia.im.custom.command.LantaRenGiftAttachment;

import app.core.util.KeyboardUtil;
import im.message.HighLightTextHelper;

import chat.message.base.RoomUserMessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 语聊房礼物消息
 */

public class LantaRenGiftProvider extends RoomUserMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 24;
    }


    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        // tv_content is fetched before the type checks so that both gift paths and the early
        // returns work on the same view.
        TextView tvContent = holder.getView(R.id.tv_content);

        IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
        if (data instanceof GiftChatRoomClientAttachment) {
            // toRoomGift converts the client attachment, so the LantaRenGiftAttachment check below
            // accepts both message kinds.
            data = ((GiftChatRoomClientAttachment) data).toRoomGift();
        }
        if (!(data instanceof LantaRenGiftAttachment)) {
            return;
        }

        LantaRenGiftAttachment attachment = (LantaRenGiftAttachment) data;

        try {

            List<IMUserInfo> targetUsers = attachment.getTargetUsers();
            // With no target users, the method returns after the base bind and leaves tv_content
            // as it was.
            if (targetUsers == null || targetUsers.isEmpty())
                return;

            StringBuilder stringBuilder = KeyboardUtil.sharedBuilder;
            // The builder is shared static state and is reused across rows, so it is emptied
            // first; otherwise text from the previously bound row would lead this one.
            stringBuilder.delete(0, stringBuilder.length());
            // The LUCKY gift type selects the gift background and a fixed prefix; any other type
            // uses the plain room message background.
            if (TextUtils.equals(attachment.getGift().getType(), "LUCKY")) {
                tvContent.setBackgroundResource(R.drawable.msg_gift_bg);
                stringBuilder.append("\u6253\u5f00\u60ca\u559c\u76f2\u76d2 \u9001\u7ed9\u4e86");
            } else {
                tvContent.setBackgroundResource(R.drawable.shape_room_message_bg);
                stringBuilder.append("");
            }

            ArrayList<HighLightBean> params = new ArrayList<>();
            // Each nickname is appended to the text and also added as a HighLightBean with the
            // same text, so the helper can find it in the line.
            if (targetUsers.size() == 1) {
                String targetName = targetUsers.get(0).nick_name;

                stringBuilder.append(targetName);
                HighLightBean param = new HighLightBean();
                param.text = targetName;
                param.color = "";
                params.add(param);

            } else {

                for (IMUserInfo targetUser : targetUsers) {
                    stringBuilder.append(targetUser.nick_name);
                    stringBuilder.append("");
                    HighLightBean param = new HighLightBean();
                    param.text = targetUser.nick_name;
                    param.color = "";
                    params.add(param);
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.append(String.format("", targetUsers.size()));
            }


            stringBuilder.append(" ").append("AAA");
            Gift[] giftList = null;
            // Only the first target user's gift list is used when choosing icons, even when there
            // are several targets.
            IMUserInfo targetUser = targetUsers.get(0);
            // For LUCKY gifts, the array matches the first target's gift count, and slots are
            // filled only for gifts with a non-empty icon. If none has an icon, for example 3
            // gifts with 3 empty icons, the array is replaced by a single entry holding the
            // attachment's own gift.
            if (TextUtils.equals(attachment.getGift().getType(), "LUCKY") && targetUser.gifts != null && targetUser.gifts.size() > 0) {
                boolean hasGiftIcon = false;
                giftList = new Gift[targetUser.gifts.size()];
                for (int k = 0; k < targetUser.gifts.size(); k++) {
                    GiftBean gift = targetUser.gifts.get(k);
                    if (!TextUtils.isEmpty(gift.getIcon())) {
                        hasGiftIcon = true;
                        // A GiftBean can be stored in the Gift array because it is a Gift subtype.
                        giftList[k] = gift;
                    }
                }
                if (!hasGiftIcon) {
                    giftList = new Gift[]{attachment.getGift()};
                }
            } else {
                // Non-LUCKY gifts, and LUCKY gifts whose first target has no gift list, always
                // show just the attachment's own gift.
                giftList = new Gift[]{attachment.getGift()};
            }
            // The finished text, the highlight list and the chosen gifts are handed to the helper
            // together, so the names recorded in params must appear in the built string.
            HighLightTextHelper.showHighLightText(mContext, tvContent, stringBuilder.toString(), params, "", giftList);

        } catch (Exception e) {
        }
    }
}
