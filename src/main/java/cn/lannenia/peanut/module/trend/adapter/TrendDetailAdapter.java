/*
 * Drives the post detail list as a multi-type adapter. getViewType maps each data object to a view
 * type: the detail bean, an Integer marker or a comment. The providers registered in
 * registerItemProvider then render each row by that type. Later partial refreshes arrive as string
 * payloads. convertPayloads routes these to bindPraise, bindComments or bindVoice, so only the
 * praise, comment or voice widgets of the detail header are rebound.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.CommentsBean;
import cn.lannenia.peanut.bean.TrendDetailBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import shared.media.image.ImageLoader;
import lib.app.util.DensityUtils;
import lib.app.main.util.ResUtil;
import lib.app.main.module.trend.provider.TrendChildClickProvider;
import lib.app.main.module.trend.provider.TrendDefaultProvider;
import lib.app.main.module.trend.provider.TrendLayoutProvider;

import java.util.List;

/**
 * 说明: 帖子详情的 adapter
 */
public class TrendDetailAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public TrendDetailAdapter(List<Object> data) {
        super(data);
        // Runs after super(data) so the base adapter holds its data before the item providers are
        // set up through registerItemProvider.
        finishInitialize();
    }

    @Override
    public int getViewType(Object entity) {
        // Each number picks the registered provider reporting the same view type; an object of any
        // other class falls through to 0.
        if (entity instanceof TrendDetailBean) {
            return 100;
        }
        if (entity instanceof CommentsBean) {
            return 102;
        }
        if (entity instanceof Integer) {
            return 101;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TrendLayoutProvider(R.layout.view_trend_detail_header));
        mProviderDelegate.registerProvider(new TrendDefaultProvider());
        // The listener is fetched from the adapter on every call rather than captured here, so one
        // set later through setOnItemChildClickListener is still used.
        mProviderDelegate.registerProvider(new TrendChildClickProvider() {
            @Override
            public OnItemChildClickListener getItemChildClickListener() {
                return getOnItemChildClickListener();
            }
        });
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Delegates unchanged; the override only keeps the provider above reading the adapter's
        // current listener.
        super.setOnItemChildClickListener(listener);
    }

    @Override
    public void convertPayloads(DefaultViewHolder helper, Object item, List<Object> payloads) {
        // The base call runs first, then only the detail bean is refreshed; comment rows and
        // Integer markers return here with nothing more rebound.
        super.convertPayloads(helper, item, payloads);
        if (!(item instanceof TrendDetailBean)) {
            return;
        }
        TrendDetailBean trendBean = (TrendDetailBean) item;
        // Payloads are handled in order and unmatched ones are ignored, so a list holding both
        // NOTIFY_PRAISE and NOTIFY_COMMENT rebinds both widgets.
        for (Object payload : payloads) {
            if ((payload instanceof String) && payload.equals("NOTIFY_PRAISE")) {
                bindPraise(helper, trendBean);
            } else if ((payload instanceof String) && payload.equals("NOTIFY_COMMENT")) {
                bindComments(helper, trendBean);
            } else if ((payload instanceof String) && payload.equals("NOTIFY_TREND_VOICE")) {
                bindVoice(helper, trendBean);
            } else if ((payload instanceof String) && payload.equals("NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")) {
                // Updates only the duration label with the current playback position and leaves
                // the animation and icon as they are.
                helper.setText(R.id.tv_trend_voice_duration, mContext.getString(R.string.item_trend_home_voice_duration_text, trendBean.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    /**
     * Rebinds the praise counter and the avatar row from the post content; nothing changes when
     * the content is null.
     */
    public final void bindPraise(DefaultViewHolder holder, TrendDetailBean bean) {
        if (bean.getContent() == null) {
            return;
        }
        TextView tvPraise = holder.getView(R.id.tv_item_trend_praise);
        tvPraise.setTextColor(mContext.getResources().getColor(bean.getContent().getPraise_status() == 1 ? R.color.color_f95541 : R.color.text_debug_line_c));
        // A count of 0 or below shows the item_praise_title text instead of a number.
        tvPraise.setText(bean.getContent().getPraise_count() > 0 ? String.valueOf(bean.getContent().getPraise_count()) : mContext.getString(R.string.item_praise_title));
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(bean.getContent().getPraise_status() == 1 ?
                R.mipmap.trend_detail_praised : R.mipmap.trend_unpraise_icon, 0, 0, 0);

        TextView likeMsc = holder.getView(R.id.txtLikesMsg);
        LinearLayoutCompat ll_like_container = holder.getView(R.id.ll_like_container);
        // A null or empty praises list hides both the avatar row and the like message.
        if (bean.getContent().getPraises() != null && bean.getContent().getPraises().size() > 0) {
            ll_like_container.setVisibility(View.VISIBLE);
            likeMsc.setVisibility(View.VISIBLE);
            // Old avatars are removed first because the same holder is rebound on each praise
            // refresh; without this, avatars would pile up.
            ll_like_container.removeAllViews();
            View view;
            // The loop walks the whole list but skips indices above 2, so at most three 20dp round
            // avatars with a white 1dp border are added.
            for (int i = 0; i < bean.getContent().getPraises().size(); i++) {
                if (i > 2) { // 最多展示 3个头像
                    continue;
                }
                view = new cn.lannenia.common.image.RoundedImageView(mContext);
                ((cn.lannenia.common.image.RoundedImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((cn.lannenia.common.image.RoundedImageView) view).setRadius(DensityUtils.dp2px(mContext, 10));
                ((cn.lannenia.common.image.RoundedImageView) view).setBorderWidth(DensityUtils.dp2px(mContext, 1));
                ((cn.lannenia.common.image.RoundedImageView) view).setBorderColor(ResUtil.getColor(mContext, R.color.color_ffffff));
                LinearLayoutCompat.LayoutParams params = new
                        LinearLayoutCompat.LayoutParams(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
                int offsetNum = 0;
                // The chosen index gets a +5dp right margin and every other avatar gets -5dp, so
                // the avatars overlap. With 2 praises, index 1 gets +5dp. With 4 praises, the
                // index is 2, the last avatar drawn.
                if (i == Math.min(bean.getContent().getPraises().size(), 3) - 1) {
                    offsetNum = DensityUtils.dp2px(mContext, 5);
                } else {
                    offsetNum = DensityUtils.dp2px(mContext, -5);
                }
                params.setMargins(0, 0, offsetNum, 0);
                ll_like_container.addView(view, params);
                // Each praise entry is handed to the image loader as the avatar source, with the
                // shared avatar options.
                ImageLoader.getInstance().loadImage(mContext, ((cn.lannenia.common.image.RoundedImageView) view), bean.getContent().getPraises().get(i), ResUtil.getAvatarOptions());
            }
            // The message uses praise_count, not the list size, so a post with 12 praises still
            // reads 12 while showing only 3 avatars.
            likeMsc.setText(mContext.getString(R.string.header_like_message, bean.getContent().getPraise_count()));
        } else {
            ll_like_container.setVisibility(View.GONE);
            likeMsc.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the voice clip as playing or stopped, and mirrors the state in the icon's selected
     * flag; nothing changes when the content is null.
     */
    public final void bindVoice(DefaultViewHolder holder, TrendDetailBean bean) {
        if (bean.getContent() == null) {
            return;
        }
        LottieAnimationView voiceAnim = holder.getView(R.id.lv_trend_voice_anim);
        ImageView ivTrendVoiceIcon = (ImageView) holder.getView(R.id.iv_trend_voice_icon);
        if (bean.getContent().getVoice().isPlay()) {
            // Starting the animation is posted to the view's queue, so it runs after the current
            // bind pass, looping without end and restarting each cycle.
            voiceAnim.post(() -> {
                voiceAnim.setRepeatCount(ValueAnimator.INFINITE);
                voiceAnim.setRepeatMode(ObjectAnimator.RESTART);
                voiceAnim.i();
            });
        } else {
            // When stopped, the label goes back to the clip's full voice_duration rather than the
            // current position.
            holder.setText(R.id.tv_trend_voice_duration, mContext.getString(R.string.item_trend_home_voice_duration_text, bean.getContent().getVoice().getVoice_duration()));
            voiceAnim.setProgress(0.5f);
            voiceAnim.c();
        }
        ivTrendVoiceIcon.setSelected(bean.getContent().getVoice().isPlay());
    }

    /**
     * Rebinds only the comment counter; a count of 0 or below shows the item_trend_comments_title
     * text.
     */
    public final void bindComments(DefaultViewHolder helper, TrendDetailBean bean) {
        if (bean.getContent() == null) {
            return;
        }
        TextView tvComments = helper.getView(R.id.tv_item_trend_comments);
        tvComments.setText(bean.getContent().getComments_count() > 0 ?
                String.valueOf(bean.getContent().getComments_count()) : mContext.getString(R.string.item_trend_comments_title));
    }

}
