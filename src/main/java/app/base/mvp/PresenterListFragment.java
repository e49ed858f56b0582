/*
 * List fragment base whose presenter lives with the fragment instance rather than its view. The
 * presenter is built in onCreate, before any view exists, and cleared in onDestroy after the base
 * teardown, so it survives view recreation. createPresenter reflects on the presenter class for a
 * public constructor taking the view class and passes this fragment, which must be an instance of
 * that view type.
 */
package app.base.mvp;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;

import app.core.base.contract.presenter.BasePresenter;
import app.base.mvp.view.PresenterView;
import app.common.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * MVP列表类
 * @param <M> Presenter
 * @param <N> PresenterView
 * @param <T> 数据类型
 * @param <K> ViewHolder
 */
public abstract class PresenterListFragment<M extends BasePresenter, N extends PresenterView<FragmentEvent>, T, K extends BaseViewHolder> extends BaseListFragment2<T, K> {

    public M presenter;

    public abstract Class<M> getPresenterClass();

    public abstract Class<N> getViewClass();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clear();
        }
    }

    public void createPresenter() {
        try {
            Constructor<M> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter = constructor.newInstance(this);
        } catch (Exception e) {
            // Failures are only logged; presenter then stays unassigned for the fragment's
            // lifetime, since onCreate runs once per instance.
            Logger.log("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }
}
