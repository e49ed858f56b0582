package app.common.main.module.voiceroom.turtlegame.view

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The score dialog of a turtle-soup game, told when its score is taken.
 */
interface TurtleGameScoreView : PresenterView<FragmentEvent> {
    fun onScoreSubmitted(bean: TurtleGameScoreBean?)
}
