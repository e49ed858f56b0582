/*
 * Shows a game's name, riddle, answer, elapsed time and clue list in a centered dialog, and
 * collects ratings before sending them on. When type is 1 it asks for a star rating plus an MVP
 * picked from a horizontal list; otherwise it asks for two star ratings. Star listeners and list
 * clicks write into the shared fields turtleScore, hostScore, mvpUid and selectedStaff. The
 * confirm click checks these fields, builds a TurtleGameScoreBody and passes it to the presenter.
 * The presenter's answer arrives in onScoreSubmitted, which passes the reward and the picked staff
 * to the listener set through show.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.time.TimeFormatter
import app.lantaren.ui.OnStaffSelectedListener
import app.common.main.module.voiceroom.turtlegame.presenter.TurtleGameScorePresenter
import app.common.main.module.voiceroom.turtlegame.view.TurtleGameScoreView
import app.ui.util.showToast
import app.base.mvp.PresenterFragment
import androidx.fragment.app.FragmentManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean
import cn.lannenia.peanut.bean.LantaRenStaffInfo
import cn.lannenia.peanut.message.lantaren.turtlegame.adapter.SelectGameMvpAdapter
import cn.lannenia.peanut.message.lantaren.turtlegame.adapter.TurtleGameThreadAdapter
import cn.lannenia.peanut.view.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.view_turtle_game_score.*

class TurtleGameScoreDialog(
    private val mContext: Context,
    val type:Int,
    private val mTurtleGameWholeInfoBean: TurtleGameWholeInfoBean
) : PresenterFragment<TurtleGameScorePresenter, TurtleGameScoreView>(), TurtleGameScoreView,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        fun show(
            mContext: Context,
            type:Int,
            mTurtleGameWholeInfoBean: TurtleGameWholeInfoBean,
            mFragmentManager: FragmentManager,
            iGameScore: OnStaffSelectedListener
        ) {
            // The lookup uses the class name as the tag, the same tag show uses below. The safe
            // cast gives null when nothing has that tag or the fragment is of another type.
            var fragment: TurtleGameScoreDialog? = mFragmentManager.findFragmentByTag(TurtleGameScoreDialog::class.java.name) as? TurtleGameScoreDialog
            // A dialog already on screen is closed first, so at most one of these dialogs is shown
            // at a time.
            if (fragment != null) {
                //Fragment存在,则先移除该Fragment
                fragment.dismissAllowingStateLoss()
            }
            fragment = TurtleGameScoreDialog(mContext, type, mTurtleGameWholeInfoBean)
            try {
                // If show throws, for example after the activity state is saved, the error is only
                // printed and the listener is never attached. The listener is read only in
                // onScoreSubmitted, so it can be attached after show.
                fragment.show(mFragmentManager, TurtleGameScoreDialog::class.java.name)
                fragment.setGameScoreListener(iGameScore)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // A value of 0 means no star was chosen, and the checks in onClick rely on this.
    private var turtleScore: Float = 0F
    private var hostScore: Float = 0F
    // A value of 0 means no MVP is picked; the uid of the picked staff is copied here.
    private var mvpUid: Long = 0
    private var gameScoreListener: OnStaffSelectedListener? = null
    // This is kept only so it can be passed back to the listener after a successful submit.
    private var selectedStaff: LantaRenStaffInfo? = null

    fun setGameScoreListener(listener: OnStaffSelectedListener?) {
        gameScoreListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is gone, a late onScoreSubmitted no longer reaches the listener and only
        // dismisses.
        gameScoreListener = null
    }

    override fun onResume() {
        super.onResume()
        // The window attributes are set again on every resume: full width, height wrapped to the
        // content, and centered. Assigning attributes back is what applies the change.
        dialog?.window?.run {
            val layoutParams = this.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.gravity = Gravity.CENTER
            this.attributes = layoutParams
        }
    }

    override fun getPresenterClass(): Class<TurtleGameScorePresenter> = TurtleGameScorePresenter::class.java

    override fun getViewClass(): Class<TurtleGameScoreView> = TurtleGameScoreView::class.java

    override fun getLayoutId(): Int = R.layout.view_turtle_game_score

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = true
        // Listeners and section visibility are set before the data is bound.
        initListeners()
        initData()
    }

    private fun initData() {
        // Without game info, every text view keeps its layout default and no list gets an adapter.
        if (mTurtleGameWholeInfoBean.turtleGameInfoBean == null){
            return
        }
        turtle_game_name_tv.run {
            text = mTurtleGameWholeInfoBean.turtleGameInfoBean.name
        }
        soup_face_text_tv.run {
           text = mTurtleGameWholeInfoBean.turtleGameInfoBean.conundrum
        }
        soup_bottom_text_tv.run {
            text = mTurtleGameWholeInfoBean.turtleGameInfoBean.answer
        }
        // When hgtGame is null the time view is left as it is. When either timestamp is missing it
        // is cleared. Otherwise endTime minus startTime is formatted, for example 61000 - 1000 =
        // 60000.
        mTurtleGameWholeInfoBean.hgtGame?.run {
            if (startTime != null && endTime != null) {
                soup_face_time_tv.run {
                    text = getString(R.string.content_time_length, TimeFormatter.format(endTime!! - startTime!!))
                }
            } else {
                soup_face_time_tv.run {
                    text = ""
                }
            }
        }

        mTurtleGameWholeInfoBean.turtleGameInfoBean.clues?.run {
            if (this.isNotEmpty()) {
                thread_list_rv.run {
                    // Vertical scrolling is turned off, so the list itself never scrolls.
                    layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean = false
                    }
                }
                val threadListAdapter = TurtleGameThreadAdapter(mTurtleGameWholeInfoBean.turtleGameInfoBean.clues)
                thread_list_rv.run {
                    adapter = threadListAdapter
                }
            }
        }

        // The MVP list is bound only for type 1. A null or empty list leaves it empty, so mvpUid
        // stays 0.
        if (type == 1){
            mTurtleGameWholeInfoBean.list?.run {
                if (this.isNotEmpty()) {
                    select_mvp_list.run {
                        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    }
                    val adapter = SelectGameMvpAdapter(mTurtleGameWholeInfoBean.list)
                    select_mvp_list.run {
                        setAdapter(adapter)
                    }
                    // Item clicks go to onItemClick, which records the MVP.
                    adapter.setOnItemClickListener(this@TurtleGameScoreDialog)
                }
            }
        }
    }

    private fun initListeners() {
        confirm_button_iv.setOnClickListener(this)
        score_close_iv.setOnClickListener(this)
        // Type 1 shows the MVP section and hides the second rating; any other type does the
        // reverse.
        if (type == 1){
            select_mvp_cl.run { visibility = View.VISIBLE }
            compere_score_cl.run { visibility = View.GONE }

        }else{
            compere_score_cl.run { visibility = View.VISIBLE }
            select_mvp_cl.run { visibility = View.GONE }
        }
        score_rb.run {
            setOnStarChangeListener(object : RatingBar.OnStarChangeListener {
                override fun onStarChange(score: Float, dimen: Int) {
                    updateScoreText(
                        score,
                        score_grade_tv,
                        score_text_tv,
                        true
                    )
                    // The rating is stored for the body built in onClick.
                    turtleScore = score
                }
            })
        }
        compere_score_rb.run {
            setOnStarChangeListener(object : RatingBar.OnStarChangeListener {
                override fun onStarChange(score: Float, dimen: Int) {
                    updateScoreText(
                        score,
                        compere_grade_tv,
                        compere_text_tv,
                        false
                    )
                    // This rating is sent as host_score only when type is not 1.
                    hostScore = score
                }
            })
        }
    }

    /**
     * 共用一个更新数据
     */
    private fun updateScoreText(
        score: Float,
        scoreTv: TextView?,
        scoreText: TextView?,
        turtleScore: Boolean
    ) {
        // The text is chosen by the whole-star part of the score. For example, 3.5 becomes 3,
        // shows "3.5" and picks the 6point string. Scores below 1 or above 5 clear both views. The
        // turtleScore parameter only selects which string set is used and shadows the field.
        when (score.toInt()) {
            1 -> {                scoreTv?.text = "$score"
                scoreText?.text = if (turtleScore)getString(R.string.content_turtle_soup_2point) else getString(R.string.content_adulation_2point)
            }2 -> {                scoreTv?.text = "$score"
                scoreText?.text = if (turtleScore)getString(R.string.content_turtle_soup_4point) else getString(R.string.content_adulation_4point)
            }3 -> {                    scoreTv?.text = "$score"
                scoreText?.text = if (turtleScore)getString(R.string.content_turtle_soup_6point) else getString(R.string.content_adulation_6point)
            }4 -> {                        scoreTv?.text = "$score"
                scoreText?.text = if (turtleScore)getString(R.string.content_turtle_soup_8point) else getString(R.string.content_adulation_8point)
            }5 -> {                            scoreTv?.text = "$score"
                scoreText?.text = if (turtleScore)getString(R.string.content_turtle_soup_10point) else getString(R.string.content_adulation_10point)
            } else -> {                                scoreTv?.text = ""
                scoreText?.text = ""
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_button_iv -> {
                // For types other than 1, the toast appears only when both ratings are 0. So a
                // host rating of 3 with no game rating passes, and turtle_score is sent as 0.
                if (turtleScore <= 0F && type != 1 && hostScore <= 0F) {
                    showToast(getString(R.string.content_pleaseTurtle_grade))
                    return
                }
                // For type 1, the toast appears only when there is neither a rating nor an MVP, so
                // either one alone is enough.
                if (turtleScore <= 0F && type == 1 && mvpUid <= 0L) {
                    showToast(getString(R.string.content_pleaseTurtle_MVP))
                    return
                }
                // Without game info the click does nothing and shows no message.
                val gameInfo = mTurtleGameWholeInfoBean.turtleGameInfoBean ?: return
                val body = TurtleGameScoreBody()
                body.game_id = gameInfo.game_id
                body.turtle_score = turtleScore
                // Exactly one of mvp_uid and host_score is filled; the other is sent as null.
                if (type == 1){
                    body.mvp_uid = mvpUid
                    body.host_score = null
                }else{
                    body.host_score = hostScore
                    body.mvp_uid = null
                }

                // The result comes back through onScoreSubmitted.
                presenter.postTurtleGameScore(body)
            }
            R.id.score_close_iv -> {
                dismiss()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is SelectGameMvpAdapter) {
            // Only the clicked row is marked selected and every other row is cleared, so at most
            // one MVP is selected.
            adapter.data.forEachIndexed { index, item ->
                item.isSelect = index == position
            }
            selectedStaff = adapter.getItem(position)
            // A missing item or uid falls back to 0, which counts as no MVP in onClick.
            mvpUid = selectedStaff?.uid ?: 0L
            // All rows are redrawn so the previous highlight goes away.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onScoreSubmitted(bean: TurtleGameScoreBean?) {
        // The reward is null when bean is null. selectedStaff is null unless an MVP was picked in
        // type 1. The dialog closes either way.
        gameScoreListener?.onStaffSelected(bean?.reward, selectedStaff)
        dismiss()
    }
}
