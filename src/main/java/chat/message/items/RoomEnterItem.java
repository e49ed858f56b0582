/*
 * Builds the room-entry notice for chat-room messages. When the sender has an income background
 * URL, that image is loaded asynchronously and applied to the item container at a fixed 200x28 dp
 * size. Otherwise the container wraps its content at 30 dp high with the default background. A
 * level icon is shown when present. The nickname is shortened to six characters and highlighted in
 * a color chosen by which background branch ran. Items that are not ChatRoomMessageWrapper are
 * left untouched.
 */
package chat.message.items;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import shared.media.image.ImageLoader;
import app.image.ImageLoader2;
import app.image.callback.ImageLoadCallback;
import common.DensityUtil;
import app.core.util.KeyboardUtil;

import chat.message.base.ClickableMessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入房间item
 */
public class RoomEnterItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        if (item instanceof ChatRoomMessageWrapper) {
            ViewGroup itemLayout = holder.getView(R.id.item_layout);
            ChatRoomMessageWrapper chatRoomMessageWrapper = (ChatRoomMessageWrapper) item;
            String balanceGift = chatRoomMessageWrapper.getIncomeBg();
            boolean isNobleUser = !TextUtils.isEmpty(balanceGift);
            if (isNobleUser) {
                // The URL is stored as a tag on the container so the asynchronous callback can
                // tell whether this view still belongs to the same binding.
                itemLayout.setTag(R.id.item_layout, balanceGift);
                ImageLoader2.getInstance().loadWithOptions(mContext, balanceGift, new ImageLoader.ImageLoadOptions(0, 0),
                        new ImageLoadCallback() {
                            @Override
                            public void onLoaded(Drawable drawable) {
                                // If the view was rebound to another message before the image
                                // arrived, the stale drawable is dropped instead of overwriting
                                // the newer binding. This covers the default branch too, because
                                // that branch clears the tag.
                                if (!balanceGift.equals(itemLayout.getTag(R.id.item_layout))) {
                                    return;
                                }
                                ViewGroup.LayoutParams params1 = itemLayout.getLayoutParams();
                                params1.width = DensityUtil.dp2px(mContext, 200.0F);
                                params1.height = DensityUtil.dp2px(mContext, 28.0F);
                                itemLayout.setLayoutParams(params1);
                                itemLayout.setBackground(drawable);
                            }
                        });
            } else {
                // Clearing the tag invalidates any load still pending from an earlier binding. The
                // size is reset here because a reused container may still carry the 200x28 dp
                // size.
                itemLayout.setTag(R.id.item_layout, null);
                ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = DensityUtil.dp2px(mContext, 30.0F);
                itemLayout.setLayoutParams(params);
                itemLayout.setBackgroundResource(R.drawable.shape_room_message_bg);
            }
            ImageView imgIcon = holder.getView(R.id.leave_img);
            String levelIcon = chatRoomMessageWrapper.getLevelIcon();
            if (TextUtils.isEmpty(levelIcon)) {
                imgIcon.setVisibility(View.GONE);
                // Clearing the drawable drops the previous binding's icon.
                imgIcon.setImageResource(0);
            } else {
                imgIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadWithOptions(mContext, imgIcon, levelIcon,
                        new ImageLoader.ImageLoadOptions(0, 0,
                                ImageView.ScaleType.CENTER));
            }
            TextView tvContent = holder.getView(R.id.content_txt);
            String nick = chatRoomMessageWrapper.getNickName();
            String substring = nick;
            // Names longer than six characters are cut, so "abcdefgh" becomes "abcdef…"; the
            // shortened name is also the only highlighted part.
            if (nick.length() > 6) {
                substring = nick.substring(0, 6) + "…";
            }
            HighLightTextBean textBean = new HighLightTextBean();
            textBean.text = substring + " 进入房间";
            textBean.hl_color = isNobleUser ? "#FFD886" : "#49D2CA";
            List<String> tempStrings = new ArrayList<>();
            tempStrings.add(substring);
            textBean.hl_parts = tempStrings;
            tvContent.setText(KeyboardUtil.highLightText(mContext, textBean, R.color.white));
            holder.addOnClickListener(R.id.item_layout);
        }
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_enter;
    }

    @Override
    public int viewType() {
        return 37;
    }
}
