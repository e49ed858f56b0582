/*
 * Debug screen that shows locally cached counters, dates and flags as plain text rows. onCreate
 * sets the binding root as the content view, then calls showCacheInfo. That method sets the title
 * and appends one TextView per cached key through addLine. Rows are added to parentLayout in call
 * order, so the order of the calls is the order on screen.
 */
package cn.lannenia.peanut.debug.local

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.CacheUtil
import app.ui.util.clear.AutoClearFactory
import cn.lannenia.peanut.R
import cn.lannenia.peanut.databinding.ActivityKeyValueBinding

class KeyValueActivity : AppCompatActivity() {

    /**
     * The binding is built by the lambda passed to AutoClearFactory.create, using the activity's
     * layoutInflater. Its root becomes the content view, and every row lands in its parentLayout.
     */
    val mBinding by AutoClearFactory.create {
        ActivityKeyValueBinding.inflate(layoutInflater)
    }

    /**
     * Appends a new TextView at the end of parentLayout. isCenter only adds centre gravity;
     * otherwise the TextView keeps its default alignment. An empty string adds a blank spacer row,
     * which showCacheInfo uses between groups.
     */
    fun addLine(text: String, isCenter: Boolean = false) {
        val tv = TextView(this)
        tv.text = text
        // qualified so the app helper is used instead of Context.getColor
        tv.setTextColor(app.ui.util.getColor(R.color.white_trans_85))
        if (isCenter) {
            tv.gravity = Gravity.CENTER
        }
        mBinding.parentLayout.addView(tv)
    }
    fun showCacheInfo() {
        with(mBinding) {
            keyTitleIn.tvTitle.text = "查看本地缓存"
        }

        addLine("----- 小纸条 -----", true)
        // Each key is read with the getter for its stored type (string, int or boolean) and
        // interpolated as returned. Whatever a getter yields for an absent key is what the row
        // shows.
        addLine("本地缓存日期 ${CacheUtil.getString("bottle_local_date")}")
        addLine("剩余捞取次数 ${CacheUtil.getString("fishing_cnt")}")
        addLine("剩余发布次数 ${CacheUtil.getInt("publish_cnt")}")
        addLine("偷看主页次数 ${CacheUtil.getInt("peek_day_count")}")
        addLine("小纸条飞的间隔(s) ${CacheUtil.getString("small_note_fly_interval")}")
        addLine("小纸条可飞的次数 ${CacheUtil.getInt("small_note_peek_fly_count")}")
        addLine("不固定小纸条入口已点击的次数 ${CacheUtil.getInt("bottle_everyday_fly_count")}")
        addLine("")
        addLine("引导页 - 发布小纸条 ${CacheUtil.getBoolean("guide_small_note_publish")}")
        addLine("引导页 - 打招呼 ${CacheUtil.getBoolean("guide_small_note_greet")}")
        addLine("每日首次关闭查看小纸条 ${CacheUtil.getBoolean("small_note_everyday_first_recommend")}")
        addLine("")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        showCacheInfo()
    }
}
