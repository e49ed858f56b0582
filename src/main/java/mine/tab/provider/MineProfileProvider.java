/*
 * Binds the profile header of the mine tab from a MineTabBean: name, avatar with its dress-up
 * frame, id, follow/fan/visitor counts with new-count badges, VIP status and a row of finder
 * entries. Counts come from the bean's UserInfo, while VIP data comes from UserSession. Finder
 * entries are inflated again on each bind. Each gets a generated id that is registered as a
 * child-click id, and its UserTabItem is stored as the view tag, so a click handler can tell which
 * entry was tapped.
 */
package mine.tab.provider;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.AvatarView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.MineTabBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.core.main.account.UserSession;
import app.image.ImageLoader2;
import app.contract.MineTabData;

import java.util.List;

public class MineProfileProvider
        extends BaseItemProvider<MineTabData, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_main_my_tab_header_layout;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineTabData data, int position) {
        // Any other payload, or a bean without schema, returns before any view is touched, so the
        // header keeps whatever the previous bind wrote.
        if (!(data.getData() instanceof MineTabBean)) return;
        MineTabBean bean = (MineTabBean) data.getData();
        UserInfo userInfo = bean.schema;
        if (userInfo == null) return;
        TextView tvUsername = helper.getView(R.id.tvUsername);
        tvUsername.setText(userInfo.nick_name);
        AvatarView ivAvatar = helper.getView(R.id.ivAvatar);
        ivAvatar.loadAvatar(userInfo.avatar, userInfo.getDressUp().avatar_dress);
        ivAvatar.setBorder(Color.WHITE, 3.0F);
        TextView tvId = helper.getView(R.id.tvId);
        // Numbers are turned into text before setText, because passing a bare int would be read as
        // a string resource id.
        tvId.setText(String.valueOf(userInfo.peanut_id));
        helper.setText(R.id.tvFollow, userInfo.attentions + "")
                .setText(R.id.tvFans, userInfo.fans + "")
                .setText(R.id.tvView, userInfo.visitors + "");
        TextView tvNewViews = helper.getView(R.id.tvNewViews);
        // Badges show only for positive counts; 0 or a negative value hides them with GONE, so
        // they take no space.
        if (userInfo.new_visitors > 0) {
            tvNewViews.setVisibility(View.VISIBLE);
            tvNewViews.setText(userInfo.new_visitors + "");
        } else {
            tvNewViews.setVisibility(View.GONE);
        }
        TextView tvNewFans = helper.getView(R.id.tvNewFans);
        if (userInfo.new_fans > 0) {
            tvNewFans.setVisibility(View.VISIBLE);
            tvNewFans.setText(userInfo.new_fans + "");
        } else {
            tvNewFans.setVisibility(View.GONE);
        }
        NetImageView ivVipIcon = helper.getView(R.id.ivVipIcon);
        // VIP status is read from the session, not from userInfo. Any level above 0 shows the
        // level name and the remote icon; otherwise the row shows a fixed drawable and the no-VIP
        // text.
        if (UserSession.getVipLevel() > 0) {
            helper.setText(R.id.tvVipStatus,
                    mContext.getString(R.string.no_wrap_vip_level_df, UserSession.getVipName()));
            ImageLoader2.getInstance().display(mContext, ivVipIcon, UserSession.getVipIconUrl());
        } else {
            helper.setText(R.id.tvVipStatus, mContext.getString(R.string.no_wrap_no_vip_status));
            ivVipIcon.setImageResource(R.drawable.no_wrap_vip_creator_ic);
        }

        ViewGroup flexboxLayout = helper.getView(R.id.flexboxLayout);
        List<UserTabItem> items = bean.finders;
        // Clearing first keeps a rebind from stacking a second copy of the finder entries.
        flexboxLayout.removeAllViews();
        if (items != null && !items.isEmpty()) {
            flexboxLayout.setVisibility(View.VISIBLE);
            for (UserTabItem item : items) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.no_wrap_peanut_extra_chat_pan_layout, flexboxLayout, false);
                ImageView iconView = view.findViewById(R.id.finder_icon_iv);
                ImageLoader2.getInstance().display(mContext, iconView, item.icon);
                TextView titleView = view.findViewById(R.id.finder_title_view);
                titleView.setText(item.title);
                view.setTag(item);
                // a generated id lets the adapter route clicks on each finder entry
                int iconId = View.generateViewId();
                view.setId(iconId);
                flexboxLayout.addView(view);
                helper.addOnClickListener(iconId);
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }

        // These fixed child ids are registered on every bind, alongside the generated finder ids.
        helper.addOnClickListener(
                R.id.tvUsername,
                R.id.ivAvatar,
                R.id.relStatus,
                R.id.linFollow,
                R.id.linFans,
                R.id.linView,
                R.id.tvId,
                R.id.ivDecorate,
                R.id.relVipStatus,
                R.id.tvNewLevel
        );
    }
}
