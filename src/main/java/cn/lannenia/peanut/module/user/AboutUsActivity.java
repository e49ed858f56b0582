/*
 * Shows the about screen: a title, a back button, the app's version label, and an update check
 * that runs when the update view is tapped. onCreate finds each view by id and stores the loading
 * indicator in a field, and checkUpdate turns that indicator on and off around the asynchronous
 * check.
 */
package cn.lannenia.peanut.module.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UpdateBean;

import lib.core.app.module.update.UpdateChecker;
import common.net.callback.ResultCallback;
import app.core.common.toast.ToastUtil;

public class AboutUsActivity extends BaseActivity {
    public LoadingView loadingView;

    /**
     * Disables the tapped view and shows loading until either callback runs. Both callbacks undo
     * this, so a second check cannot start while one is pending. Only a failure shows a toast.
     */
    public final void checkUpdate(final View view) {
        view.setEnabled(false);
        loadingView.showLoading();
        new UpdateChecker().check(mContext, getLifecycleProvider(), new ResultCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean update) {
                view.setEnabled(true);
                loadingView.hideLoading();
            }

            @Override
            public void onFail() {
                view.setEnabled(true);
                loadingView.hideLoading();
                ToastUtil.show(R.string.check_update_failed);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvTitle = (TextView) findViewById(R.id.tv_page_title);
        tvTitle.setText(R.string.about_us);
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // Fills the hint with this package's versionName in place of %s. If the package lookup
            // throws, the stack trace is printed and the hint is left as the layout set it.
            tvVersion.setHint(String.format("版本号 v%s", getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        findViewById(R.id.tv_update).setOnClickListener(v -> checkUpdate(v));
    }
}
