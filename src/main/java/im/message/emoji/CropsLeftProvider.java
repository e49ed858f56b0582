/*
 * Left-side row provider for crops emoji messages: it uses the shared crops layout and reports
 * view type 33, and after the base class binds the row it hands the emoji content to
 * CropsEmojiHelper.
 */
package im.message.emoji;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * 左
 */

public class CropsLeftProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_crops;
    }

    @Override
    public int viewType() {
        return 33;
    }


    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        CropsEmojiHelper.showCropsEmoji(mContext,holder, message,false);
    }
}
