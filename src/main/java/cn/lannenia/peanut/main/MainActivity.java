package cn.lannenia.peanut.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.lifecycle.LifecycleEventObserver;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.im.ChatService;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.im.custom.command.ChargeDialogAttachment;
import cn.lannenia.im.custom.command.ContractCreateAttachment;
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment;
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.GuardTipAttachment;
import cn.lannenia.im.custom.command.LevelUpMsgAttachment;
import cn.lannenia.im.custom.command.NobilityUpMsgAttachment;
import cn.lannenia.im.custom.command.RealAuthStatusMsgAttachment;
import cn.lannenia.im.custom.command.RefreshUserInfoAttachment;
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.Combine;
import cn.lannenia.peanut.bean.FloatDialogBean;
import cn.lannenia.peanut.bean.Guard;
import cn.lannenia.peanut.bean.HomePopupBean;
import cn.lannenia.peanut.bean.ImagePopupBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.snote.WelreRaCountBean;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.message.MessageFragment;
import cn.lannenia.peanut.module.user.SettingsActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import lib.annotation.PageMarker;
import app.base.mvp.BaseFragment;
import app.base.request.RequestHelper;
import common.ActivityManagerUtil;
import app.common.CacheUtil;
import app.core.common.ScreenUtils;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.common.track.EventTracker;
import app.core.common.toast.ToastUtil;
import lib.im.core.MessageStore;
import lib.im.core.chat.ChatManager;
import lib.im.event.CommandMessageEvent;
import lib.im.event.CustomMessageEvent;
import lib.im.event.RoomMessageEvent;
import app.manager.ImageStatsTracker;
import app.core.main.account.UserSession;
import app.common.BackPressChecker;
import app.common.Refreshable;
import app.contract.ContractFragment;
import mine.tab.provider.UserApi;
import app.dialog.ContractCreateDialog;
import app.dialog.ContractCreateDialog2;
import app.dialog.ContractSenderUpdateDialog;
import app.dialog.FirstChargeDialog;
import app.dialog.GuardTipDialog;
import app.dialog.ImagePopupDialog;
import app.dialog.LevelUpDialog;
import app.dialog.NobilityUpDialog;
import app.dialog.NoopDialogListener;
import app.dialog.SeatInviteDialog;
import app.dialog.SimpleDialog;
import app.entry.EntryDialogManager;
import app.event.ExitRoomEvent;
import app.event.FetchUserInfoEvent;
import app.event.GuardUpdateEvent;
import app.event.LiveEndEvent;
import app.event.LiveGuideEvent;
import app.event.MiddleIconEvent;
import app.event.ResetSeatEvent;
import app.event.SeatInviteEvent;
import event.StickyEventMessage;
import app.event.SwitchTabEvent;
import app.event.TabChangeEvent;
import app.event.UserInfoErrorEvent;
import event.UserInfoRefreshEvent;
import app.floatwindow.FloatWindowManager;
import app.floatwindow.room.RoomFloatWindowManager;
import home.HomeFragment;
import app.api.ApiConfigure;
import app.core.main.api.RequestParams;
import app.push.PushEvent;
import app.push.PushHandler;
import app.state.StateChangeListener;
import app.state.StateChangeManager;
import app.ui.util.BgMusicPlayer;
import app.ui.util.FloatScreenView;
import app.ui.util.LocationManager;
import app.lantaren.LantaRenCache;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.LantaRenRecommendFragment;
import util.date.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@PageMarker
@Route(path = "/main/main")
public class MainActivity extends BaseActivity implements MainBottomTabHelper.TabListener, StateChangeListener {
    public int selectedTab = -1;
    public MainBottomTabHelper bottomTabHelper;
    public BaseFragment lantaRenFragment;
    public BaseFragment homeFragment;
    public BaseFragment messageFragment;
    public BaseFragment contractFragment;
    public FloatScreenView floatScreenView;
    public Fragment[] fragments = new Fragment[5];

    public Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;

    /**
     * 广播 更新消息数目
     */
    public final BroadcastReceiver messageCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "message_count":
                    // A missing extra counts as 0.
                    int num = intent.getIntExtra("message_num", 0);
                    updateMessageCount(num);
                    break;
                case "message_count_change":
                    loadMessageCount();
                    break;
            }
        }
    };
    /**
     * 监听用户状态的广播
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals("status_logout", action)) {
                // Login state is cleared first, so it is cleared even when no activity can show
                // the dialog and only a toast appears.
                SettingsActivity.logout(MainApplication.getInstance());
                Activity showContext = ActivityManagerUtil.getInstance().getTopActivity();
                if (showContext == null || showContext.isFinishing()) {
                    ToastUtil.show(MainApplication.getInstance(), "登录已过期，请重新登录", Gravity.CENTER);
                    return;
                }
                // The voice room is left and its cache cleared before the dialog. The dialog
                // cannot be dismissed, and its only button opens login.
                LantaRenManager.Companion.getInstance().quitRoom(false, false, true, () -> {});
                LantaRenCache.Companion.clear();
                BaseDialog dialog = new SimpleDialog(showContext);
                dialog.setTitleText("登录已过期，请重新登录");
                dialog.setShowCancel(false);
                dialog.setConfirmText("去登录");
                dialog.setCancelableFlag(false);
                dialog.setCancelableOutside(false);
                dialog.setListener(new NoopDialogListener() {
                    @Override
                    public void onConfirmed() {
                        SettingsActivity.navigateToLogin(showContext);
                    }
                });
                dialog.display();
            } else if (TextUtils.equals("status_10003", action)) {
                // 此状态不做处理
            } else if (TextUtils.equals("status_logined", action)) {
                // A failure starting the service is only logged and does not stop the receiver.
                try {
                    KeepAliveService.start(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public HomePopupBean homePopup;

    /**
     * Static nested class, so the task holds no reference to the activity while it runs off the
     * main thread. Its result reaches the activity only through a local broadcast with action
     * "message_count" and extra "message_num", the pair messageCountReceiver reads.
     */
    public static class MessageCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        public Integer doInBackground(Void... voids) {
            return MessageStore.getUnreadCount();
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A null count sends no broadcast and leaves the badge unchanged.
            if (integer != null) {
                Intent intent = new Intent("message_count");
                intent.putExtra("message_num", integer);
                LocalBroadcastManager.getInstance(MainApplication.getInstance()).sendBroadcast(intent);
            }
        }
    }

    public void updateLantaRenTopBarStyle(boolean darkStyle) {
        // Until the voice room tab is first opened the field is null, so these calls do nothing.
        if (lantaRenFragment instanceof LantaRenRecommendFragment) {
            ((LantaRenRecommendFragment)lantaRenFragment).updateTopBarStyle(darkStyle);
        }
    }

    public void setLantaRenTopBarAlpha(float alpha) {
        if (lantaRenFragment instanceof LantaRenRecommendFragment) {
            ((LantaRenRecommendFragment)lantaRenFragment).setTopBarAlpha(alpha);
        }
    }

    /** While the room list is pulled down, its top layout fades: 1 at rest, 0 fully pulled. */
    public void setPullOffset(float offset) {
        setLantaRenTopLayoutAlpha(offset);
    }

    public void setBottomBarVisible(boolean visible) {
        bottomTabHelper.mTabBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Moves the bottom bar down by offset of its height (0 in place, 1 out of sight). */
    public void setBottomBarOffset(float offset) {
        bottomTabHelper.mTabBottom.setTranslationY(offset * bottomTabHelper.mTabBottom.getHeight());
    }

    public void setLantaRenTopLayoutAlpha(float alpha) {
        if (lantaRenFragment instanceof LantaRenRecommendFragment) {
            ((LantaRenRecommendFragment)lantaRenFragment).setTopLayoutAlpha(alpha);
        }
    }

    /**
     * Sticky, so a push posted before this activity subscribed is still delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void dealPush(PushEvent pushEvent) {
        // App处于前台才进行推送的处理  App退到后台处理前台时再处理
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            handlePendingPush();
        }
    }

    /**
     * Sticky, so a request posted before this activity subscribed is still handled. onCreate also
     * calls this directly with null, and the event is never read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserInfo(FetchUserInfoEvent refreshEvent) {
        UserApi userInfoAPi = new UserApi(mContext, this);
        userInfoAPi.loadCurrentUser(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                // A null user leaves the saved session untouched.
                if (userInfo == null) return;
                UserSession.saveUserInfo(userInfo);
                if (bottomTabHelper != null) {
                    bottomTabHelper.updateNewFollowerCount(userInfo);
                }
                EventBus.getDefault().post(new UserInfoRefreshEvent());
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                EventBus.getDefault().post(new UserInfoErrorEvent());
            }
        });
    }

    public final void loadHomePopup(final int id) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(this);
        new RequestHelper(this, this).request(ApiRequestBuilder.getInstance().buildRequest(ApiConfigure.HOME_POPUP, params, new ClassTypeParser<>(HomePopupBean.class)),
                new ResultCallback<HomePopupBean>() {
                    @Override
                    public void onSuccess(HomePopupBean homePopupBean) {
                        // Kept in a field so later tab switches can reuse it. On error the
                        // previous value stays.
                        homePopup = homePopupBean;
                        showTabPopup(id);
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
    }

    /**
     * 显示当前tab的弹框
     */
    public final void showTabPopup(int id) {
        if (homePopup == null) return;
        List<ImagePopupBean> tabImagePopups = homePopup.getTabImagePopups(id);
        if (tabImagePopups == null || tabImagePopups.isEmpty()) return;
        ImagePopupBean imagePopupBean = null;
        HomePopupBean localPopupBean = ImageStatsTracker.getLocalHomePopup();
        if (localPopupBean == null) {
            imagePopupBean = tabImagePopups.get(0);
        } else {
            // 本地有弹框配置缓存  按今日展示次数挑选
            List<ImagePopupBean> tabImagePopups1 = localPopupBean.getTabImagePopups(id);
            if (tabImagePopups1 == null || tabImagePopups1.isEmpty()) {
                imagePopupBean = tabImagePopups.get(0);
            } else {
                // Picks the first server popup, in server order, that still has views left today.
                // Each one is looked up by id in the local list. A match whose todayShowCount has
                // reached show_count is passed over and the search goes on, while a popup with no
                // local record is taken at once. Example: server [A show_count 2, B show_count 1],
                // local A at 2 and no B, so A is used up and B, having no record, is shown.
                for (int i = 0; i < tabImagePopups.size(); i++) {
                    ImagePopupBean imagePopupBean1 = tabImagePopups.get(i);
                    boolean matched = false;
                    boolean flag = false;
                    for (int j = 0; j < tabImagePopups1.size(); j++) {
                        ImagePopupBean localImagePopupBean = tabImagePopups1.get(j);
                        if (localImagePopupBean.id != imagePopupBean1.id) {
                            continue;
                        }
                        matched = true;
                        if (localImagePopupBean.todayShowCount >= imagePopupBean1.show_count) {
                            // 今日展示次数已用完
                            continue;
                        }
                        // Carries today's recorded count onto the server bean, so the dialog
                        // starts from what was already counted for this popup.
                        imagePopupBean1.todayShowCount = localImagePopupBean.todayShowCount;
                        imagePopupBean = imagePopupBean1;
                        flag = true;
                        break;
                    }
                    if (flag) {
                        break;
                    }
                    if (!matched) {
                        // 本地没有记录的弹框直接展示
                        imagePopupBean = imagePopupBean1;
                        break;
                    }
                }
            }
        }
        // Null here means every popup for this tab has used up today's count, so nothing is shown.
        if (imagePopupBean == null) return;
        ImagePopupDialog dialog = new ImagePopupDialog(mContext);
        dialog.showPopup(imagePopupBean, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The helper must exist before onTabSelected, which reaches it through setBottomTab;
        // otherwise the first tab would be chosen without touching the bottom bar.
        bottomTabHelper = new MainBottomTabHelper(this, findViewById(R.id.tab_layout), this);
        int tabPosition = getSelectedTabFromIntent();
        onTabSelected(tabPosition);
        StateChangeManager.getInstance().addListener(this);
        // 广播接收 自定义消息
        final IntentFilter filter = new IntentFilter("action_cus_nf");
        filter.addAction("message_count_change");
        filter.addAction("message_count");
        // The receiver is registered before loadMessageCount below, whose result only arrives as a
        // "message_count" broadcast. "action_cus_nf" matches no case in the receiver and is
        // ignored.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageCountReceiver, filter);
        EventBus.getDefault().register(this);
        getUserInfo(null);
        loadMessageCount();
        loadCombineCount();
        showEntryDialog();
        registerStatusReceiver();
        LocationManager.getInstance(mContext).startLocation();
        getLifecycle().addObserver((LifecycleEventObserver)(source, event) -> {
            Lifecycle.State state = getLifecycle().getCurrentState();
            // The stored state follows the lifecycle, so after a pause it drops below RESUMED.
            lifecycleState = state;
            if (event == Lifecycle.Event.ON_RESUME) {
                // Pending pushes are handled on every resume, and also when a PushEvent arrives
                // while the stored state is at least RESUMED.
                handlePendingPush();
            }
        });
        loadHomePopup(tabPosition);

        // Daily reset. A stored date of 0 means it was never set. When it is 0 or not today, the
        // current time is stored and the bottle fly count and first-recommend flag start over. For
        // example, last set yesterday evening and opened this morning resets both.
        if (CacheUtil.getLong("bottle_local_date") == 0L ||
                !DateUtils.isToday(new Date(CacheUtil.getLong("bottle_local_date")))) {
            CacheUtil.put("bottle_local_date", new GregorianCalendar().getTime().getTime());
            CacheUtil.put("bottle_everyday_fly_count", 0);
            CacheUtil.put("small_note_everyday_first_recommend", false);
        }

        loadWelreRaCount();
    }

    public final void loadWelreRaCount() {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(this);
        new RequestHelper(this, this).request(ApiRequestBuilder.getInstance().buildRequest(ApiConfigure.SMALL_NOTE_COUNT, params,
                new ClassTypeParser<>(WelreRaCountBean.class)),
                new ResultCallback<WelreRaCountBean>() {
                    @Override
                    public void onSuccess(WelreRaCountBean countBean) {
                        // Caches five server limits. On error the earlier cached values stay.
                        CacheUtil.put("fishing_cnt", countBean.getFishing_cnt());
                        CacheUtil.put("publish_cnt", countBean.getPublish_cnt());
                        CacheUtil.put("peek_day_count", countBean.getPeek_day_count());
                        CacheUtil.put("small_note_fly_interval", countBean.getFly_interval());
                        CacheUtil.put("small_note_peek_fly_count", countBean.getFly_count());
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving this activity also leaves any voice room and clears its cache, releases chat and
        // closes both float windows.
        LantaRenManager.Companion.getInstance().quitRoom(false, true, true, () -> {});
        LantaRenCache.Companion.clear();
        ChatManager.release();
        // 退出app 停止播放音乐
        BgMusicPlayer.Companion.stop();
        // Both receivers registered in onCreate are removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageCountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        StateChangeManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        RoomFloatWindowManager.getInstance().dismiss();
        FloatWindowManager.getInstance().dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MiddleIconEvent middleIconEvent) {
        if(middleIconEvent != null && bottomTabHelper != null){
            bottomTabHelper.updateNewFollowerCount(UserSession.getUserInfo());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tabPosition = getSelectedTabFromIntent();
        onTabSelected(tabPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. A service already running gets another start request, not a second
        // instance.
        startService(new Intent(this, ChatService.class));
    }

    @Override
    public void onTabSelected(int tabPosition) {
        // Only 0 to 3 are valid: 0 message, 1 voice room, 2 contract, 3 home. Anything else falls
        // back to home.
        if (tabPosition < 0 || tabPosition > 3) {
            tabPosition = 3;
        }

        if (selectedTab == tabPosition) {
            // 同一个tab 不会再切换
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(fragmentTransaction);
        // selectedTab is set before the new fragment is shown, so reselect and badge logic see the
        // new tab from here on.
        selectedTab = tabPosition;
        setBottomTab(tabPosition);
        showTabFragment(fragmentTransaction, tabPosition);
        fragmentTransaction.commit(); // 执行事务
    }

    @Override
    public void onTabReselected(int tabPosition) {
        try {
            // Uses the stored selectedTab, not the argument. Fragments that are not Refreshable
            // are left alone, and any exception is only logged.
            Fragment fragment = fragments[selectedTab];
            if(fragment instanceof Refreshable){
                ((Refreshable)fragment).refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMessageCount(int num) {
        if (bottomTabHelper != null) {
            // Adds the cached combine unread count, e.g. 5 chat unread plus 3 combine gives a
            // badge of 8. The second argument is false only while the message tab (0) is selected.
            num = num + CacheUtil.getInt("key_combine_count");
            bottomTabHelper.showBadge(num, selectedTab != 0);
            EventBus.getDefault().postSticky(new StickyEventMessage(num, false));
        }
    }

    public final void setBottomTab(int tab) {
        if (bottomTabHelper != null) {
            bottomTabHelper.setSelectedTab(tab);
        }
    }

    public final void showEntryDialog() {
        new EntryDialogManager().show(mContext, getSupportFragmentManager(), null);
    }

    /**
     * Defaults to 3, the home tab.
     */
    public final int getSelectedTabFromIntent() {
        return getIntent().getIntExtra("tab_selected", 3);
    }

    /**
     * 加载 Combine 未读数量
     */
    public void loadCombineCount() {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(this);
        RequestHelper.execute(this, ApiRequestBuilder.getInstance().buildRequest(ApiConfigure.COMBINE_UNREAD, params,
                new ClassTypeParser<>(Combine.class)), new ResultCallback<Combine>() {
            @Override
            public void onSuccess(Combine combine) {
                // A zero count leaves the cached key_combine_count as it was. A positive one is
                // stored and the message count reloaded, so the badge includes it.
                if (combine.unread_count > 0) {
                    CacheUtil.put("key_combine_count", combine.unread_count);
                    MainActivity.this.loadMessageCount();
                }
            }
        });
    }

    public final void handlePendingPush() {
        PushEvent pushMessage = EventBus.getDefault().getStickyEvent(PushEvent.class);
        if (pushMessage != null) {
            EventBus.getDefault().removeStickyEvent(pushMessage);
            PushHandler.handle(pushMessage);
        }
    }

    public void loadMessageCount() {
        new MessageCountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void hideAllFragments(FragmentTransaction fragmentTransaction) {
        hideOrRemoveFragment(homeFragment,
                fragmentTransaction, FragmentTags.HOME);
        hideOrRemoveFragment(messageFragment,
                fragmentTransaction, FragmentTags.MESSAGE);
        hideOrRemoveFragment(contractFragment,
                fragmentTransaction, FragmentTags.CONTRACT);
        hideOrRemoveFragment(lantaRenFragment,
                fragmentTransaction, FragmentTags.VOICE_ROOM);

    }

    /**
     * A fragment held in a field was made by this instance and gets one treatment. When the field
     * is null, a fragment with the same tag may still sit in the fragment manager from a recreated
     * activity, and that one gets the other.
     */
    public final void hideOrRemoveFragment(Fragment fragment, FragmentTransaction fragmentTransaction,
                                           String tag) {

        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }
    }


    public final void showTabFragment(FragmentTransaction fragmentTransaction, int tabPosition) {
        switch (tabPosition) {
            case 3:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragments[3] = homeFragment; // 引用 首页

                    // An older fragment with this tag can survive in the fragment manager after
                    // recreation while the field is null; it is handled before the new one is
                    // added under the same tag.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.HOME);
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.add(R.id.main_container, homeFragment, FragmentTags.HOME);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                // Every tab switch checks that tab's popup. Until loadHomePopup returns, homePopup
                // is null and nothing shows.
                showTabPopup(tabPosition);
                break;
            case 2:
                if (contractFragment == null) {
                    contractFragment = new ContractFragment();
                    fragments[2] = contractFragment; // 引用 契约

                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.CONTRACT);
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.add(R.id.main_container, contractFragment, FragmentTags.CONTRACT);
                } else {
                    fragmentTransaction.show(contractFragment);
                }
                showTabPopup(tabPosition);
                break;
            case 0:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragments[0] = messageFragment; // 引用 消息

                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.MESSAGE);
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.add(R.id.main_container, messageFragment, FragmentTags.MESSAGE);
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                showTabPopup(tabPosition);
                break;
            case 1:
                if (lantaRenFragment == null) {
                    lantaRenFragment = new LantaRenRecommendFragment();
                    fragments[1] = lantaRenFragment; // 引用 语音房

                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.VOICE_ROOM);
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.add(R.id.main_container, lantaRenFragment, FragmentTags.VOICE_ROOM);
                } else {
                    fragmentTransaction.show(lantaRenFragment);
                }
                showTabPopup(tabPosition);
                break;
            default:
                break;
        }
    }


    public final void registerStatusReceiver() {
        final IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("status_logout");
        statusFilter.addAction("status_logined");
        statusFilter.addAction("status_10003");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, statusFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ExitRoomEvent event) {
        try {
            LantaRenManager.Companion.getInstance().quitRoom(false, true, false, () -> {});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RoomMessageEvent event) {
        LantaRenManager.Companion.getInstance().handleRoomMessage(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CustomMessageEvent event) {
        // Restricted users get no floating messages.
        if (UserSession.isRestricted()) {
            return;
        }
        if (event != null && event.getMessage() != null) {
            try {
                IAttachmentBean attach = event.getMessage().getData();
                if (attach instanceof FloatScreenMsgAttachment) {
                    FloatScreenMsgAttachment data = (FloatScreenMsgAttachment)attach;
                    // 非当前房间的悬浮消息直接过滤掉
                    if (data.voice_room_id != 0L && !LantaRenManager.Companion.getInstance().isCurrentRoom(data.voice_room_id)) {
                        return;
                    }
                    // One FloatScreenView is created lazily and reused for every later message.
                    if (floatScreenView == null) {
                        floatScreenView = new FloatScreenView(this);
                    }
                    floatScreenView.show(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(SeatInviteEvent event) {
        if (event != null && event.invite != null) {
            try {
                Activity context = ActivityManagerUtil.getInstance().getTopActivity();
                // The invite dialog needs a fragment manager, so it is shown only over a
                // FragmentActivity.
                if (context instanceof FragmentActivity) {
                    SeatInviteDialog dialog = new SeatInviteDialog(event.invite);
                    dialog.show(((FragmentActivity)context).getSupportFragmentManager(), dialog.getTag());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(SwitchTabEvent activeTaskEvent) {
        onTabSelected(activeTaskEvent.tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CommandMessageEvent messageEvent) {
        if (messageEvent == null || messageEvent.getMessage() == null) return;
        try {
            Activity context = ActivityManagerUtil.getInstance().getTopActivity();
            IAttachmentBean data = messageEvent.getMessage().getData();
            if (data instanceof ContractCreateAttachment) {
                ContractCreateDialog dialog = new ContractCreateDialog((ContractCreateAttachment)data);
                // If the top activity is null or not a FragmentActivity, this cast throws and the
                // catch below absorbs it, so no dialog appears. The same holds for the later casts
                // in this method.
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), dialog.getTag());
            } else if (data instanceof ContractSenderUpdateAttachment) {
                ContractSenderUpdateDialog dialog = new ContractSenderUpdateDialog((ContractSenderUpdateAttachment)data);
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), dialog.getTag());
            } else if (data instanceof ContractReceiverUpdateAttachment) {
                ContractCreateDialog2 dialog = new ContractCreateDialog2((ContractReceiverUpdateAttachment)data);
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), dialog.getTag());
            } else if (data instanceof LevelUpMsgAttachment) {
                // 刷新个人信息
                EventBus.getDefault().post(new FetchUserInfoEvent());
                // 升级弹框
                LevelUpDialog dialog = new LevelUpDialog(context);
                dialog.show((LevelUpMsgAttachment)data);
            } else if (data instanceof AVMatchCallingAttachment) {
                if (!(context instanceof FragmentActivity)) {
                    return;
                }
            } else if (data instanceof GuardTipAttachment) {
                EventBus.getDefault().post(new GuardUpdateEvent());

                GuardTipDialog dialog = new GuardTipDialog(context);
                dialog.show(new Guard(((GuardTipAttachment)data).getAvatar(),
                        ((GuardTipAttachment)data).getAvatar_dress(),
                        null, ((GuardTipAttachment)data).getBtn_text(), "",
                        ((GuardTipAttachment)data).getText(),
                        -1L, 0, 0L), -1L);
            } else if (data instanceof RealAuthStatusMsgAttachment) {
                // Updates the cached user info in place, then notifies listeners without fetching
                // from the server.
                UserSession.getUserInfo().real_auth_status =
                        ((RealAuthStatusMsgAttachment)data).getStatus();
                EventBus.getDefault().post(new UserInfoRefreshEvent());
            } else if (data instanceof RefreshUserInfoAttachment) {
                // 刷新个人信息
                EventBus.getDefault().post(new FetchUserInfoEvent());
            } else if (data instanceof ChargeDialogAttachment) {
                // The first-charge dialog is shown only while the top activity is alive.
                if (!ScreenUtils.isActivityAlive(context)) {
                    return;
                }
                FirstChargeDialog dialog = new FirstChargeDialog(context);
                FloatDialogBean.FirstChargeDialog chargeDialog = new FloatDialogBean.FirstChargeDialog();
                chargeDialog.dialog_bg = ((ChargeDialogAttachment)data).dialog_bg;
                chargeDialog.left_seconds = ((ChargeDialogAttachment)data).left_seconds;
                dialog.startCountdown(chargeDialog);
            } else if (data instanceof NobilityUpMsgAttachment) {
                EventBus.getDefault().post(new FetchUserInfoEvent());
                NobilityUpDialog.Companion.show((NobilityUpMsgAttachment) data, ((FragmentActivity) context).getSupportFragmentManager());
                // While in a room, the upgrade is also sent to that room.
                if (LantaRenManager.Companion.getInstance().getCombineInfo() != null) {
                    RoomNobleUpgradeAttachment upgradeAttachment = new
                            RoomNobleUpgradeAttachment(((NobilityUpMsgAttachment) data).getSvgExtUrl());
                    LantaRenManager.Companion.getInstance().sendAttachment(upgradeAttachment, true, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(TabChangeEvent tabChangeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ResetSeatEvent lantaRenBehaviorEvent) {
       LantaRenManager.Companion.getInstance().requestSeat(new LantaRenSeat(-1), true, e -> null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LiveEndEvent leaveEvent) {
        try {
            Activity context = ActivityManagerUtil.getInstance().getTopActivity();
            BaseDialog dialog = new SimpleDialog(context);
            dialog.setTitleText("直播结束了");
            dialog.setMessageText("房主关闭了直播");
            dialog.setMessageCentered(true);
            dialog.setConfirmText("知道了");
            dialog.setShowCancel(false);
            dialog.display();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LiveGuideEvent event) {
        if (CacheUtil.getBoolean("LIVE_GUIDE", false)) {
            return;
        }
        ViewGroup contentView = (ViewGroup) findViewById(R.id.main_content);
        if (contentView == null) {
          return;
        }
        // The flag is set only after the container is found, so a missing container does not use
        // up the one-time guide. Once set, later events return at the top.
        CacheUtil.put("LIVE_GUIDE", true);
        GuideActiveView guide = new GuideActiveView(this);
        contentView.addView(guide);
        guide.show(event.target, event.mode);
    }

    @Override
    public void onBackPressed() {
        // When the checker allows it, back behaves as usual; otherwise a dialog asks first. Its
        // confirm button keeps the user here, and only its cancel button finishes the activity.
        if (BackPressChecker.canExit()) {
            super.onBackPressed();
            return;
        }
        final Activity showContext = this;
        final BaseDialog dialog = new SimpleDialog(showContext);
        dialog.setTitleText("\u771f\u7684\u8981\u9000\u51fa\u5417\uff1f\n\u820d\u4e0d\u5f97\u4f60\u8d70\uff0c\u5624\u5624\u5624(\uff61\u2022\u0301\ufe3f\u2022\u0300\uff61)");
        dialog.setTitleTextSize(16);
        dialog.setCancelText("忍痛离开");
        dialog.setConfirmText("我再看看");
        dialog.setCancelableOutside(false);
        dialog.setCancelableFlag(false);
        dialog.setListener(new NoopDialogListener() {
            @Override
            public void onConfirmed() {
                EventTracker.trackClick(mContext, -267L, 10);
            }

            @Override
            public void onCancel() {
                EventTracker.trackClick(mContext, -268L, 10);
                finish();
            }
        });
        dialog.display();
        EventTracker.trackView(mContext, -266L, 10);
    }

    @Override
    public boolean isKeyboardAdjustEnabled() {
        return false;
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The tags are the fragment class names. Fields of an annotation type are implicitly static
     * final, and SOURCE retention keeps the annotation itself out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentTags {
        String HOME = HomeFragment.class.getName();
        String MESSAGE = MessageFragment.class.getName();
        String CONTRACT = ContractFragment.class.getName();
        String VOICE_ROOM = LantaRenRecommendFragment.class.getName();
    }
}
