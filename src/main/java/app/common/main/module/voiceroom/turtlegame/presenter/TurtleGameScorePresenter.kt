/*
 * Posts a game's score through the repository and hands the answer to the view; clear() detaches
 * the view, so answers that arrive later go nowhere.
 */
package app.common.main.module.voiceroom.turtlegame.presenter

import app.common.main.module.voiceroom.turtlegame.view.TurtleGameScoreView
import app.core.base.contract.presenter.BasePresenter
import app.core.common.toast.ToastUtil
import app.lantaren.repository.TurtleGameRepository
import app.network.ListCallback
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody

/**
 * Sends a game's score; the view hears the answer, a refusal is shown as a toast and the dialog
 * stays open.
 */
class TurtleGameScorePresenter(private var mView: TurtleGameScoreView?) : BasePresenter {
    private val repository = TurtleGameRepository()

    fun postTurtleGameScore(body: TurtleGameScoreBody) {
        repository.postTurtleGameScore(body, object : ListCallback<TurtleGameScoreBean?>() {
            override fun onSuccess(data: TurtleGameScoreBean?) {
                // The safe call drops a success that arrives after clear() has set mView to null.
                mView?.onScoreSubmitted(data)
            }

            // The error code is not looked at; only the description des is shown.
            override fun onError(des: String?, code: String?) {
                ToastUtil.show(des)
            }
        })
    }

    override fun clear() {
        repository.clear()
        mView = null
    }
}
