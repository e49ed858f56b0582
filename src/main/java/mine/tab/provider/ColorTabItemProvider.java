/*
 * Binds one coloured menu row of the mine tab: title, description, an icon loaded from item.icon,
 * and a background, title colour and arrow that depend on night mode. The description colour comes
 * from the item's desc_rgb when that value parses. Otherwise it falls back to the same theme
 * colour as the title.
 */
package mine.tab.provider;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.core.main.account.UserSession;
import app.common.Logger;
import app.image.ImageLoader2;
import app.ui.util.ChatRoomUtilsKt;
import app.contract.MineTabData;

public class ColorTabItemProvider
        extends BaseItemProvider<MineTabData, DefaultViewHolder> {
    @Override
    public int viewType() {
        // The multi-type adapter routes items whose type is 2 to this provider.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_set_layout;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineTabData data, int position) {
        boolean isNightMode = UserSession.isNightMode();
        UserTabItem item = data.getTabItem();

        TextView titleView = helper.getView(R.id.tvTitle);
        TextView descView = helper.getView(R.id.tvDesc);
        NetImageView ivIcon = helper.getView(R.id.ivIcon);

        titleView.setText(item.title);
        descView.setText(item.desc);

        ImageLoader2.getInstance().displayWithOptions(mContext, ivIcon, item.icon, ChatRoomUtilsKt.createEmptyOptions());

        helper.setBackgroundRes(R.id.rootView, isNightMode ? R.drawable.no_wrap_black_item_ic :
                R.drawable.no_wrap_white_item_ic);
        titleView.setTextColor(ContextCompat.getColor(mContext, isNightMode ? R.color.white : R.color.royal_purple));

        // Here 0 means no parsed colour, so a value that parses to 0 (fully transparent, e.g.
        // "00000000") also gets the theme fallback.
        int descColor = 0;
        if (!TextUtils.isEmpty(item.desc_rgb)) {
            try {
                String descRgb = item.desc_rgb;
                // Color.parseColor needs a leading '#', so "FF8800" becomes "#FF8800" and parses
                // to 0xFFFF8800.
                if (!descRgb.startsWith("#")) {
                    descRgb = "#" + descRgb;
                }
                descColor = Color.parseColor(descRgb);
            } catch (Exception e) {
                // A malformed value makes parseColor throw IllegalArgumentException, which is
                // logged here and leaves descColor at 0.
                Logger.error(e.getMessage());
            }
        }
        if (descColor == 0) {
            descColor = ContextCompat.getColor(mContext, isNightMode ? R.color.white : R.color.royal_purple);
        }
        descView.setTextColor(descColor);

        helper.setImageResource(R.id.ivRight, isNightMode ? R.drawable.no_wrap_ic_arrow_right_gray :
                R.drawable.no_wrap_ic_arrow_right);
    }
}
