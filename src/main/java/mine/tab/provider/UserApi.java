/*
 * Builds user-account requests on top of RequestHelper. Each method fills a RequestParamsBuilder,
 * merges the helper's commonParams, picks a ClassTypeParser for the expected bean, and hands the
 * request and callback to request(). Calls that default to the signed-in user read the uid from
 * UserSession at call time, so they need a session. completeProfile instead takes the token and
 * uid from the caller.
 */
package mine.tab.provider;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.peanut.bean.AccountStatusBean;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

import app.core.main.account.UserSession;
import app.base.request.RequestHelper;
import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.api.ApiConfigure;
import app.core.main.api.RequestParams.RequestParamsBuilder;

public class UserApi extends RequestHelper {


    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, LifecycleProvider lifecycleProvider) {
        super(context, lifecycleProvider);
    }

    public void loadUserInfo(String token, ResponseCallback<UserInfo> callback) {
        // Loads the session user's own profile; authToken is null, so loadUserWithToken leaves
        // that field out.
        this.loadUserWithToken(token, null, UserSession.getUid(), callback);
    }

    public void loadUserWithToken(String token, String authToken, long tarUid, ResponseCallback<UserInfo> callback) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("uid", Long.valueOf(tarUid));
        // A null or empty authToken leaves auth_token out of the request entirely.
        if (!TextUtils.isEmpty(authToken)) builder.put("auth_token", authToken);
        ClassTypeParser parser = new ClassTypeParser(UserInfo.class);
        // Same parser setup as completeProfile, so an avatar refusal also arrives as
        // InvalidAvatarBean data.
        parser.setSecondaryType(InvalidAvatarBean.class);
        request(ApiRequestBuilder.getInstance().post(ApiConfigure.USER_INFO_PATH, token, builder.build(commonParams), parser), callback);
    }

    public void loadCurrentUser(ResponseCallback<UserInfo> callback) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("uid", Long.valueOf(UserSession.getUid()));
        Map<String, Object> params = builder.build(commonParams);
        // Unlike loadUserWithToken, this is a GET to the same path with no explicit token and no
        // secondary type.
        request(ApiRequestBuilder.getInstance().get(ApiConfigure.USER_INFO_PATH, params, new ClassTypeParser(UserInfo.class)), callback);
    }

    public void queryUserType(int type, ResponseCallback<String> callback) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("uid", Long.valueOf(UserSession.getUid()));
        builder.put("type", Integer.valueOf(type));
        Map<String, Object> params = builder.build(commonParams);
        // The result is parsed as a raw String, leaving its meaning to the callback.
        request(ApiRequestBuilder.getInstance().get(ApiConfigure.USER_TYPE_PATH, new HashMap<>(), params, new ClassTypeParser(String.class)), callback);
    }

    /**
     * Sends a new account's first profile (JSON text: sex, avatar, birthday, nick_name) with the
     * account's own token and uid, as no session is saved yet; an avatar refused comes back as an
     * error whose data is an InvalidAvatarBean.
     */
    public void completeProfile(String profileJson, String token, long uid, ResponseCallback<UserInfo> callback) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("uid", Long.valueOf(uid));
        builder.put("token", token);
        ClassTypeParser parser = new ClassTypeParser(UserInfo.class);
        parser.setSecondaryType(InvalidAvatarBean.class);
        // The profile goes as the JSON body, while uid and token travel in the params map.
        request(ApiRequestBuilder.getInstance().postJson(ApiConfigure.USER_COMPLETE_PROFILE, profileJson, builder.build(commonParams), parser), callback);
    }

    public void queryAccountStatus(ResponseCallback<AccountStatusBean> callback) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        // Uses the session uid read at call time, so a call before sign-in sends whatever
        // UserSession.getUid() returns then.
        builder.put("uid", Long.valueOf(UserSession.getUid()));
        Map<String, Object> params = builder.build(commonParams);
        request(ApiRequestBuilder.getInstance().get(ApiConfigure.ACCOUNT_STATUS_PATH,
                params, new ClassTypeParser(AccountStatusBean.class)), callback);
    }
}
