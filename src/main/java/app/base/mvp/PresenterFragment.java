/*
 * Dialog fragment base that creates a presenter by reflection after its view exists and clears it
 * before the base view teardown. createPresenter finds the presenter class's public constructor
 * taking the view class and passes this fragment, which must be an instance of that class.
 * getMvpView hands the fragment itself to the presenter as its lifecycle provider.
 */
package app.base.mvp;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Constructor;

import app.core.base.contract.presenter.BasePresenter;
import app.base.mvp.view.PresenterView;
import common.dialog.BaseDialogFragment;
import app.util.log.LogUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class PresenterFragment<T extends BasePresenter, K extends PresenterView<FragmentEvent>> extends BaseDialogFragment implements PresenterView<FragmentEvent> {

    public T presenter;

    public abstract Class<T> getPresenterClass();

    public abstract Class<K> getViewClass();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
    }

    public void createPresenter() {
        try {
            Constructor<T> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter = constructor.newInstance(this);
        } catch (Exception e) {
            // Failures are only logged, leaving presenter unassigned.
            LogUtil.log("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }

    @Override
    public LifecycleProvider<FragmentEvent> getMvpView() {
        return this;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroyView();
    }
}
