/*
 * Shared binder for red-packet bubbles on both sides of the chat, called by the in and out
 * providers after their base convert. It takes the red-packet payload from the command attachment
 * and fills the description, title and status texts. It then switches the background selection,
 * status color and icon between a claimable and a not-claimable look.
 */
package im.message.redpacket;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 红包
 */
public class RedPacketBinder {

    public static void bindRedPacket(Context context, DefaultViewHolder holder, IMessageWrapper message, boolean out) {
        MsgAttachment attachment = message.getAttachment();
        if(!(attachment instanceof CommandAttachment)) return;
        IAttachmentBean bean = ((CommandAttachment)attachment).getData();
        // Any other payload returns before a view is changed.
        if(!(bean instanceof ChatRoomRedPackageAttachment)) return;
        ChatRoomRedPackageAttachment redPackageAttachment = (ChatRoomRedPackageAttachment)bean;

        holder.setText(R.id.tv_desc, redPackageAttachment.getDescText());
        holder.setText(R.id.tv_title, redPackageAttachment.getTitle());
        holder.setText(R.id.tv_status, redPackageAttachment.getStatus());
        View ivbg = holder.getView(R.id.iv_bg);
        // When receiving is not enabled, iv_bg is marked selected, the status becomes color_a3a4a6
        // and the read icon shows. The else branch sets all three back, which a view reused from a
        // claimed packet needs.
        if(!redPackageAttachment.enableReceive()){
            ivbg.setSelected(true);
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_a3a4a6));
            holder.setImageResource(R.id.iv_icon, R.mipmap.icon_red_package_read);
        } else {
            ivbg.setSelected(false);
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_c0c0c0));
            holder.setImageResource(R.id.iv_icon, R.mipmap.icon_red_package_unread);
        }
        // The tap area is registered with the holder, so clicks are reported through the adapter's
        // child-click handling.
        holder.addOnClickListener(R.id.red_packet_space);
    }
}
