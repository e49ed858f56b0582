/*
 * Binds a feed of trend rows. Without payloads, the base adapter calls convert, which hands the
 * row's inner item to a shared TrendItemConverter. With string payloads, it calls convertPayloads,
 * which updates only the praise, comment count, voice state or playback time. Each
 * TrendListInfoBean wraps the trend in its item, and the layout given to the constructor must
 * contain every view id these methods look up.
 */
package cn.lannenia.peanut.trend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.TrendListInfoBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lib.base.feature.trend.provider.TrendItemConverter;

import java.util.List;

public class TrendListAdapter extends BaseQuickAdapter<TrendListInfoBean, BaseViewHolder> {

    /**
     * Same string values as TrendDetailAdapter's keys; NOTIFY_COMMENT is handled only by this
     * adapter.
     */
    public static final String NOTIFY_PRAISE = "NOTIFY_PRAISE";//点赞
    public static final String NOTIFY_COMMENT = "NOTIFY_COMMENT";//评论
    public static final String NOTIFY_TREND_VOICE = "NOTIFY_TREND_VOICE";//语音播放
    public static final String NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS = "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS";//语音时长


    public TrendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, TrendListInfoBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // A null row ignores all of its payloads.
        if(item == null)return;
        for (Object obj : payloads) {
            if (obj instanceof String && obj.equals(NOTIFY_PRAISE)) {//更新点赞
                bindPraise(helper, item);
            } else if (obj instanceof String && obj.equals(NOTIFY_COMMENT)) {//更新评论
                TextView tv_comment_totle_count = helper.getView(R.id.tv_comment_totle_count);
                // Above zero shows the number of comments; zero or less shows the comment label
                // string.
                tv_comment_totle_count.setText(item.item.getContent().getComments_count() > 0 ? String.valueOf(item.item.getContent().getComments_count()) : mContext.getString(R.string.comment));
            } else if (obj instanceof String && obj.equals(NOTIFY_TREND_VOICE)) {
                bindVoice(helper, item);
            } else if (obj instanceof String && obj.equals(NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS)) {
                helper.setText(R.id.tv_voice_time,
                        mContext.getString(R.string.trend_voice_duration,item.item.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    /**
     * 绑定点赞数据
     */
    public final void bindPraise(BaseViewHolder helper, TrendListInfoBean trendListInfoBean) {
        // Updates only the count text, its colour and its icon, with the same rules as the detail
        // screen; the list row has no avatar strip.
        TextView tv_zan_count = helper.getView(R.id.tv_zan_count);
        tv_zan_count.setText(trendListInfoBean.item.getContent().getPraise_count() > 0 ? String.valueOf(trendListInfoBean.item.getContent().getPraise_count()) : mContext.getString(R.string.praise));
        tv_zan_count.setTextColor(mContext.getResources().getColor(trendListInfoBean.item.getContent().getPraise_status() == 1 ? R.color.color_ff3399 : R.color.color_666666));
        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(trendListInfoBean.item.getContent().getPraise_status() == 1 ? R.mipmap.dongtai_pay_yidianzan : R.mipmap.dongtai_pay_weidianzan, 0, 0, 0);
    }

    /**
     * 处理语音控件
     */
    public final void bindVoice(BaseViewHolder baseViewHolder, TrendListInfoBean trendDetailBean) {
        if(trendDetailBean.getItem().getContent() == null)return;
        LottieAnimationView ltv_voice = (LottieAnimationView) baseViewHolder.getView(R.id.ltv_voice);
        ImageView iv_play = (ImageView) baseViewHolder.getView(R.id.iv_play);
        // Playing loads the asset animation; stopped shows the total duration and a static image,
        // then the play or pause icon is set for both cases.
        if (trendDetailBean.getItem().getContent().getVoice().isPlay()) {
            ltv_voice.setImageAssetsFolder("trend_voice/images");
            ltv_voice.setAnimation("trend_voice/trend_voice_record_data.json");
            ltv_voice.i();
        } else {
            baseViewHolder.setText(R.id.tv_voice_time,
                    mContext.getString(R.string.trend_voice_duration, trendDetailBean.getItem().getContent().getVoice().getVoice_duration()));

            ltv_voice.setImageResource(R.mipmap.dt_renzheng_yin3);
            ltv_voice.c();
        }
        iv_play.setImageResource(
                trendDetailBean.getItem().getContent().getVoice().isPlay()?R.mipmap.icon_pause_voice:R.mipmap.icon_play_voice);
    }

    @Override
    public void convert(BaseViewHolder holder, TrendListInfoBean item) {
        // A new converter is built for each full bind and given the inner item rather than the
        // wrapper.
        new TrendItemConverter().bindTrendItem(mContext,holder,item.getItem(),true);
    }

}
