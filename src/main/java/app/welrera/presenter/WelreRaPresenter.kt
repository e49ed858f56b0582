package app.welrera.presenter

import app.core.base.contract.presenter.BasePresenter
import app.ui.util.showErrorToast
import cn.lannenia.peanut.bean.IssueWelreRaBody
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import common.net.callback.ResultCallback
import common.net.error.ApiError
import com.trello.rxlifecycle2.android.FragmentEvent
import welrera.WelreRaActionView
import welrera.WelreRaView

/**
 * The small notes of the fishing screen (a WelreRaView) and the greeting of a note's writer (a
 * WelreRaActionView, told onAction once the greeting went out).
 */
class WelreRaPresenter private constructor(
    private val noteView: WelreRaView?,
    private val actionView: WelreRaActionView?
) : BasePresenter {

    constructor(view: WelreRaView) : this(view, null)

    constructor(view: WelreRaActionView) : this(null, view)

    private val repository = WelreRaRepository<FragmentEvent>((noteView ?: actionView!!).lifecycleProvider)

    /** Fishes the notes of today; the view shows them, or its error state when the request fails. */
    fun getWelreRaFishing() {
        repository.fetchFishing(object : ResultCallback<WelreRaResponseBean?>() {
            override fun onResult(data: WelreRaResponseBean?) {
                super.onResult(data)
                if (data == null) noteView?.showEmpty() else noteView?.showNote(data)
            }

            override fun onResult(error: ApiError?) {
                super.onResult(error)
                noteView?.showError()
            }
        })
    }

    /** Reports the note id seen (type 0) or peeped (type 1). */
    fun getReportWelreRa(type: Int, id: Long) {
        repository.report(type, id, object : ResultCallback<String?>() {})
    }

    /** Greets the writer of note id; a refused greeting shows its error. */
    fun postGreetWelreRa(id: Long?, body: IssueWelreRaBody) {
        repository.greet(id ?: 0L, body, object : ResultCallback<String?>() {
            override fun onResult(data: String?) {
                super.onResult(data)
                actionView?.onAction()
            }

            override fun onResult(error: ApiError?) {
                super.onResult(error)
                showErrorToast(error)
            }
        })
    }

    override fun clear() {
    }
}
