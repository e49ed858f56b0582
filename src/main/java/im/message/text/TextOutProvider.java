/*
 * Right-side text bubble, view type 2. The avatar base class binds its parts first, then
 * TextBinder sets the content with out set to true.
 */
package im.message.text;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

/**
 * 右侧文本
 */
public class TextOutProvider extends OutAvatarMessageProvider {


    @Override
    public int contentLayout() {
        return R.layout.list_item_message_text_out;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        TextBinder.bindText(mContext, holder, message, true, clickListener);
    }

    @Override
    public int viewType() {
        return 2;
    }

}
