/*
 * Left-side text bubble, view type 1. The avatar base class binds its parts first, then TextBinder
 * sets the content using the inherited clickListener.
 */
package im.message.text;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * 左侧文本
 */
public class TextInProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_text_in;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        TextBinder.bindText(mContext, holder, message, false, clickListener);
    }

    @Override
    public int viewType() {
        return 1;
    }

}
