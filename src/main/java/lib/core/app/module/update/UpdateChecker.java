package lib.core.app.module.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.toast.ToastUtil;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.update.UpdateDialog;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;

/**
 * Asks the server whether a newer version than the installed one exists. The answer goes to the
 * callback; when the app is up to date a toast says so, else the update dialog offers the newer
 * version (from an activity). A failed request reaches onFail.
 */
public class UpdateChecker {

    public void check(Context context, LifecycleProvider lifecycleProvider, final ResultCallback<UpdateBean> callback) {
        final Context appContext = context.getApplicationContext();
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("version_name", versionName(context));
        Map<String, Object> params = builder.build(context);
        new RequestHelper(context, lifecycleProvider).request(ApiRequestBuilder.getInstance()
                .get(ApiConfigure.APP_UPDATE, params, new ClassTypeParser<>(UpdateBean.class)),
                new ResultCallback<UpdateBean>() {
                    @Override
                    public void onSuccess(UpdateBean update) {
                        if (update == null || TextUtils.isEmpty(update.fileUrl)) {
                            ToastUtil.show(appContext, "当前已是最新版本", Gravity.CENTER);
                        } else if (context instanceof FragmentActivity) {
                            UpdateDialog.showDialog(((FragmentActivity) context).getSupportFragmentManager(), update);
                        }
                        callback.onSuccess(update);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        callback.onFail();
                    }
                });
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
