/*
 * Binds one card holding a vertical list of menu rows, inflating one child view per UserTabItem
 * into linTabList on every bind. Each child follows the single-row rules: the title colour also
 * tints the icon, a 0 from KeyboardUtil.parseColor means the default colour, the red dot shows
 * only when red_dot is 1, and the arrow shows only when the child's own url is non-empty. Each
 * child gets an id from IdGenerator, registered as a child-click id, and carries its item as the
 * tag, so the adapter's click handler reads the tapped entry from the view.
 */
package mine.tab.provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.common.IdGenerator;
import app.core.util.KeyboardUtil;
import app.common.track.EventTracker;
import app.image.ImageLoader2;
import app.ui.util.ChatRoomUtilsKt;
import app.contract.MineTabData;

import java.util.List;

public class TabListProvider
        extends BaseItemProvider<MineTabData, DefaultViewHolder> {
    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_new_peanut_room_more_layout;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineTabData data, int position) {
        List<UserTabItem> items = data.getTabItems();
        LinearLayoutCompat linearLayoutCompat = helper.getView(R.id.linTabList);
        // A null or empty list clears linTabList and returns early, so children from an
        // earlier bind do not stay.
        if (items == null || items.size() == 0) {
            if (linearLayoutCompat != null) linearLayoutCompat.removeAllViews();
            return;
        }
        if (linearLayoutCompat != null) {
            // Old children are removed before inflating, so a rebind of a recycled holder does not
            // append a second set.
            linearLayoutCompat.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (UserTabItem item : items) {
                View view = inflater.inflate(R.layout.no_wrap_peanut_choose_star_list_item, linearLayoutCompat, false);
                NetImageView ivIcon = view.findViewById(R.id.ivIcon);

                ImageLoader2.getInstance().displayWithOptions(mContext, ivIcon, item.icon, ChatRoomUtilsKt.createEmptyOptions());
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(item.title);
                int titleColor = KeyboardUtil.parseColor(item.title_rgb);
                if (titleColor != 0) {
                    tvTitle.setTextColor(titleColor);
                    ivIcon.setImageTintList(ColorStateList.valueOf(titleColor));
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    ivIcon.setImageTintList(null);
                }
                // Any red_dot other than 1 hides the dot, for example 0 or 2.
                view.findViewById(R.id.viewTitleRedPoint).setVisibility(item.red_dot == 1 ? View.VISIBLE : View.GONE);
                TextView tvDesc = view.findViewById(R.id.tvDesc);
                tvDesc.setText(item.desc);
                int colorDesc = KeyboardUtil.parseColor(item.desc_rgb);
                if (colorDesc == 0) {
                    colorDesc = ContextCompat.getColor(mContext, R.color.dark_silver);
                }
                tvDesc.setTextColor(colorDesc);
                view.findViewById(R.id.ivRight).setVisibility(TextUtils.isEmpty(item.url) ? View.GONE : View.VISIBLE);

                // The check uses the card's URL, not the child's, so a matching card records one
                // tracking event per child on each bind; getUrl() must not be null once items are
                // present.
                if (data.getUrl().startsWith("wlpeanut://back/pack/list")) {
                    EventTracker.track(mContext, -109L, 6,
                            "", "", "");
                }
                // Ids must differ between children so that each registered click id maps to one
                // view.
                int id = IdGenerator.generateId();
                view.setId(id);
                view.setTag(item);
                linearLayoutCompat.addView(view);
                helper.addOnClickListener(id);
            }
        }
    }
}
