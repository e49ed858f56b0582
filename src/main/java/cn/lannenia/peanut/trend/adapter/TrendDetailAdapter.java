/*
 * Adapts a mixed list for a trend detail screen, where each element's Java type picks its row type
 * and registered providers bind whole rows. Partial refreshes arrive as string payloads that
 * redraw only the praise, voice or duration views of the trend row. getViewType maps a
 * TrendDetailBean, a CommentsBean or an Integer to one of three constants. bindPraise and
 * bindVoice are public, so callers can also run them on a holder that already shows a trend.
 */
package cn.lannenia.peanut.trend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.CommentsBean;
import cn.lannenia.peanut.bean.TrendDetailBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import shared.media.image.ImageLoader;
import lib.base.util.DensityUtils;
import lib.base.feature.trend.provider.TrendHeaderProvider;
import lib.base.feature.trend.provider.ItemClickProvider;
import lib.base.feature.trend.provider.LayoutItemProvider;

import java.util.List;

public class TrendDetailAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    /**
     * Payload keys: a caller passes one to notifyItemChanged(position, payload) so that
     * convertPayloads redraws only the matching views instead of the whole row.
     */
    public static final String NOTIFY_PRAISE = "NOTIFY_PRAISE";//点赞
    public static final String NOTIFY_TREND_VOICE = "NOTIFY_TREND_VOICE";//语音播放
    public static final String NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS = "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS";//语音时长

    /**
     * Row type ids returned by getViewType; a registered provider has to report one of these for
     * rows of that type to be bound.
     */
    public static final int TREND_DETAIL = 100;
    public static final int HEADER = 101;
    public static final int COMMENT = 102;

    public TrendDetailAdapter(List<Object> data) {
        super(data);
        // Called right after super so the adapter registers its providers through
        // registerItemProvider before any row is created.
        finishInitialize();
    }

    @Override
    public void convertPayloads(DefaultViewHolder baseViewHolder, Object o, List<Object> payloads) {
        // The base payload handling runs first; after that, comment and header rows stop here
        // because every payload below targets the trend row only.
        super.convertPayloads(baseViewHolder, o, payloads);
        if (!(o instanceof TrendDetailBean)) {
            return;
        }
        TrendDetailBean trendDetailBean = (TrendDetailBean) o;
        // Each payload is checked in turn, so a list such as [NOTIFY_PRAISE, NOTIFY_TREND_VOICE]
        // redraws both parts; strings are compared with equals, and any other payload is ignored.
        for (Object obj : payloads) {
            if (obj instanceof String && obj.equals(NOTIFY_PRAISE)) {//更新点赞
                bindPraise(baseViewHolder, trendDetailBean);
            } else if (obj instanceof String && obj.equals(NOTIFY_TREND_VOICE)) {
                bindVoice(baseViewHolder, trendDetailBean);
            } else if (obj instanceof String && obj.equals(NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS)) {
                // While the voice plays, the time label shows getCurrentDuration, the playback
                // position, instead of the total length that bindVoice writes when stopped.
                baseViewHolder.setText(R.id.tv_voice_time,
                        mContext.getString(R.string.trend_voice_duration,trendDetailBean.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    /**
     * 处理语音控件
     */
    public final void bindVoice(DefaultViewHolder baseViewHolder, TrendDetailBean trendDetailBean) {
        // With no content there is nothing to bind, so the voice views keep whatever they showed
        // before.
        if(trendDetailBean.getContent() == null)return;
        LottieAnimationView ltv_voice = (LottieAnimationView) baseViewHolder.getView(R.id.ltv_voice);
        ImageView iv_play = (ImageView) baseViewHolder.getView(R.id.iv_play);
        // Playing state loads the Lottie image folder and JSON from assets; the stopped state
        // writes the total voice duration and puts back a static image.
        if (trendDetailBean.getContent().getVoice().isPlay()) {
            ltv_voice.setImageAssetsFolder("trend_voice/images");
            ltv_voice.setAnimation("trend_voice/trend_voice_record_data.json");
            ltv_voice.i();
        } else {
            baseViewHolder.setText(R.id.tv_voice_time,
                    mContext.getString(R.string.trend_voice_duration, trendDetailBean.getContent().getVoice().getVoice_duration()));

            ltv_voice.setImageResource(R.mipmap.dt_renzheng_yin3);
            ltv_voice.c();
        }
        // Set after the branch so that both states update the button: pause icon while playing,
        // play icon otherwise.
        iv_play.setImageResource(
                trendDetailBean.getContent().getVoice().isPlay()?R.mipmap.icon_pause_voice:R.mipmap.icon_play_voice);
    }

    @Override
    public int getViewType(Object o) {
        if (o instanceof TrendDetailBean) {
            return TREND_DETAIL;
        } else if (o instanceof CommentsBean) {
            return COMMENT;
        } else if (o instanceof Integer) {
            return HEADER;
        }
        // Any other element type gets 0, which matches none of the three constants above.
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // Three providers are registered: a plain layout for the empty-post view, the header
        // provider, and a click-aware provider.
        mProviderDelegate.registerProvider(new LayoutItemProvider(R.layout.item_post_empty_view));
        mProviderDelegate.registerProvider(new TrendHeaderProvider());
        mProviderDelegate.registerProvider(new ItemClickProvider() {
            @Override
            public BaseQuickAdapter.OnItemChildClickListener getChildClickListener() {
                // Reads the adapter's listener each time it is asked, so a listener set after
                // construction still reaches these rows.
                return TrendDetailAdapter.this.getOnItemChildClickListener();
            }
        });
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

    /**
     * 动态详情-绑定点赞数据
     */
    public final void bindPraise(DefaultViewHolder helper, TrendDetailBean trendDetailBean) {
        if(trendDetailBean.getContent()==null)return;
        TextView tv_zan_count = helper.getView(R.id.tv_zan_count);
        // praise_status 1 gives the pink text and the praised icon; every other value gives grey
        // text and the unpraised icon.
        tv_zan_count.setTextColor(mContext.getResources().getColor(trendDetailBean.getContent().getPraise_status() == 1 ? R.color.color_ff3399 : R.color.color_666666));
        // A count above zero is shown as a number (12 shows "12"); zero or less shows the praise
        // label string instead.
        tv_zan_count.setText(trendDetailBean.getContent().getPraise_count() > 0 ? String.valueOf(trendDetailBean.getContent().getPraise_count()) : mContext.getString(R.string.praise));
        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(trendDetailBean.getContent().getPraise_status() == 1 ? R.mipmap.dongtai_pay_yidianzan : R.mipmap.dongtai_pay_weidianzan, 0, 0, 0);
        TextView tv_comment_totle_count = helper.getView(R.id.tv_comment_totle_count);
        tv_comment_totle_count.setText(trendDetailBean.getContent().getComments_count() > 0 ? String.valueOf(trendDetailBean.getContent().getComments_count()) : mContext.getString(R.string.comment));
        TextView tv_label = helper.getView(R.id.tv_praise_count);
        ViewGroup ll_cover = helper.getView(R.id.ll_cover);
        // The avatar strip and its label are shown only when the praises list is non-null and
        // non-empty; otherwise both are hidden.
        if (trendDetailBean.getContent().getPraises() != null && trendDetailBean.getContent().getPraises().size() > 0) {
            ll_cover.setVisibility(View.VISIBLE);
            tv_label.setVisibility(View.VISIBLE);
            // Clears earlier avatars first, so rebinding a recycled holder does not stack a second
            // set.
            ll_cover.removeAllViews();
            for (int i = 0; i < trendDetailBean.getContent().getPraises().size(); i++) {
                // Only indices 0 to 2 get an avatar; with more entries the loop keeps running but
                // adds nothing.
                if (i <= 2) {
                    RoundedImageView view = new RoundedImageView(mContext);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setRadius(DensityUtils.dp2px(mContext, 10));
                    LinearLayoutCompat.LayoutParams layoutParam = new LinearLayoutCompat.LayoutParams(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
                    // 最后一个头像右侧留出间距，其余头像相互重叠
                    if (i == Math.min(trendDetailBean.getContent().getPraises().size(), 3) - 1) {
                        layoutParam.setMargins(0, 0, DensityUtils.dp2px(mContext, 5), 0);
                    } else {
                        layoutParam.setMargins(0, 0, DensityUtils.dp2px(mContext, -5), 0);
                    }
                    ll_cover.addView(view, layoutParam);
                    // Each praises entry is cast to String and passed to ImageLoader as the image
                    // source; a non-String entry throws ClassCastException.
                    ImageLoader.getInstance().loadImage(mContext, view, (String) trendDetailBean.getContent().getPraises().get(i));
                }
            }
            // The label uses praise_count rather than the list size, so it can name more people
            // than the three avatars shown.
            tv_label.setText(mContext.getString(R.string.trend_praise_people, trendDetailBean.getContent().getPraise_count()));
        } else {
            ll_cover.setVisibility(View.GONE);
            tv_label.setVisibility(View.GONE);
        }
    }
}
