/*
 * Binds photo entries into cells of the item_trend_photo_list layout. An entry whose type is 1
 * gets a fixed video icon centred on a grey background. Every other entry is cropped to fill the
 * cell and loaded through imageLoader. The owner must assign imageLoader before such an entry is
 * bound, because convert uses it without a check.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.common.image.TuKuImageView;
import cn.lannenia.peanut.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lib.app.util.image.PhotoImageLoader;
import lib.app.main.module.trend.PhotoBean;

public class PhotoListAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public PhotoImageLoader imageLoader;
    public boolean useThumbnail;

    public PhotoListAdapter() {
        super(R.layout.item_trend_photo_list);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoBean item) {
        TuKuImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvCute = helper.getView(R.id.tv_cute);
        View mask = helper.getView(R.id.view_mask);
        if (item.type == 1) {
            ivPhoto.setBackgroundColor(mContext.getResources().getColor(R.color.color_e9e9e9));
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivPhoto.setImageResource(R.mipmap.picture_icon_video);
        } else {
            // Resetting the scale type and clearing the background undo what a type 1 entry may
            // have left on a recycled view.
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivPhoto.setBackgroundResource(0);
            // The last argument is the inverse of useThumbnail, so when useThumbnail is true the
            // loader gets false alongside thumbPath.
            imageLoader.loadPhoto(ivPhoto, item.path, R.drawable.trend_photo_placeholder, item.thumbPath, !useThumbnail);
        }
    }
}
