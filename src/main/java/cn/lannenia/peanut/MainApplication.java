package cn.lannenia.peanut;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiConfigure;
import lib.core.app.event.LoginEvent;
import app.common.CacheUtil;
import app.common.PermissionRequester;
import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import app.ui.util.GiftCache;
import app.ui.util.LoginHelper;
import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.peanut.login.ApplyPermissionActivity;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;
import common.net.callback.ResultCallback;
import app.core.main.account.UserSession;
import common.ActivityManagerUtil;

/**
 * The application (manifest android:name). It holds the app-wide context, tracks the activities
 * for ActivityManagerUtil and sets up ARouter with the route tables that arouter-compiler made
 * from the code's own @Route classes.
 */
public class MainApplication extends Application {

    /** Package and name prefix of the route tables arouter-compiler writes (one Root per module). */
    private static final String ROUTES_DIR = "com/alibaba/android/arouter/routes";
    private static final String ROOT_PREFIX = "ARouter$$Root$$";

    private static final String ROUTE_MAIN = "/main/main";

    private static MainApplication instance;
    private static boolean routerBound;

    /** Whether gift and entry animations are played in voice rooms; the room settings panel flips it. */
    public static boolean defaultEnabled = true;

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getAppContext() {
        return instance;
    }

    /**
     * Loads the init configuration and the gifts again into GiftCache; each callback, when given,
     * hears of its own request.
     */
    public void loadInitInfo(ResponseCallback<InitInfoBean> initCallback,
                             ResponseCallback<GiftCombineV2Bean> giftCallback) {
        ApiRequestBuilder.getInstance().request(ApiConfigure.INIT_INFO,
                new RequestParams.RequestParamsBuilder().build(this),
                new ClassTypeParser<>(InitInfoBean.class), new ResultCallback<InitInfoBean>() {
                    @Override
                    public void onSuccess(InitInfoBean info) {
                        GiftCache.saveInitInfo(info);
                        if (initCallback != null) {
                            initCallback.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(common.net.error.ApiError error) {
                        super.onError(error);
                        if (initCallback != null) {
                            initCallback.onError(error);
                        }
                    }
                });
        ApiRequestBuilder.getInstance().request(ApiConfigure.GIFT_COMBINE,
                new RequestParams.RequestParamsBuilder().build(this),
                new ClassTypeParser<>(GiftCombineV2Bean.class), new ResultCallback<GiftCombineV2Bean>() {
                    @Override
                    public void onSuccess(GiftCombineV2Bean combine) {
                        GiftCache.saveGiftCombine(combine);
                        if (giftCallback != null) {
                            giftCallback.onSuccess(combine);
                        }
                    }

                    @Override
                    public void onError(common.net.error.ApiError error) {
                        super.onError(error);
                        if (giftCallback != null) {
                            giftCallback.onError(error);
                        }
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A host that makes a second application object in one process (Robolectric) leaves the
        // first subscribed: only the current one goes on after a login.
        if (instance != null && EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
        instance = this;
        UserSession.init(this);
        CacheUtil.init(this);
        ActivityManagerUtil.getInstance().register(this);
        initRouter();
        LoginHelper.initSdk(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Screen width in pixels.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * One-key sign-in through the carrier's sign-in service (LoginHelper). Where its page does not
     * open, the user is told to sign in another way. first: the page is the custom one.
     */
    public void startOneKeyLogin(Bundle args, boolean first, boolean second) {
        LoginHelper.showLoginPage(this, first, GiftCache.isGameMode(), (code, result) ->
                Toast.makeText(this, "一键登录不可用，请使用手机号码登录", Toast.LENGTH_SHORT).show(), null, null);
    }

    /**
     * The other ways to sign in than the phone number (the login screen's "other login"): the
     * one-key sign-in, started as from the phone login screen. oneKeyFirst: the one-key page comes
     * first; fromPhoneLogin: it returns to the phone login screen when left.
     */
    public void setConnectionState(boolean oneKeyFirst, boolean fromPhoneLogin) {
        Bundle args = new Bundle();
        args.putBoolean("one_key_login", true);
        startOneKeyLogin(args, oneKeyFirst, fromPhoneLogin);
    }

    /**
     * A login has succeeded and its session is saved: the program goes on to the main screen, through
     * the permission screen (ApplyPermissionActivity) while camera or microphone is not granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (!PermissionRequester.isGranted(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startActivity(new Intent(this, ApplyPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        ARouter.getInstance().build(ROUTE_MAIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this);
    }

    private void initRouter() {
        if (routerBound) {
            // A host that makes a second application object in one process (Robolectric does, one
            // a test) finds ARouter still bound to the first: unbind it and drop its tables.
            ARouter.getInstance().destroy();
            LogisticsCenter.suspend();
        }
        // Before init, so that init's own lookup of the interceptor service finds its route.
        registerRouteGroups();
        ARouter.init(this);
        routerBound = true;
    }

    /**
     * ARouter.init finds the route tables by reading the APK's dex files. Where classes come from
     * a class path instead (a JVM host such as Robolectric) it finds none, so the tables on the
     * class path are read here: every Root table names its groups, and each group is added.
     */
    private void registerRouteGroups() {
        ClassLoader loader = MainApplication.class.getClassLoader();
        for (String className : findRouteRoots(loader)) {
            try {
                IRouteRoot root = (IRouteRoot) Class.forName(className, true, loader).getConstructor().newInstance();
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                root.loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Route table " + className + " could not be loaded", e);
            }
        }
    }

    private static List<String> findRouteRoots(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> places = loader.getResources(ROUTES_DIR);
            while (places.hasMoreElements()) {
                URL place = places.nextElement();
                if ("file".equals(place.getProtocol())) {
                    String[] files = new File(place.toURI()).list();
                    if (files != null) {
                        for (String file : files) {
                            addRoot(names, file);
                        }
                    }
                } else if ("jar".equals(place.getProtocol())) {
                    JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(ROUTES_DIR + "/")) {
                            addRoot(names, entry.substring(ROUTES_DIR.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Route tables could not be listed", e);
        }
        Collections.sort(names);
        return names;
    }

    private static void addRoot(List<String> names, String file) {
        if (file.startsWith(ROOT_PREFIX) && file.endsWith(".class") && !file.contains("/")) {
            String name = ROUTES_DIR.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length());
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }
}
