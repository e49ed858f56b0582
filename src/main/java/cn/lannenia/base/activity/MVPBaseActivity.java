package cn.lannenia.base.activity;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Constructor;

import app.base.mvp.view.PresenterView;
import app.common.Logger;
import app.core.base.contract.presenter.BasePresenter;

/**
 * A screen with a presenter: before the subclass's onCreate goes on, the presenter of
 * getPresenterClass() is made by its public constructor that takes the view (getViewClass(),
 * which this screen implements). The subclass clears it when it is done.
 */
public abstract class MVPBaseActivity<P extends BasePresenter, V extends PresenterView<ActivityEvent>>
        extends BaseActivity implements PresenterView<ActivityEvent> {

    /** The presenter; null when it could not be made (the error is logged). */
    public P presenter;

    public abstract Class<P> getPresenterClass();

    public abstract Class<V> getViewClass();

    /** This screen, as BaseActivity answers. */
    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return super.getLifecycleProvider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<P> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter = constructor.newInstance(getViewClass().cast(this));
        } catch (ReflectiveOperationException | ClassCastException e) {
            Logger.log("MVPBaseActivity", "presenter of " + getClass().getSimpleName() + " not made: " + e);
        }
    }
}
