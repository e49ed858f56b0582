/*
 * Binds a plain image URL string into a single image cell and registers the cell's container as a
 * clickable child, so taps reach the adapter's child-click listener.
 */
package mine.tab.provider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.image.ImageLoader2;

public class ImageUrlProvider extends BaseItemProvider<String, DefaultViewHolder> {

    public ImageUrlProvider(int width) {
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_peanut_bean_wrap_layout;
    }

    @Override
    public void convert(DefaultViewHolder helper, String data, int position) {
        // Registering the container on each bind lets the adapter's child-click listener receive
        // taps on the whole image frame.
        helper.addOnClickListener(R.id.flImageContainer);
        NetImageView ivImage = helper.getView(R.id.ivImage);
        ImageLoader2.getInstance().display(mContext, ivImage, data);
    }
}
