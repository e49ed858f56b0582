package app.lantaren.join

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.LantaRenBgBean
import f.q.a.d.b_2

/**
 * Background picker contract: loading, a mutable list of backgrounds, or failure.
 */
interface LantaRenBackgroundView: PresenterView<b_2> {
    fun showLoading()
    fun showBackgrounds(data: MutableList<LantaRenBgBean>)
    fun onFail()
}
