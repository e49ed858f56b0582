package welrera

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import f.q.a.d.b_2

/**
 * Display states for a note: content, empty, loading or error.
 */
interface WelreRaView : PresenterView<b_2>{
      fun showNote(response: WelreRaResponseBean)
      fun showEmpty()
      fun showLoading()
      fun showError()
}
