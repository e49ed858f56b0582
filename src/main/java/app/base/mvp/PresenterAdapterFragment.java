/*
 * List fragment base that pairs BaseListFragment's list handling with a presenter created by
 * reflection. After the base onViewCreated has set up the list, createPresenter finds the
 * presenter's public constructor taking the view class and passes this fragment, which must be an
 * instance of that class. getMvpView exposes the fragment as the presenter's lifecycle provider,
 * and the presenter is cleared before the base view teardown.
 */
package app.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;

import app.core.base.contract.presenter.BasePresenter;
import app.base.mvp.view.PresenterView;
import app.util.log.LogUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class PresenterAdapterFragment<T extends BasePresenter, K extends PresenterView<FragmentEvent>, M, N extends BaseViewHolder>
        extends BaseListFragment<M, N> implements PresenterView<FragmentEvent> {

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
