/*
 * Binds one plain menu row: icon, title with an optional server colour and red dot, a description,
 * and a right arrow whose visibility follows whether the row has a URL. A parsed title colour also
 * tints the icon. Without one, the title falls back to black text and the icon has no tint.
 */
package mine.tab.provider;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.core.util.KeyboardUtil;
import app.common.track.EventTracker;
import app.image.ImageLoader2;
import app.ui.util.ChatRoomUtilsKt;
import app.contract.MineTabData;

public class TabItemProvider
        extends BaseItemProvider<MineTabData, DefaultViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_choose_star_layout;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineTabData data, int position) {
        UserTabItem item = data.getTabItem();
        NetImageView ivIcon = helper.getView(R.id.ivIcon);
        ImageLoader2.getInstance().displayWithOptions(mContext, ivIcon, item.icon, ChatRoomUtilsKt.createEmptyOptions());
        helper.setText(R.id.tvTitle, item.title);
        int titleColor = KeyboardUtil.parseColor(item.title_rgb);
        // A 0 from KeyboardUtil.parseColor is read as no colour, so the defaults apply. The else
        // branches reset colour and tint because a recycled view keeps the last row's values.
        if (titleColor != 0) {
            helper.setTextColor(R.id.tvTitle, titleColor);
            ivIcon.setImageTintList(ColorStateList.valueOf(titleColor));
        } else {
            helper.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, R.color.black));
            ivIcon.setImageTintList(null);
        }
        if (item.red_dot == 1) {
            helper.setVisible(R.id.tvTitleRedPoint, true);
        } else {
            helper.setGone(R.id.tvTitleRedPoint, false);
        }
        helper.setText(R.id.tvDesc, item.desc);
        int colorDesc = KeyboardUtil.parseColor(item.desc_rgb);
        helper.setTextColor(R.id.tvDesc, colorDesc == 0 ?
                ContextCompat.getColor(mContext, R.color.dark_silver) : colorDesc);
        helper.setGone(R.id.ivRight, !TextUtils.isEmpty(data.getUrl()));


        // Binding a row whose URL starts with this link records a tracking event on each bind
        // rather than on click; getUrl() is dereferenced here, so it must not be null.
        if (data.getUrl().startsWith("wlpeanut://back/pack/list")) {
            EventTracker.track(mContext, -109L, 6,
                    "", "", "");
        }
    }
}
