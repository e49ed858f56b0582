/*
 * Right-side red-packet bubble, view type 27. It is bound through the same RedPacketBinder as the
 * incoming side and uses the same 55%-of-screen width.
 */
package im.message.redpacket;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

/**
 * 右侧红包
 */
public class RedPacketOutProvider extends OutAvatarMessageProvider {
    @Override
    public int contentLayout() {
        return R.layout.list_item_message_chatroom_redpackage_out;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        RedPacketBinder.bindRedPacket(mContext, holder, message, true);
    }

    @Override
    public int viewType() {
        return 27;
    }

    @Override
    public boolean isReadStatusVisible() {
        // Returns false so red-packet bubbles report no read status to the base class.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // On a 720px-wide screen this gives a width of 396px, with the height wrapping content.
        return new ViewGroup.LayoutParams((int)(widthPixels * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
