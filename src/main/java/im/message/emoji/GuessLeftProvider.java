/*
 * Left-side row provider for guess emoji messages: it uses the guess layout and reports view type
 * 31, and after the base class binds the row it passes the content to GuessEmojiHelper.
 */
package im.message.emoji;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * 猜拳左
 */

public class GuessLeftProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_guess;
    }

    @Override
    public int viewType() {
        return 31;
    }


    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        GuessEmojiHelper.showGuessEmoji(mContext,holder, message,false);
    }
}
