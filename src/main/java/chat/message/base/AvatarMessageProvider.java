/*
 * Binds the shared frame of avatar chat bubbles: post time, avatar with optional frame, wealth
 * badge, nickname and gender tag, read state and send state. bindCommon does all of it and is what
 * subclasses call; convert here treats the message as from another user, and subclasses override
 * convert to choose the side. Chat-room wrappers add room data such as frame, level icon, nickname
 * and gender, while other wrappers get a plain avatar with those extras hidden. Several views may
 * be absent from a layout and are null-checked before use.
 */
package chat.message.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.AvatarView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import shared.media.image.ImageLoader;
import app.image.ImageLoader2;
import app.common.time.TimeFormatter;

public abstract class AvatarMessageProvider extends ClickableMessageProvider {

    public ViewGroup.LayoutParams createLayoutParams(Context context) {
        return null;
    }

    public void bindCommon(DefaultViewHolder helper, IMessageWrapper wrapper, int i, boolean isFromSelf) {

        AvatarView avatarView = (AvatarView) helper.getView(R.id.iv_avatar);
        ImageView tvWealth = (NetImageView) helper.getView(R.id.iv_wealth);
        View viewServiceIcon = helper.getView(R.id.tv_post_time);
        // The time header is shown only when showTime returns Boolean.TRUE; any other result hides
        // it.
        if (viewServiceIcon != null) {
            if (wrapper.showTime() == Boolean.TRUE) {
                helper.setText(R.id.tv_post_time, TimeFormatter.format(wrapper.getMessageTime()));
                helper.setVisible(R.id.tv_post_time, true);
            } else {
                helper.setGone(R.id.tv_post_time, false);
            }
        }

        viewServiceIcon = helper.getView(R.id.tv_post_time);
        if (viewServiceIcon != null) {
            if (wrapper.showTime() == Boolean.TRUE) {
                helper.setText(R.id.tv_post_time, TimeFormatter.format(wrapper.getMessageTime()));
                helper.setVisible(R.id.tv_post_time, true);
            } else {
                helper.setGone(R.id.tv_post_time, false);
            }
        }

        if (avatarView != null) {
            // Only chat-room wrappers carry an avatar frame URL; others pass an empty string.
            if (wrapper instanceof ChatRoomMessageWrapper) {
                ChatRoomMessageWrapper chatRoomMessageWrapper = (ChatRoomMessageWrapper) wrapper;
                String frameUrl = chatRoomMessageWrapper.getAvatarDress();

                avatarView.setAvatar(wrapper.getAvatar(), frameUrl);
            } else {
                avatarView.setAvatar(wrapper.getAvatar(), "");
            }
        }

        if (tvWealth != null) {
            // The badge shows only for chat-room wrappers with a non-empty level icon URL; every
            // other case hides it, so a reused row never keeps an earlier badge.
            if (wrapper instanceof ChatRoomMessageWrapper) {
                String level = ((ChatRoomMessageWrapper) wrapper).getLevelIcon();
                if (TextUtils.isEmpty(level)) {
                    tvWealth.setVisibility(View.GONE);
                } else {
                    ImageLoader2.getInstance().load(mContext, tvWealth, level, new ImageLoader.ImageLoadOptions(0, 0));
                    tvWealth.setVisibility(View.VISIBLE);
                }
            } else {
                tvWealth.setVisibility(View.GONE);
            }
        }

        TextView tvNick = (TextView) helper.getView(R.id.tv_nick);
        TextView tvGender = (TextView) helper.getView(R.id.tv_gender);

        // The sender's own bubbles never show nickname or gender; for others they appear only in
        // chat rooms. Sex 0 gets the f492bc style with the girl icon, any other value the 7a91ff
        // style with the boy icon. These two views are used without null checks, so every layout
        // bound here must contain them.
        if (isFromSelf) {
            tvNick.setVisibility(View.GONE);
            tvGender.setVisibility(View.GONE);
        } else {
            if (wrapper instanceof ChatRoomMessageWrapper) {
                tvNick.setVisibility(View.VISIBLE);
                tvNick.setText(((ChatRoomMessageWrapper) wrapper).getNickName());
                tvGender.setVisibility(View.VISIBLE);
                if (wrapper.getSex() == 0) {
                    tvGender.setTextColor(mContext.getResources().getColor(R.color.color_f492bc));
                    tvGender.setBackgroundResource(R.drawable.shape_empty_f492bc_r10);
                    tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
                } else {
                    tvGender.setTextColor(mContext.getResources().getColor(R.color.color_7a91ff));
                    tvGender.setBackgroundResource(R.drawable.shape_empty_7a91ff_r10);
                    tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
                }
                tvGender.setText(wrapper.getAge() + "岁");
            } else {
                tvNick.setVisibility(View.GONE);
                tvGender.setVisibility(View.GONE);
            }
        }

        // 已读/未读
        if (isReadStatusVisible()) {
            // The text and the view's selected state both follow the remote-read flag;
            // InAvatarMessageProvider turns this block off.
            TextView readStatusTv = (TextView) helper.getView(R.id.read_status_tv);
            if (readStatusTv != null) {
                readStatusTv.setText(mContext.getString((wrapper.isRemoteRead()) ? R.string.readed : R.string.un_read));
                readStatusTv.setSelected(wrapper.isRemoteRead().booleanValue());
            }
        }

        //点击头像
        helper.addOnClickListener(R.id.iv_avatar);

        // Send status is bound last and only changes anything for messages backed by an SDK
        // IMMessage.
        bindSendStatus(helper, wrapper);
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper wrapper, int i) {
        bindCommon(helper, wrapper, i, false);
    }

    /**
     * Returns true here, so read status shows unless a subclass overrides this.
     */
    public boolean isReadStatusVisible() {
        return true;
    }

    /**
     * Wrappers whose package object is not an IMMessage return early and leave progress and status
     * views as they were. Failed messages show the status marker, sending ones the progress bar,
     * and every other status hides both; once an IMMessage is present, both views must exist in
     * the layout.
     */
    public final void bindSendStatus(BaseViewHolder helper, IMessageWrapper wrapper) {
        Object pkg = wrapper.getPackageObj();
        if (!(pkg instanceof IMMessage)) {
            return;
        }
        IMMessage message = (IMMessage) pkg;
        ProgressBar progressBar = helper.getView(R.id.progress);
        View tvStatus = helper.getView(R.id.tv_message_status);
        switch (message.getStatus()) {
            case fail:
                progressBar.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Layout resource for the message body, supplied by each concrete provider.
     */
    public abstract int contentLayout();
}
