package cn.lannenia.base.activity

import android.os.Bundle
import app.base.mvp.view.PresenterView
import app.common.Logger
import app.core.base.contract.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * An activity with a presenter: built in onCreate, before the subclass's own onCreate code goes
 * on, through the presenter's public constructor that takes the view class, with this activity
 * as the view; cleared in onDestroy.
 *
 * @param P the presenter
 * @param V the view the presenter talks to (this activity implements it)
 */
abstract class MVPBaseActivity<P : BasePresenter, V> : BaseActivity(), PresenterView<ActivityEvent> {

    lateinit var presenter: P

    abstract fun getPresenterClass(): Class<P>

    abstract fun getViewClass(): Class<V>

    override fun getLifecycleProvider(): LifecycleProvider<ActivityEvent> = super<BaseActivity>.getLifecycleProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            presenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this)
        } catch (e: Exception) {
            Logger.log("Init presenter throw an error : [" + e.message + "]")
            throw IllegalStateException("Cannot create presenter " + getPresenterClass().name, e)
        }
    }

    override fun onDestroy() {
        if (this::presenter.isInitialized) {
            presenter.clear()
        }
        super.onDestroy()
    }
}
