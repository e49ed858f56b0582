/*
 * Binds a feed of trend posts that all share one layout. Full binding of a row is handed to
 * TrendItemConverter with the wrapped post. Partial refreshes come as the same string payloads the
 * detail adapter uses. Each payload rebinds only the praise counter, the comment counter, the
 * voice state or the running duration. Every read goes through the wrapped item of the list entry.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.TrendListInfoBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lib.app.main.module.trend.provider.TrendItemConverter;

import java.util.List;

/**
 * 说明: 朋友圈动态列表的adapter
 */
public class TrendListAdapter extends BaseQuickAdapter<TrendListInfoBean, BaseViewHolder> {

    /**
     * The caller picks the layout resource, and every row uses it since this adapter has a single
     * item type.
     */
    public TrendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, TrendListInfoBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);

        // A null entry stops the refresh after the base call has run.
        if (item == null) {
            return;
        }

        for (Object payload : payloads) {
            if ((payload instanceof String) && payload.equals("NOTIFY_PRAISE")) {
                bindPraise(helper, item);
            } else if ((payload instanceof String) && payload.equals("NOTIFY_COMMENT")) {
                // The comment counter is rebound inline here; a count of 0 or below shows the
                // item_trend_comments_title text.
                TextView tvComments = helper.getView(R.id.tv_item_trend_comments);
                tvComments.setText(item.item.getContent().getComments_count() > 0 ? String.valueOf(item.item.getContent().getComments_count()) : mContext.getString(R.string.item_trend_comments_title));
            } else if ((payload instanceof String) && payload.equals("NOTIFY_TREND_VOICE")) {
                bindVoice(helper, item);
            } else if ((payload instanceof String) && payload.equals("NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")) {
                // Only the duration label moves to the current playback position; the animation is
                // left running as it is.
                helper.setText(R.id.tv_trend_voice_duration, mContext.getString(R.string.item_trend_home_voice_duration_text, item.item.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    /**
     * Updates only the praise counter's text, colour and icon, with no avatar row; a praise_status
     * of 1 selects the praised colour and icon.
     */
    public final void bindPraise(BaseViewHolder helper, TrendListInfoBean item) {
        TextView tvPraise = helper.getView(R.id.tv_item_trend_praise);
        tvPraise.setText(item.item.getContent().getPraise_count() > 0 ? String.valueOf(item.item.getContent().getPraise_count()) : mContext.getString(R.string.item_praise_title));
        tvPraise.setTextColor(mContext.getResources().getColor(item.item.getContent().getPraise_status() == 1 ? R.color.color_f95541 : R.color.text_debug_line_c));
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(item.item.getContent().getPraise_status() == 1 ?
                R.mipmap.trend_detail_praised : R.mipmap.trend_unpraise_icon, 0, 0, 0);
    }

    /**
     * Same playing and stopped handling as the detail adapter: playing posts an endless looping
     * animation, stopped restores the full voice_duration label.
     */
    public final void bindVoice(BaseViewHolder helper, TrendListInfoBean item) {
        if (item.getItem().getContent() == null) {
            return;
        }
        LottieAnimationView voiceAnim = helper.getView(R.id.lv_trend_voice_anim);
        ImageView ivTrendVoiceIcon = (ImageView) helper.getView(R.id.iv_trend_voice_icon);
        if (item.getItem().getContent().getVoice().isPlay()) {
            voiceAnim.post(() -> {
                voiceAnim.setRepeatCount(ValueAnimator.INFINITE);
                voiceAnim.setRepeatMode(ObjectAnimator.RESTART);
                voiceAnim.i();
            });
        } else {
            helper.setText(R.id.tv_trend_voice_duration, mContext.getString(R.string.item_trend_home_voice_duration_text, item.getItem().getContent().getVoice().getVoice_duration()));
            voiceAnim.setProgress(0.5f);
            voiceAnim.c();
        }
        ivTrendVoiceIcon.setSelected(item.getItem().getContent().getVoice().isPlay());
    }

    @Override
    public void convert(BaseViewHolder helper, TrendListInfoBean item) {
        // A new converter is created for every bind and receives the wrapped post, not the list
        // entry itself.
        new TrendItemConverter().convert(mContext, helper, item.getItem(), true);
    }
}
