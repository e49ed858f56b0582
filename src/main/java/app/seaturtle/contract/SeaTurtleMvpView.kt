package app.seaturtle.contract

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.FragmentEvent

/** The view side of the home tab's sea-turtle presenter (the states of PresenterView). */
interface SeaTurtleMvpView : PresenterView<FragmentEvent>
