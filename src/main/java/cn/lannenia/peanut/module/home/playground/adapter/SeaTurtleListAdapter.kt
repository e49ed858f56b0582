/*
 * Binds TurtleBean rows into list cards. convert stores the holder in viewHolder, then bindDetails
 * fills the background, name, score, labels, conundrum, host avatar and status, and registers a
 * click on cl_item. Every helper reads the shared viewHolder rather than taking a holder argument.
 * So they must run after convert has set it, and they act on whichever row convert bound last.
 * Status picks a Lottie clip, which playAnimation posts to the view through AnimationRunner.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TurtleBean
import cn.lannenia.peanut.view.RatingBar

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import lib.base.image.ImageOptions
import lib.app.main.util.ResUtil

class SeaTurtleListAdapter protected constructor() :
    BaseQuickAdapter<TurtleBean, DefaultViewHolder>(0) {

    /**
     * Holder of the row being bound; every helper reaches it through ?., so calling one before any
     * convert does nothing.
     */
    var viewHolder: DefaultViewHolder? = null

    override fun convert(helper: DefaultViewHolder, item: TurtleBean?) {
        this.viewHolder = helper
        // A null item leaves the recycled row showing its previous contents.
        item?.let {
            bindDetails(item = it)
            addClickListener()
        }
    }

    fun bindConundrum(item: TurtleBean) {
        val con = if (item.conundrum.isNullOrEmpty()) {
            mContext.resources.getString(R.string.trl_tip_button_quiz)
        } else {
            item.conundrum
        }
        viewHolder?.setText(R.id.tv_content, con)
    }

    fun addClickListener() {
        viewHolder?.addOnClickListener(R.id.cl_item)
    }

    fun bindDetails(item: TurtleBean) {
        viewHolder?.run {
            bindBackground(item)
            setText(
                R.id.tv_name,
                if (item.name.isNullOrEmpty()) mContext.getString(R.string.trl_visiting)
                else mContext.getString(R.string.trl_user_hint, item.name)
            )
            bindScore(item.score)
            val recyclerView = getView<RecyclerView>(R.id.rv_list)
            // The labels adapter is replaced only when labels exist; with none the list is hidden
            // but keeps its old adapter.
            recyclerView.visibility =
                if (item.labels.isNullOrEmpty()) View.GONE
                else {
                    recyclerView.adapter = SeaTurtleListTypesAdapter(item.labels)
                    View.VISIBLE
                }
            bindConundrum(item)
            // Only the first player is treated as host; a missing player or empty avatar blanks
            // tv_host and hides the avatar with INVISIBLE, so it keeps its space.
            val host = item.players?.getOrNull(0)
            getView<RoundedImageView>(R.id.riv_avatar).run {
                if (host != null && !host.avatar.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadImage(
                        mContext,
                        this,
                        host.avatar,
                        ResUtil.defaultImageOptions()
                    )
                    setText(R.id.tv_host, host.name)
                } else {
                    setText(R.id.tv_host, "")
                }
                visibility = if (host != null && !host.avatar.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            }
            bindStatus(item)
        }
    }

    fun bindStatus(item: TurtleBean) {
        viewHolder?.run {
            val tv = getView<TextView>(R.id.tv_online)
            tv ?: return
            // Status 1 and 2 loop the live clip with accent text, and any other value loops the
            // finished clip with grey text.
            when (item.status) {
                1 -> {
                    playAnimation(true)
                    tv.setTextColor(ResUtil.getColor(R.color.color_FF3363))
                    // start_time is read as epoch milliseconds, and non-numeric text makes toLong
                    // throw; e.g. 150000 ms elapsed gives 150000 / 60000 = 2 minutes, with integer
                    // division dropping the remainder.
                    tv.text = mContext.resources.getString(
                        R.string.trl_tip_online,
                        if (item.start_time.isNullOrEmpty()) "0"
                        else ((System.currentTimeMillis() - item.start_time!!.toLong()) / (60 * 1000)).toString()
                    )
                }
                2 -> {
                    playAnimation(true)
                    tv.setTextColor(ResUtil.getColor(R.color.color_FF3363))
                    tv.text = mContext.resources.getString(R.string.trl_tip_hatching)
                }
                else -> {
                    playAnimation(false)
                    tv.setTextColor(ResUtil.getColor(R.color.color_838383))
                    tv.text = mContext.resources.getString(R.string.trl_tip_offline)
                }
            }
        }
    }

    fun bindBackground(item: TurtleBean) {
        viewHolder?.getView<RoundedImageView>(R.id.iv_bg)?.run {
            // With no bg_img the drawable is cleared so a recycled image does not cover the
            // default background resource.
            if (item.bg_img.isNullOrEmpty()) {
                setImageDrawable(null)
                setBackgroundResource(R.drawable.trl_img_def_bg)
            } else {
                ImageLoader.getInstance().loadImage(
                    mContext,
                    this,
                    item.bg_img,
                    ImageOptions.Builder(R.drawable.trl_img_def_bg, R.drawable.trl_img_def_bg)
                )
            }
        }
    }

    fun bindScore(score: Double) {
        // Scores below 1 count as unrated: 0.7 truncates to 0 and shows the default tip in grey
        // 11dip text, while 4.5 shows "4.5" in dark 16dip text.
        val scoreTxt = if (score == 0.0 || score.toInt() == 0)
            mContext.resources.getString(R.string.trl_tip_score_default) else score.toString()
        viewHolder?.run {
            setText(R.id.tv_score, scoreTxt)
            setTextColor(
                R.id.tv_score,
                ResUtil.getColor(if (score == 0.0 || score.toInt() == 0) R.color.color_BF5E5D5C else R.color.color_222020)
            )
            val tvScore = getView<TextView>(R.id.tv_score)
            tvScore?.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (if (score == 0.0 || score.toInt() == 0) 11 else 16).toFloat()
            )

            val rb = getView<RatingBar>(R.id.rb)
            // The bar is hidden only for exactly 0.0 and selects the truncated score, so 3.8
            // selects 3 and 0.7 shows the bar with 0 selected.
            rb?.visibility =
                if (score == 0.0) View.GONE
                else {
                    rb.setSelectedNumber(score.toInt())
                    rb.setIsIndicator(true)
                    View.VISIBLE
                }
        }
    }

    /**
     * 播放动画
     */
    fun playAnimation(isPlaying: Boolean) {
        // Posting defers the Lottie setup to the view's message queue until after the current
        // bind; a missing animation_view skips it.
        viewHolder?.run {
            val av = getView<LottieAnimationView>(R.id.animation_view)
            av?.post(AnimationRunner(av, isPlaying))
        }
    }
}
