package app.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.mvp.view.PresenterView;
import app.common.Logger;
import app.common.toast.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import f.k.a.h_2;

import java.util.List;

/**
 * MVP fragment基类
 */
public abstract class BaseFragment extends f.q.a.e.a.b_2 implements PresenterView<f.q.a.d.b_2> {
    /**
     * 关联的上下文
     */
    public Context context;
    public Unbinder unbinder;
    /**
     * Runtime simple class name, so each subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();

    public BaseFragment() {
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.context = activity;
        Logger.log(tag, "onAttach");
    }

    /**
     * 关联上下文
     */
    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    /**
     * 为Fragment填充视图
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout of its own, and the superclass decides the view.
        if (getLayoutId() == 0) {
            return super.a(inflater, container, savedInstanceState);
        }
        // attachToRoot is false: the view is returned unattached, and container only supplies
        // layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void a(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Bound after the view exists; the Unbinder is released in F0().
        unbinder = ButterKnife.bind(this, view);
    }

    @CallSuper
    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @CallSuper
    @Override
    public void c(Bundle outState) {
        super.c(outState);
    }

    @CallSuper
    @Override
    public void F0() {
        super.F0();
        // Null when no view was ever bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Logger.log(tag, "onDestroy");
    }

    @CallSuper
    @Override
    public void H0() {
        super.H0();
        Logger.log(tag, "onDestroyView");
    }

    @Override
    public void I0() {
        super.I0();
        Logger.log(tag, "onDetach");
    }

    @CallSuper
    @Override
    public void J0() {
        super.J0();
        Logger.log(tag, "onPause");
        // The resumed flag changes only while isParentVisible() holds; otherwise it keeps its
        // value.
        if (isParentVisible()) {
            markPaused();
        }
    }

    @CallSuper
    @Override
    public void K0() {
        super.K0();
        Logger.log(tag, "onResume");
        if (isParentVisible()) {
            markResumed();
        }
    }

    @CallSuper
    @Override
    public void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        if (v0()) {
            if (isVisibleToUser) {
                markPaused();
            } else {
                markResumed();
            }
            // Pushes the state to nested fragments after this fragment's own flag is set.
            dispatchVisibility(this, this);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 自身及所有父Fragment都可见时返回true
     */
    public final boolean isParentVisible() {
        // Walks from this fragment through h0() and returns true at the first null. Any fragment
        // on the way with D0() false gives false.
        Fragment fragment = this;
        do {
            if (!fragment.D0()) {
                return false;
            }
            fragment = fragment.h0();
            if (fragment != null && !fragment.D0()) {
                return false;
            }
            if (fragment == null) {
                return true;
            }
        } while (h0() != null);
        return false;
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showErrorState() {
    }

    @Override
    public void showLoadingState() {
    }

    public void updateStatusBar(Boolean isWhite) {
        h_2 mImmersionBar = h_2.a(this);
        mImmersionBar.c(isWhite);
        mImmersionBar.w();
    }

    /**
     * Within this class it changes only through markPaused() and markResumed().
     */
    public boolean resumed = false;

    public boolean isFragmentResumed() {
        return resumed;
    }

    public void markPaused() {
        this.resumed = false;
    }

    public void markResumed() {
        this.resumed = true;
    }

    /**
     * Every nested BaseFragment reached gets its state from main.x0(), not from its own flags.
     * Recursion goes only through BaseFragment children for which B0() holds.
     */
    public static void dispatchVisibility(Fragment main, Fragment fragment) {
        List<Fragment> fragments = fragment.U().d();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f.B0()) {
                    if (f instanceof BaseFragment) {
                        if (main.x0()) {
                            ((BaseFragment) f).markPaused();
                        } else {
                            ((BaseFragment) f).markResumed();
                        }
                        dispatchVisibility(main, f);
                    }
                }
            }
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(V(), msg, Gravity.CENTER);
    }

    @Override
    public f.q.a.a<f.q.a.d.b_2> getLifecycleProvider() {
        return this;
    }
}
