/*
 * Binds the user header of room message rows: avatar thumbnail, nickname coloured by privilege, a
 * role icon for ANCHOR or MANAGER, and a row of medal images. convert fills the header only for
 * chat-room wrappers and clears it for others. addMedalTags reuses image views already in the
 * container, appends new ones when more medals arrive and hides leftovers. avatarSize is computed
 * on the first chat-room bind and reused by later binds on the same provider.
 */
package chat.message.base;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;

import shared.media.image.ImageLoader;
import app.image.ImageLoader2;
import common.DensityUtil;
import app.common.image.UrlThumbnail;

import java.util.List;

public abstract class RoomUserMessageProvider extends ClickableMessageProvider {
    /**
     * Avatar thumbnail size in pixels; 0 means not yet computed, and the first chat-room bind sets
     * it from 60 dp.
     */
    public int avatarSize;

    public final void setNickColor(TextView tvNick, boolean highlightPrivilege) {
        if (highlightPrivilege) {
            setTextColorRes(tvNick, R.color.color_ffc851);
        } else {
            setTextColorRes(tvNick, R.color.white);
        }
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper wrapper, int i) {
        TextView tvNick = (TextView) helper.getView(R.id.tv_nick);
        ImageView ivRole = (ImageView) helper.getView(R.id.role_img);
        LinearLayoutCompat layTags = (LinearLayoutCompat) helper.getView(R.id.tags_view);
        NetImageView ivAvatar = helper.getView(R.id.avatar_iv);

        if (wrapper instanceof ChatRoomMessageWrapper) {
            if (avatarSize == 0) {
                avatarSize = DensityUtil.dp2px(mContext, 60);
            }
            ChatRoomMessageWrapper roomWrapper = (ChatRoomMessageWrapper) wrapper;
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadAvatar(mContext, ivAvatar, UrlThumbnail.getNewUrl(roomWrapper.getAvatar(), avatarSize));
            tvNick.setVisibility(View.VISIBLE);
            tvNick.setText(roomWrapper.getNickName());
            // The nickname gets the ffc851 colour only when the extension exists with
            // highlightPrivilege set, and white otherwise, including when the extension is null.
            setNickColor(tvNick, roomWrapper.getImExtension() != null && roomWrapper.getImExtension().highlightPrivilege);

            IMExtension extension = roomWrapper.getImExtension();
            if (extension != null) {
                String userRole = extension.userRole;

                // Only the two role strings get an icon; any other or null role hides the role
                // view and clears its background.
                if ("ANCHOR".equals(userRole)) {
                    ivRole.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance()
                            .loadResource(mContext, ivRole, R.mipmap.icon_role_fz, new ImageLoader.ImageLoadOptions(0, 0, ImageView.ScaleType.CENTER));
                } else if ("MANAGER".equals(userRole)) {
                    ivRole.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance()
                            .loadResource(mContext, ivRole, R.mipmap.icon_role_gl, new ImageLoader.ImageLoadOptions(0, 0, ImageView.ScaleType.CENTER));
                } else {
                    ivRole.setVisibility(View.GONE);
                    ivRole.setBackgroundResource(0);
                }
                //勋章标识
                if (layTags != null) {
                    addMedalTags(layTags.getContext(), layTags, extension.medals);
                }
            } else {
                ivRole.setVisibility(View.GONE);
                ivRole.setBackgroundResource(0);
                if (layTags != null) {
                    layTags.removeAllViews();
                }
            }
        } else {
            // Non-room wrappers hide the nickname and avatar and clear the avatar image; the role
            // view is left as it was.
            tvNick.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.GONE);
            ivAvatar.setImageResource(0);
            if (layTags != null) {
                layTags.removeAllViews();
            }
        }
        // Child click and long-click are registered on the top row for every wrapper type.
        helper.addOnClickListener(R.id.ll_item_top);
        helper.addOnLongClickListener(R.id.ll_item_top);
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_with_user;
    }

    public final void setTextColorRes(TextView textView, int resId) {
        // On API 23 and up the getColor overload taking a theme is called with null; older
        // versions use the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(textView.getContext().getResources().getColor(resId, null));
        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(resId));
        }
    }

    /**
     * Keeps container children lined up with tagList by index, so rows can be rebound without
     * recreating views.
     */
    public final void addMedalTags(Context context, ViewGroup container, List<MakeFriendsTagBean> tagList) {
        int currentTagCount = container.getChildCount();
        // A null or empty list hides every existing child and clears image views instead of
        // removing them, so a later bind can reuse them.
        if (tagList == null || tagList.isEmpty()) {
            if (currentTagCount > 0) {
                for (int i = 0; i < currentTagCount; i++) {
                    View child = container.getChildAt(i);
                    child.setVisibility(View.GONE);
                    if (child instanceof ImageView) {
                        ((ImageView) child).setImageResource(0);
                    }
                }
            }
            return;
        }
        int homeTagCount = tagList.size();
        int index = 0;
        while (index < homeTagCount) {
            MakeFriendsTagBean tag = tagList.get(index);
            ImageView tagImg = null;
            // Tag sizes are divided by 3 before dp conversion; a width of 0 or less means wrap
            // content, and a height of 0 or less means 15 dp. For example tag_w 90 and tag_h 45
            // give 30 dp by 15 dp.
            int itemWeight = tag.getTag_w();
            int itemHeight = tag.getTag_h();
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (itemWeight > 0) {
                width = DensityUtil.dp2px(context, itemWeight / 3f);
            }
            int height = DensityUtil.dp2px(context, itemHeight > 0 ? itemHeight / 3f : 15);

            // An index below the existing child count reuses that child; only ImageView children
            // are shown and resized, and a non-image child at that index gets no image.
            if (index + 1 <= currentTagCount) {
                View child = container.getChildAt(index);
                if (child instanceof ImageView) {
                    child.setVisibility(View.VISIBLE);
                    tagImg = (ImageView) child;
                    ViewGroup.LayoutParams lp = tagImg.getLayoutParams();
                    if (lp != null) {
                        lp.width = width;
                        lp.height = height;
                    }
                }
            } else {
                // Medals beyond the existing children get a new NetImageView appended with the
                // computed size.
                tagImg = new NetImageView(context);
                container.addView(tagImg, new ViewGroup.LayoutParams(width, height));
            }
            if (tagImg != null) {
                tagImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader2.getInstance()
                        .load(context, tagImg, tag.getImage_url(), new ImageLoader.ImageLoadOptions(0, 0, ImageView.ScaleType.FIT_CENTER));
            }
            index++;
        }
        // Children past the new list size are hidden and cleared; for example 5 existing children
        // and 3 tags hide children 3 and 4.
        if (currentTagCount > homeTagCount) {
            for (int i = homeTagCount; i < currentTagCount; i++) {
                View child = container.getChildAt(i);
                child.setVisibility(View.GONE);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(0);
                }
            }
        }
    }

    /**
     * Layout resource for the message body under this header, supplied by each concrete provider.
     */
    public abstract int contentLayout();
}
