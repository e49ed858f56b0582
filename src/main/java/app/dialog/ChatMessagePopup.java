/*
 * Shows one chat-room message as a full-width popup at the parent view's top edge and hides it
 * after a delay. showMessage fills the bound layout from the message wrapper with the nickname,
 * sex badge, age, optional level icon, emoji-rendered text and avatar. It then starts the dismiss
 * timer and places the popup; any exception along the way dismisses it instead. scheduleDismiss
 * and dismiss share one CountDownTimer field, so each showing replaces the previous countdown and
 * dismissing cancels it. Avatar taps go to the listener set through setListener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.binding.GiftPopupBinding;
import app.ui.util.ChatRoomUtilsKt;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.peanut.R;

import common.DensityUtil;
import app.common.track.EventTracker;

import app.image.ImageLoader2;

import app.core.im.chat.input.emoji.EmojiTextHelper;

/**
 * 用于房间内显示用户发送的文字消息
 */
public class ChatMessagePopup extends PopupWindow {
    public Context context;
    public CountDownTimer countDownTimer;
    public GiftPopupBinding binding;
    // 点击 Item 回调接口
    public ItemClickListener listener;

    public ChatMessagePopup(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(DensityUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.Animation_EmotionPopup);
        binding = GiftPopupBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public void showMessage(final View parent, final ChatRoomMessageWrapper item, final int dismissDelay) {
        try {
            binding.nickNameText.setText(item.getNickName());
            // Sex 0 and 1 pick the user_chat_male or user_chat_female drawable for the age badge;
            // any other value hides the badge, though its text is still set below.
            switch (item.getSex()) {
                case 0:
                    binding.ageText.setVisibility(View.VISIBLE);
                    binding.ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_chat_male, 0, 0, 0);
                    break;
                case 1:
                    binding.ageText.setVisibility(View.VISIBLE);
                    binding.ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_chat_female, 0, 0, 0);
                    break;
                default:
                    binding.ageText.setVisibility(View.GONE);
                    break;
            }
            binding.ageText.setText(item.getAge() + "岁");
            String levelIcon = item.getLevelIcon();
            // A null or empty level icon URL hides the level image instead of loading one.
            if (TextUtils.isEmpty(levelIcon)) {
                binding.levelImage.setVisibility(View.GONE);
            } else {
                ImageLoader2.getInstance().load(parent.getContext(), binding.levelImage, levelIcon,
                        ChatRoomUtilsKt.createEmptyOptions());
                binding.levelImage.setVisibility(View.VISIBLE);
            }
            binding.messageText.setSelected(true);
            binding.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            SpannableString spannableString = EmojiTextHelper.buildSpannable(context,
                    item.getMessage().toString(), 0.34f, 0);
            binding.messageText.setText(spannableString);
            ImageLoader2.getInstance().load(parent.getContext(), binding.avatarImage,
                    ChatRoomUtilsKt.getThumbnailUrl(item.getAvatar()),
                    ChatRoomUtilsKt.getDefaultPlaceholder());
            // The listener is read when the avatar is tapped, not when the message is shown, so
            // setListener may also be called after showMessage.
            binding.avatarImage.setOnClickListener(view -> {
                EventTracker.trackClick(context, -171L, 5);
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            // Exposure is recorded once per showMessage call, before the popup is placed.
            EventTracker.trackExposure(context, -171L, 5);
            // 指定时间后消失
            scheduleDismiss(dismissDelay);
            final int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // The popup goes to x 0 at the parent's on-screen top; with the screen width set in
            // the constructor, it spans the whole screen.
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1]);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling first keeps a pending onFinish from calling dismiss again after the window
        // has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Duration is in seconds, and zero or negative uses the default. For example, 5 becomes a 5000
     * ms timer with 1000 ms ticks that do nothing, and onFinish dismisses the popup.
     */
    public final void scheduleDismiss(final long duration) {
        // 默认显示 120s
        long showTime = duration <= 0 ? 120 : duration;
        // The previous timer is cancelled so that only the latest call decides when the popup
        // closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(showTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * 点击 Item 回调
     */
    public interface ItemClickListener {
        void onItemClick(ChatRoomMessageWrapper item);
    }
}
