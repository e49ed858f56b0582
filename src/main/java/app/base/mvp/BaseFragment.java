/*
 * Base for MVP fragments built on RxFragment. It inflates the layout id a subclass returns, binds
 * ButterKnife views once the view exists, logs lifecycle steps and acts as its own lifecycle
 * provider. It also tracks on-screen state in the resumed flag. onResume, onPause and
 * onHiddenChanged call markResumed or markPaused, which fire onFragmentVisible or
 * onFragmentInvisible only when the flag changes. dispatchVisibility pushes the hidden state down
 * to nested BaseFragment children.
 */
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
import app.core.common.toast.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

/**
 * MVP fragment基类
 */
public abstract class BaseFragment extends RxFragment implements PresenterView<FragmentEvent> {
    /**
     * 关联的上下文
     */
    public Context context;
    /** The same context (the name Kotlin pages use). */
    public Context mContext;
    public Unbinder unbinder;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String tag = getClass().getSimpleName();

    public BaseFragment() {
    }

    /**
     * Only this overload logs. The Context overload stores the same value silently.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.mContext = activity;
        Logger.log(tag, "onAttach");
    }

    /**
     * 关联上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    /**
     * 为Fragment填充视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 defers to the superclass, so a subclass can supply its view another
        // way.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after the view exists; the Unbinder is released in onDestroy().
        unbinder = ButterKnife.bind(this, view);
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran, for example when no view was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Logger.log(tag, "onDestroy");
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(tag, "onDetach");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger.log(tag, "onPause");
        // Pause and resume only count when this fragment and every parent have a true user-visible
        // hint, so a fragment on a page that is not current fires no visibility callback.
        if (isParentVisible()) {
            markPaused();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger.log(tag, "onResume");
        if (isParentVisible()) {
            markResumed();
        }
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes are acted on only while the fragment is resumed. A change while paused
        // updates neither this fragment nor its children.
        if (isResumed()) {
            if (hidden) {
                markPaused();
            } else {
                markResumed();
            }
            // This fragment is passed as both arguments, so every nested BaseFragment follows this
            // fragment's isHidden().
            dispatchVisibility(this, this);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /** The fragment's arguments, set before it is added (the name the gift wall calls). */
    public void setFragmentArguments(Bundle args) {
        setArguments(args);
    }

    /**
     * 自身及所有父Fragment都可见时返回true
     */
    public final boolean isParentVisible() {
        // Walks from this fragment through getParentFragment() and returns true at the first null. Any fragment
        // on the way with getUserVisibleHint() false gives false.
        Fragment fragment = this;
        do {
            if (!fragment.getUserVisibleHint()) {
                return false;
            }
            fragment = fragment.getParentFragment();
            if (fragment != null && !fragment.getUserVisibleHint()) {
                return false;
            }
            if (fragment == null) {
                return true;
            }
        } while (getParentFragment() != null);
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

    /**
     * isWhite goes straight to statusBarDarkFont and is unboxed, so it must not be null. True asks
     * for a dark font.
     */
    public void updateStatusBar(Boolean isWhite) {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(isWhite);
        mImmersionBar.init();
    }

    /**
     * The screen-visibility flag, separate from Fragment.isResumed(). It starts false, so the
     * first markResumed fires onFragmentVisible.
     */
    public boolean resumed = false;

    public boolean isFragmentResumed() {
        return resumed;
    }

    /**
     * Fires onFragmentInvisible only on a true-to-false change. Repeated calls do nothing.
     */
    public void markPaused() {
        boolean wasResumed = this.resumed;
        this.resumed = false;
        if (wasResumed) {
            onFragmentInvisible();
        }
    }

    /**
     * Fires onFragmentVisible only on a false-to-true change, so a resume followed by an unhide
     * does not fire it twice.
     */
    public void markResumed() {
        boolean wasResumed = this.resumed;
        this.resumed = true;
        if (!wasResumed) {
            onFragmentVisible();
        }
    }

    /** The fragment came on screen (resumed and shown). */
    public void onFragmentVisible() {
    }

    /** The fragment left the screen (paused or hidden). */
    public void onFragmentInvisible() {
    }

    /**
     * Every nested BaseFragment reached gets its state from main.isHidden(), not from its own flags.
     * Recursion goes only through BaseFragment children for which isAdded() holds.
     */
    public static void dispatchVisibility(Fragment main, Fragment fragment) {
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f.isAdded()) {
                    if (f instanceof BaseFragment) {
                        // For example, when main is hidden, every reachable BaseFragment
                        // descendant is paused and gets onFragmentInvisible if it was resumed.
                        if (main.isHidden()) {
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
        ToastUtil.show(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        // RxFragment is itself a FragmentEvent lifecycle provider, so presenters can bind their
        // streams to this fragment's lifecycle.
        return this;
    }
}
