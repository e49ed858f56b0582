/*
 * Plays a queue of chat-room gift messages one at a time in a popup placed near a parent view.
 * showAt keeps the caller's LinkedList, places the popup by source and display mode, and calls
 * showNext. showNext polls a message, fills the nickname, avatar and gift details, and arms
 * scheduleDismiss. The single CountDownTimer decides what follows: it shows the next message or
 * dismisses, and in combo mode a tick can advance early once busy is set. dismiss cancels the
 * timer, empties the shared queue, clears the current message and busy, and closes the window only
 * while the context is valid.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.binding.PopupMessageBinding;
import app.ui.util.ChatRoomUtilsKt;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.LantaRenGiftAttachment;
import cn.lannenia.peanut.R;

import common.DensityUtil;
import app.core.util.KeyboardUtil;
import app.core.common.ScreenUtils;

import app.image.ImageLoader2;

import java.util.LinkedList;
import java.util.List;

public class GiftMessagePopup extends PopupWindow {
    public Context context;
    public String source;
    public LinkedList<ChatRoomMessageWrapper> messageQueue;
    public PopupMessageBinding binding;
    public CountDownTimer countDownTimer;
    public ChatRoomMessageWrapper currentMessage;
    /**
     * Read by the timer ticks in combo mode; it is set through setBusy and cleared on each early
     * advance and on dismiss.
     */
    public boolean busy;

    public GiftMessagePopup(Context context) {
        this(context, "");
    }

    public GiftMessagePopup(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画样式
        this.setAnimationStyle(R.style.Animation_GiftPopup);
        // 绑定View
        binding = PopupMessageBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // A source of VOICE_ROOM puts the background, times and count views into the selected
        // state; any other source, including the empty default, leaves them unselected.
        if (TextUtils.equals(source, "VOICE_ROOM")) {
            binding.bgLayout.setSelected(true);
            binding.timesText.setSelected(true);
            binding.countText.setSelected(true);
        } else {
            binding.bgLayout.setSelected(false);
            binding.timesText.setSelected(false);
            binding.countText.setSelected(false);
        }
    }

    /**
     * 展示礼物消息提示并在一段时间之后消失
     */
    public void showAt(View parent, LinkedList<ChatRoomMessageWrapper> messages, int displayMode) {
        // The list is kept by reference, not copied, so polling here and clearing in dismiss
        // change the caller's list too.
        this.messageQueue = messages;
        // A null or empty queue closes the popup without showing anything.
        if (messageQueue == null || messageQueue.isEmpty()) {
            dismiss();
            return;
        }
        try {
            final int[] position = new int[2];
            parent.getLocationOnScreen(position);
            boolean isLantaRen = TextUtils.equals("VOICE_ROOM", source);
            // With displayMode 2 and source VOICE_ROOM, the popup sits 10dp from the left and
            // 110dp below the parent's top. Mode 2 with any other source uses 20dp and 136dp, and
            // every other mode uses 50dp for VOICE_ROOM or 85dp otherwise.
            int xPos = isLantaRen ? DensityUtil.dp2px(context, 10) : DensityUtil.dp2px(context, 20);
            int yPos = position[1] + (displayMode == 2 ? isLantaRen ? DensityUtil.dp2px(context, 110) :
                    DensityUtil.dp2px(context, 136) : isLantaRen ? DensityUtil.dp2px(context, 50) :
                    DensityUtil.dp2px(context, 85));
            // The window is shown before showNext binds the first message and starts the timer.
            showAtLocation(parent, Gravity.NO_GRAVITY, xPos, yPos);
            showNext();
        } catch (Exception e) {
            dismiss();
        }
    }

    public void showNext() {
        if (messageQueue != null && !messageQueue.isEmpty()) {
            // A LinkedList can hold null, so a polled null ends the run by dismissing.
            ChatRoomMessageWrapper msg = messageQueue.poll();
            currentMessage = msg;
            if (msg == null) {
                dismiss();
                return;
            }
            // 设置文本和头像
            binding.nickNameText.setText(msg.getNickName());
            ImageLoader2.getInstance().load(context, binding.avatarImage, ChatRoomUtilsKt.getThumbnailUrl(msg.getAvatar()),
                    ChatRoomUtilsKt.getDefaultPlaceholder());
            // countDownTime is the combo countdown in seconds, and resideTime is used as
            // milliseconds; both stay 0 when the attachment is not a LantaRenGiftAttachment.
            long countDownTime = 0;

            // 解析礼物
            long resideTime = 0;
            int sendCount;
            IAttachmentBean attachment = CommandAttachmentUtil.getCommand(msg);
            // Cleared first so a message without a gift attachment doesn't keep the previous
            // target line, count row or gift icon.
            binding.targetText.setText("");
            binding.countLayout.setVisibility(View.GONE);
            binding.giftIconImage.setImageDrawable(null);
            if (attachment instanceof LantaRenGiftAttachment) {
                LantaRenGiftAttachment giftAttachment = (LantaRenGiftAttachment) attachment;
                List<IMUserInfo> targets = giftAttachment.getTargetUsers();
                if (targets != null && !targets.isEmpty()) {
                    // The builder is a shared static instance, so it is emptied before the text is
                    // assembled.
                    StringBuilder builder = KeyboardUtil.sharedBuilder;
                    builder.delete(0, builder.length());
                    builder.append("送了 ");
                    // One target gives "送了 A". Two targets first build "送了 A、B、", drop the
                    // trailing separator, then append the count, giving "送了 A、B共2人".
                    if (targets.size() == 1) {
                        builder.append(targets.get(0).nick_name);
                    } else {
                        for (IMUserInfo user : targets) {
                            builder.append(user.nick_name).append("、");
                        }
                        // 删除最后一个 `、`
                        builder.deleteCharAt(builder.length() - 1);
                        builder.append(String.format("共%s人", targets.size()));
                    }
                    binding.targetText.setText(builder);
                }
                // The combo send count wins; when it is zero or less and a gift is present, the
                // gift's own number replaces it.
                sendCount = giftAttachment.getSeriesSendNum();
                countDownTime = giftAttachment.getSeriesCountDownSeconds();
                GiftBean gift = giftAttachment.getGift();
                if (gift != null) {
                    if (sendCount <= 0) {
                        sendCount = gift.getGiftNum();
                    }
                    ImageLoader2.getInstance().loadSimple(context, binding.giftIconImage, gift.getIcon());
                    resideTime = gift.getScrollResideTime();
                }
                // The count row appears only for a positive count, so a count of 0 with no gift
                // leaves it hidden.
                if (sendCount > 0) {
                    binding.countLayout.setVisibility(View.VISIBLE);
                    binding.countText.setText(String.valueOf(sendCount));
                } else {
                    binding.countLayout.setVisibility(View.GONE);
                }
            }

            // In combo mode, queued messages advance every 800 ms through onFinish, and the last
            // one stays for the combo countdown, e.g. 3 seconds becomes 3000 ms during which ticks
            // may advance early. Without a countdown, a resideTime of 1500 becomes 1800 ms and 0
            // falls through to the 2000 ms default.
            if (countDownTime > 0) {
                if (messageQueue.size() > 0) {
                    scheduleDismiss(800, true, true);
                } else {
                    scheduleDismiss(countDownTime * 1000, true, false);
                }
            } else {
                scheduleDismiss(resideTime > 0 ? resideTime + 300 : resideTime, false, false);
            }
        } else {
            dismiss();
        }
    }

    /**
     * @param duration   驻留时间
     * @param autoNext   连击情况允许自动增加消息展示轮次
     * @param forceShowNext 强制展示下一条而不关注是否正在播放动画
     */
    public final void scheduleDismiss(long duration, boolean autoNext, boolean forceShowNext) {
        // Zero or negative durations become 2000 ms.
        final long show = duration <= 0 ? 2000 : duration;
        // Replacing the timer means each showNext restarts timing from its own message.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(show, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick advances only when autoNext is on, forceShowNext is off and busy is set,
                // and only after more than 800 ms have passed. With 3000 ms, that is once
                // millisUntilFinished drops below 2200. showNext then replaces this timer, so the
                // advance happens at most once per timer.
                if (autoNext && !forceShowNext && GiftMessagePopup.this.busy) {
                    long elapsed = show - millisUntilFinished;
                    if (elapsed > 800) {
                        setBusy(false);
                        showNext();
                    }
                }
            }

            @Override
            public void onFinish() {
                // forceShowNext moves on to the next message, and showNext dismisses if the queue
                // is empty; otherwise the popup closes.
                if (forceShowNext) {
                    showNext();
                } else {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first so that no tick or onFinish runs showNext after the queue
        // is cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
        if (currentMessage != null) {
            currentMessage = null;
        }
        this.setBusy(false);
        // With an invalid context the state is still reset, but the window itself is not
        // dismissed.
        if (!ScreenUtils.isContextValid(context)) return;
        super.dismiss();
    }

    public LinkedList<ChatRoomMessageWrapper> getMessageQueue() {
        return this.messageQueue;
    }

    public void setMessageQueue(LinkedList<ChatRoomMessageWrapper> messageQueue) {
        this.messageQueue = messageQueue;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public ChatRoomMessageWrapper getCurrentMessage() {
        return this.currentMessage;
    }
}
