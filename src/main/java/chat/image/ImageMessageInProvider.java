/*
 * Provides the row for incoming image messages: it inflates list_item_message_img, adds the avatar
 * framing from its base class, and delegates image binding to ImageMessageHelper.
 */
package chat.image;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

public class ImageMessageInProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_img;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // The long click is registered on the image view itself, so the adapter's child long-click
        // handling receives it.
        helper.addOnLongClickListener(R.id.image_view);
        ImageMessageHelper.bindImageMessage(mContext,helper,item,false);
    }

    @Override
    public int viewType() {
        // This is view type 5, the same value LantaRenImageProvider returns.
        return 5;
    }

}
