package app.stranger.voice.presenter

import app.core.base.contract.presenter.BasePresenter
import app.welrera.presenter.WelreRaRepository
import common.net.callback.ResultCallback
import com.trello.rxlifecycle2.android.FragmentEvent
import welrera.WelreRaDeleteView

/**
 * Peeping at a small note's writer: reports the peep to the backend.
 */
class WelreRaPeepPresenter(view: WelreRaDeleteView) : BasePresenter {

    private val repository = WelreRaRepository<FragmentEvent>(view.lifecycleProvider)

    /** Reports one peep (type 1) of today. */
    fun getReportWelreRa(type: Int) {
        repository.report(type, 0L, object : ResultCallback<String?>() {})
    }

    override fun clear() {
    }
}
