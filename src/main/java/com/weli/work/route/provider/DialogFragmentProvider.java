package com.weli.work.route.provider;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A routed provider that shows its dialog over an activity.
 */
public interface DialogFragmentProvider extends IProvider {

    void show(FragmentActivity activity);
}
