/*
 * Fragment base built on BaseFragment that creates a presenter by reflection once its view exists
 * and clears it when the view is torn down. createPresenter looks up the presenter class's public
 * constructor taking the view class and passes this fragment, which must therefore be an instance
 * of that class.
 */
package app.base.mvp;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Constructor;

import app.core.base.contract.presenter.BasePresenter;
import app.base.mvp.view.PresenterView;
import app.util.log.LogUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class PresenterActivity<T extends BasePresenter, K extends PresenterView<FragmentEvent>> extends BaseFragment{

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
            // Any failure is only logged, and presenter is left unassigned.
            LogUtil.log("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroyView();
    }
}
