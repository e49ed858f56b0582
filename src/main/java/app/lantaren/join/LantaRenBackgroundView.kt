/*
 * Fragment-scoped view contract for backgrounds: a loading state, a mutable LantaRenBgBean list,
 * or failure.
 */
package app.lantaren.join

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.LantaRenBgBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface LantaRenBackgroundView: PresenterView<FragmentEvent> {
    fun showLoading()
    fun showBackgrounds(data: MutableList<LantaRenBgBean>)
    fun onFail()
}
