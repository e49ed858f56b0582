package im.chat.user;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.common.ChatCallback;

/**
 * The IM cards (nick, avatar, gender) of the accounts a chat shows: what the IM client holds, and
 * a fetch from the IM server of the ones it lacks, after which the observers (the chat pages) hear
 * of each fetched card.
 */
public final class UserInfoCache {
    private static final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private UserInfoCache() {
    }

    public static void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public static void removeObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    /** The card the IM client holds, or null. */
    public static NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * The card the IM client holds; when it holds none, the card is fetched and observer hears of
     * it (once) when it comes. Null until then.
     */
    public static NimUserInfo get(String account, Observer observer) {
        NimUserInfo info = getUserInfo(account);
        if (info == null && !TextUtils.isEmpty(account)) {
            Observer waiting = null;
            if (observer != null) {
                waiting = new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        if (arg instanceof NimUserInfo && account.equals(((NimUserInfo) arg).getAccount())) {
                            removeObserver(this);
                            observer.update(o, arg);
                        }
                    }
                };
                addObserver(waiting);
            }
            fetchUserInfo(account, waiting);
        }
        return info;
    }

    /** Fetches the card of an account from the IM server; the observers get it on the main thread. */
    public static void requestUserInfo(String account, ChatCallback callback) {
        fetchUserInfo(account, null);
    }

    private static void fetchUserInfo(String account, Observer waiting) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (param == null) {
                            removeObserver(waiting);
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            for (NimUserInfo info : param) {
                                observable.notifyObservers(info);
                            }
                            removeObserver(waiting);
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        removeObserver(waiting);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        removeObserver(waiting);
                    }
                });
    }
}
