/*
 * Binds each TurtleBean to one list row: background image, title, score text and rating bar, a
 * nested label list, the puzzle text, the first player's avatar and name, and a status line with a
 * looping Lottie animation. convert stores the row's holder in viewHolder, and every private bind
 * helper reads that field rather than taking the holder as a parameter, so the helpers only work
 * on the row currently being converted. Clicks on the whole-row layout are registered as child
 * clicks, so they reach the adapter's item-child click listener.
 */
package cn.lannenia.peanut.home.playground.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.PlayersBean
import cn.lannenia.peanut.bean.TurtleBean
import cn.lannenia.peanut.view.RatingBar

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import app.image.ImageLoader2

import app.ui.util.UiUtil

class SeaTurtleListAdapter(turtleList: List<TurtleBean>) : BaseQuickAdapter<TurtleBean, DefaultViewHolder>(R.layout.adapter_seaturtle_list_item, turtleList) {

    /**
     * Holder of the row being bound right now; it is overwritten on every convert call and read by
     * all bind helpers.
     */
    private var viewHolder: DefaultViewHolder? = null


    override fun convert(helper: DefaultViewHolder, item: TurtleBean?) {
        // Must be assigned before bindItem runs, because the helpers read this field.
        viewHolder = helper
        // A null item skips both binding and click registration.
        item?.let { bean ->
            bindItem(bean)
            bindClickListeners()
        }
    }

    private fun bindItem(bean: TurtleBean) {
        viewHolder?.run {
            //背景
            bindBackground(bean)

            //標題
            setText(R.id.tv_room_name, if (bean.name.isNullOrEmpty()) mContext.getString(R.string.seaturtle_default_name)
            else mContext.getString(R.string.seaturtle_format_name, bean.name))

            //評分
            bindScore(bean.score)

            //类型
            val rvTypes = getView<RecyclerView>(R.id.rv_types)
            // GONE makes the label list take no space, and a new nested adapter is built each time
            // the row is bound.
            if (bean.labels.isNullOrEmpty()) {
                rvTypes.visibility = View.GONE
            } else {
                rvTypes.adapter = SeaTurtleListTypesAdapter(bean.labels)
                rvTypes.visibility = View.VISIBLE
            }

            //謎題
            bindConundrum(bean)

            //出題者
            val playersBean: PlayersBean? = bean.players?.firstOrNull()
            val ivAvatar: ImageView = getView<RoundedImageView>(R.id.iv_avatar)
            // The avatar and name show only when there is a first player and that player has a
            // non-empty avatar. INVISIBLE keeps the avatar's space, and the name is cleared so a
            // recycled row does not keep an old one.
            if (playersBean != null && !playersBean.avatar.isNullOrEmpty()) {
                ivAvatar.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadImage(mContext, ivAvatar, playersBean.avatar, UiUtil.getDefaultPlaceholder())
                setText(R.id.tv_name, playersBean.name)
            } else {
                ivAvatar.visibility = View.INVISIBLE
                setText(R.id.tv_name, "")
            }

            //狀態
            bindStatus(bean)
        }
    }

    /**
     * 狀態
     */
    private fun bindStatus(bean: TurtleBean) {
        viewHolder?.getView<TextView>(R.id.tv_room_status)?.run {
            var status = ""
            // Status -1, 0 and any value not listed get the same grey wait text with the clap
            // animation; 1 and 2 get red text with the play animation.
            when (bean.status) {
                -1, 0 -> {
                    playStatusAnimation(false)
                    setTextColor(UiUtil.getColor(R.color.app_gray_normal))
                    status = mContext.resources.getString(R.string.seaturtle_status_wait)
                }
                1 -> {
                    playStatusAnimation(true)
                    setTextColor(UiUtil.getColor(R.color.app_red))
                    // Elapsed whole minutes since start_time, read as epoch milliseconds; integer
                    // division truncates, so 150000 ms elapsed gives "2". An empty start_time
                    // gives "0", and a non-numeric one makes toLong throw NumberFormatException.
                    val min = when (bean.start_time.isNullOrEmpty()) {
                        true -> {
                            "0"
                        }
                        else -> {
                            val nowTime = System.currentTimeMillis()
                            ((nowTime - bean.start_time!!.toLong()) / 60000).toString()
                        }
                    }
                    status = mContext.resources.getString(R.string.seaturtle_status_starting, min)
                }
                2 -> {
                    playStatusAnimation(true)
                    setTextColor(UiUtil.getColor(R.color.app_red))
                    status = mContext.resources.getString(R.string.seaturtle_status_juding)
                }
                else -> {
                    playStatusAnimation(false)
                    setTextColor(UiUtil.getColor(R.color.app_gray_normal))
                    status = mContext.resources.getString(R.string.seaturtle_status_wait)
                }
            }
            text = status
        }
    }

    private fun playStatusAnimation(play: Boolean) {
        // The animation setup is posted to the view's message queue instead of running inline.
        viewHolder?.getView<LottieAnimationView>(R.id.lav_status)?.let { it.post(AnimationRunnable(it, play)) }
    }

    /**
     * Picks the play or clap raw animation and loops it endlessly, restarting from the start each
     * time.
     */
    private class AnimationRunnable(val view: LottieAnimationView, val show: Boolean) : Runnable {
        override fun run() {
            val res = if (show) R.raw.anim_seaturtle_status_play else R.raw.anim_seaturtle_status_clap
            view.setAnimation(res)
            view.repeatCount = LottieDrawable.INFINITE
            view.repeatMode = LottieDrawable.RESTART
            view.playAnimation()
        }
    }

    private fun bindScore(score: Double) {
        // A score counts as unscored when it truncates to 0. For example, 0.5 shows the unscored
        // string in small grey 11dp text, while 3.7 shows "3.7" at 16dp.
        val scoreText = if (0.0 == score || 0 == score.toInt()) mContext.resources.getString(R.string.seaturtle_unscroe)
        else "$score"

        viewHolder?.setText(R.id.tv_seaturtle_score, scoreText)

        val colorRes = if (0.0 == score || 0 == score.toInt()) R.color.seaturtle_unscore
        else R.color.seaturtle_score
        viewHolder?.setTextColor(R.id.tv_seaturtle_score, UiUtil.getColor(colorRes))

        viewHolder?.getView<TextView>(R.id.tv_seaturtle_score)?.let {
            val size = if (0.0 == score || 0 == score.toInt()) 11f else 16f
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        }

        // Only an exact 0.0 hides the bar. A score of 0.5 shows the bar with 0 selected, and 3.7
        // selects 3, truncated.
        viewHolder?.getView<RatingBar>(R.id.rb_seaturtle_score)?.let {
            if (0.0 == score) {
                it.visibility = View.GONE
            } else {
                it.setSelectedNumber(score.toInt())
                it.setIsIndicator(true)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置谜题
     */
    private fun bindConundrum(bean: TurtleBean) {
        //谜面
        val switchConundrum = if (bean.conundrum.isNullOrEmpty()) mContext.resources.getString(R.string.seaturtle_default_tv)
        else bean.conundrum

        viewHolder?.setText(R.id.tv_room_des, switchConundrum)
    }

    /**
     * 背景
     */
    private fun bindBackground(bean: TurtleBean) {
        viewHolder?.getView<RoundedImageView>(R.id.riv_bg)?.let {
            // With no URL the image is cleared and the default drawable becomes the background.
            // Otherwise the loader gets that same default drawable for both of its options.
            if (bean.bg_img.isNullOrEmpty()) {
                it.setImageDrawable(null)
                it.setBackgroundResource(R.drawable.bg_seaturtle_default_bgimg)
            } else {
                ImageLoader2.getInstance().loadImage(mContext, it, bean.bg_img, ImageLoader.ImageLoadOptions(R.drawable.bg_seaturtle_default_bgimg, R.drawable.bg_seaturtle_default_bgimg))
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // The row's whole layout becomes a child-click target, so its clicks go to the adapter's
        // child-click listener.
        viewHolder?.addOnClickListener(R.id.cv_room_theme_whole_layout)
    }
}
