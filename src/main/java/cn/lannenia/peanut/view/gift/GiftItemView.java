/*
 * Draws one gift tile: it fills price, name, icon, cover and tag images from a GiftBean and shows
 * a status line for limited gifts. bindGift only stores the gift unless the view is attached.
 * Attaching renders it and starts the status timers, while detaching clears the status, drops
 * pending timer messages and cancels image loads. Time-limited gifts re-check their end time each
 * second through timerHandler, and update() restarts the status for a reported GiftBean with the
 * same gift id.
 */
package cn.lannenia.peanut.view.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;

import shared.media.image.ImageLoader;
import shared.media.image.ImageOptions;
import lib.app.common.time.DateUtil;
import lib.app.main.util.ResUtil;
import lib.app.main.databinding.ViewGiftItemBinding;

import ext.timer.core.base.util.DurationFormatter;

import java.util.Observable;
import java.util.Observer;

public class GiftItemView extends FrameLayout implements Observer {
    public ViewGiftItemBinding binding;
    /**
     * Message 1 refreshes an end-time label and message 2 a running countdown. Each re-posts
     * itself after 1000 ms only while updateTimeText reports the gift has not ended, so the loop
     * stops by itself at expiry.
     */
    @SuppressLint("HandlerLeak")
    public final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (updateTimeText(false)) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                if (updateTimeText(true)) {
                    timerHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };
    /**
     * The last gift and selection passed to bindGift, kept so that onAttachedToWindow can render
     * them once the view is attached.
     */
    public GiftBean gift;
    public boolean selected;

    public GiftItemView(Context context) {
        super(context);
        initBinding();
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding();
    }

    public void bindGift(GiftBean gift, boolean selected) {
        this.gift = gift;
        this.selected = selected;
        // A detached view is rendered later in onAttachedToWindow, which also starts the timers.
        // An attached view is rendered here, but its timers are not restarted.
        if (isAttachedToWindow()) {
            render(gift, selected);
        }
    }

    public final void releaseImages() {
        Context context = getContext();
        ImageLoader.getInstance().cancel(context, binding.ivCover);
        ImageLoader.getInstance().cancel(context, binding.ivIcon);
        ImageLoader.getInstance().cancel(context, binding.ivTag);
    }

    public final void initBinding() {
        binding = ViewGiftItemBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        render(gift, selected);
        startTimers();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing pending handler messages here stops the one-second ticks from running against a
        // view that is no longer shown.
        resetViews();
        releaseImages();
        super.onDetachedFromWindow();
    }

    public final void render(GiftBean giftBean, boolean isSelected) {
        if (giftBean.getId() > 0) {
            binding.getRoot().setVisibility(VISIBLE);
            final int price = giftBean.getPrice();
            // Only a zero-priced gift of type PROP shows the free label. Any other price,
            // including zero for other types, is formatted with the gold or voucher string.
            if (price == 0 && TextUtils.equals(giftBean.getType(), "PROP")) {
                binding.tvPrice.setText(getContext().getString(R.string.wl_free_gift));
            } else {
                binding.tvPrice.setText(getContext().getString(giftBean.isGoldGift() ? R.string.gift_price_gold : R.string.gift_price_voucher,
                        price));
            }
            if (giftBean.getBackPackId() > 0) {
                binding.tvName.setText(getContext().getString(R.string.gift_name_with_num,
                        giftBean.getName(), giftBean.getGiftNum()));
            } else {
                binding.tvName.setText(giftBean.getName());
            }
            // Without a background image, the gift icon goes into the cover view and the small
            // icon view is cleared. With one, the icon goes to the small view and the background
            // fills the cover.
            if (TextUtils.isEmpty(giftBean.getBgIcon())) {
                binding.ivIcon.setImageResource(0);
                ImageLoader.getInstance().loadImage(getContext(), binding.ivCover, giftBean.getIcon(), new ImageOptions.Builder(R.drawable.gift_loading_ic, R.drawable.gift_loading_ic));
            } else {
                ImageLoader.getInstance().loadImage(getContext(), binding.ivIcon, giftBean.getIcon(), new ImageOptions.Builder(R.drawable.gift_loading_ic, R.drawable.gift_loading_ic));
                ImageLoader.getInstance().displayImage(getContext(), binding.ivCover, giftBean.getBgIcon());
            }
            if (TextUtils.isEmpty(giftBean.getTagIcon())) {
                binding.ivTag.setVisibility(GONE);
            } else {
                binding.ivTag.setVisibility(VISIBLE);
                // Loaded once the tag view has been laid out
                binding.ivTag.post(() -> {
                    ImageOptions.Builder options = ResUtil.createImageOptions();
                    options.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader.getInstance().loadImage(getContext(), binding.ivTag, giftBean.getTagIcon(), options);
                });
            }
            binding.getRoot().setBackgroundResource(isSelected ? R.drawable.sp_gift_checked : R.drawable.sp_gitf_normal);
        } else {
            binding.getRoot().setVisibility(INVISIBLE);
        }
    }

    public final void resetViews() {
        binding.getRoot().setAlpha(1F);
        binding.tvStatus.setText("");
        binding.tvStatus.setVisibility(GONE);
        // Clearing all messages keeps repeated startTimers calls, such as those from update, from
        // stacking several one-second loops.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public final void startTimers() {
        resetViews();
        if (gift == null) {
            return;
        }
        String showType = gift.getShowType();
        if (TextUtils.equals(showType, "OFFLINE_TIME")) {
            if (updateTimeText(false)) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (TextUtils.equals(showType, "COUNT_DOWN")) {
            if (updateTimeText(true)) {
                timerHandler.sendEmptyMessageDelayed(2, 1000);
            }
        } else if (TextUtils.equals(showType, "REMAINING_NUM")) {
            // Remaining-count gifts are static, so no timer runs. A count of zero or less dims the
            // tile to half opacity and shows the sold-out text.
            int leftNum = gift.getGiftNum();
            if (leftNum <= 0) {
                binding.getRoot().setAlpha(0.5f);
                binding.tvStatus.setText(getResources().getString(R.string.gift_sale_over));
            } else {
                binding.tvStatus.setText(getResources().getString(R.string.gift_sale_offers, leftNum));
            }
            binding.tvStatus.setVisibility(VISIBLE);
        }
    }

    public final boolean updateTimeText(boolean isCountDown) {
        long endTime = gift.getEndTime();
        // A missing end time (zero or less) leaves the status line as resetViews left it and stops
        // the loop.
        if (endTime <= 0) {
            return false;
        }
        long cur = System.currentTimeMillis();
        // For example, with endTime 90,000 ms after now, distance is 90000 and the countdown text
        // is built from it. Each later tick computes about 1000 less, until it reaches zero and
        // the expired branch runs.
        long distance = endTime - cur;
        if (distance <= 0) {
            binding.tvStatus.setText(getResources().getString(R.string.gift_time_limit_over));
            binding.tvStatus.setVisibility(VISIBLE);
            binding.getRoot().setAlpha(0.5f);
            return false;
        } else {
            String formatTime;
            if (isCountDown) {
                formatTime = getResources().getString(R.string.gift_sale_offers_with_countdown, DurationFormatter.format(distance));
            } else {
                // The end-time style shows the fixed end moment, yet it still ticks every second
                // so that expiry is caught once distance reaches zero.
                formatTime = getResources().getString(R.string.gift_sale_offers_countdown, DateUtil.format(endTime, "MM.dd HH:mm"));
            }
            binding.tvStatus.setText(formatTime);
            binding.tvStatus.setVisibility(VISIBLE);
            return true;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof GiftBean) {
            // Matched by gift id rather than by object. The timers then read this view's own gift,
            // not arg.
            if (gift != null && gift.getGiftId() == ((GiftBean) arg).getGiftId()) {
                startTimers();
            }
        }
    }
}
