/*
 * Two overloads fill the same row, one from an IM session wrapper and one from a StrangerBean.
 * They read the same fields from different places, and both end in bindUnread.
 */
package app.message.recent;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.time.TimeFormatter;
import app.image.ImageLoader2;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.StrangerBean;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Fills a row of the recent-contact lists (layout item_recent): avatar, name, the last message,
 * its time and the unread badge ("99+" above 99; hidden at 0).
 */
public final class RecentItemBinder {

    private RecentItemBinder() {
    }

    public static void bind(BaseViewHolder helper, IMessageWrapper item) {
        // A null item returns early, so a recycled holder keeps whatever it last showed.
        if (item == null) {
            return;
        }
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // An empty or null avatar url shows the default drawable instead of starting a load.
        if (TextUtils.isEmpty(item.getAvatar())) {
            avatar.setImageResource(R.drawable.icon_avatar_default);
        } else {
            ImageLoader2.getInstance().loadAvatar(avatar.getContext(), avatar, item.getAvatar());
        }
        helper.setText(R.id.tv_nick_name, item.getNickName());
        helper.setText(R.id.tv_message, item.getMessage());
        // A time of 0 or below leaves the time blank instead of formatting it.
        helper.setText(R.id.tv_time, item.getMessageTime() > 0 ? TimeFormatter.format(item.getMessageTime()) : "");
        bindUnread(helper, item.getUnreadNum());
    }

    public static void bind(BaseViewHolder helper, StrangerBean item) {
        if (item == null) {
            return;
        }
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // A stranger without info gets the default avatar and a blank name.
        String url = item.info == null ? null : item.info.avatar;
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.drawable.icon_avatar_default);
        } else {
            ImageLoader2.getInstance().loadAvatar(avatar.getContext(), avatar, url);
        }
        helper.setText(R.id.tv_nick_name, item.info == null ? "" : item.info.nickName);
        helper.setText(R.id.tv_message, item.content);
        helper.setText(R.id.tv_time, item.timestamp > 0 ? TimeFormatter.format(item.timestamp) : "");
        bindUnread(helper, item.unread_count);
    }

    public static void bindUnread(BaseViewHolder helper, int unread) {
        TextView unreadTv = helper.getView(R.id.unread_tv);
        // 150 unread shows "99+" and 99 shows "99"; at 0 or below the text is still set, but the
        // badge is GONE.
        unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
