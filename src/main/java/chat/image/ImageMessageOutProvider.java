/*
 * Provides the row for outgoing image messages, with the same ImageMessageHelper binding as the
 * incoming provider but its own layout and view type 6.
 */
package chat.image;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

public class ImageMessageOutProvider extends OutAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_img_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // Unlike the incoming provider, this one registers no long click on R.id.image_view.
        ImageMessageHelper.bindImageMessage(mContext,helper,item,true);
    }

    @Override
    public int viewType() {
        return 6;
    }

}
