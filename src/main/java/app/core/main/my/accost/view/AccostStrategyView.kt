package app.core.main.my.accost.view

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * The accost strategy screen (an activity): the strategies, a saved strategy, a switch turned, a failure.
 */
interface AccostStrategyView : PresenterView<ActivityEvent> {
    fun showError(des: String?)
    fun showStrategyList(bean: SollatixStrategyListBean?)
    fun showStrategy(bean: SollatixStrategyBean?)
    fun showSwitchResult(bean: Any?, enabled: Boolean)
}
