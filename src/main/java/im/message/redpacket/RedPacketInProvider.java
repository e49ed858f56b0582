/*
 * Left-side red-packet bubble, view type 26. The avatar base class binds the shared parts first,
 * then RedPacketBinder fills in the packet content.
 */
package im.message.redpacket;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * 左侧红包
 */
public class RedPacketInProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_chatroom_redpackage_in;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        RedPacketBinder.bindRedPacket(mContext, holder, message, false);
    }

    @Override
    public int viewType() {
        return 26;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // The bubble takes 55% of the screen width and wraps its height. For example, 1080px gives
        // 594px.
        return new ViewGroup.LayoutParams((int)(widthPixels * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
