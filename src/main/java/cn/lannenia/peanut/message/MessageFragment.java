package cn.lannenia.peanut.message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.mvp.BaseFragment;
import app.core.common.ScreenUtils;
import app.common.track.EventTracker;
import app.core.main.note.PageTracker;
import app.ui.util.ChatRoomUtilsKt;
import app.message.recent.RecentContactFragment;
import app.core.main.message.interactive.InteractiveListFragment;
import app.core.main.message.notice.NoticeMessageWrapper;
import deeplink.route.RouteNavigator;
import event.MainEventMessage;
import app.core.main.event.NoticeClickEvent;
import event.RefreshEventMessage;
import event.StickyEventMessage;
import cn.lannenia.peanut.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * * 消息列表的fragment
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.iv_friend)
    public View mIvNotice;
    @BindView(R.id.tv_notice_count)
    public TextView mTvNoticeCount;
    @BindView(R.id.small_note_entrance_view)
    public FrameLayout mWelreRaEntranceView;

    @BindView(R.id.view_pager)
    public ViewPager view_pager;

    /**
     * Tab order must match MessageTabAdapter: position 0 shows recent contacts, position 1 the
     * interactive list.
     */
    public List<String> titles;

    /**
     * Kept as a field, so it survives view recreation and pause/resume reports the same tab that
     * is showing.
     */
    public int currentTab = 0;

    public InteractiveListFragment interactiveFragment;
    public RecentContactFragment friendFragment;
    public NoticeMessageWrapper unreadNotice;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on iv_friend: it opens the interactive list, hides the badge and posts a
     * NoticeClickEvent.
     */
    @OnClick({R.id.iv_friend})
    public void clickToFriend(View view) {
        if (view.getId() == R.id.iv_friend) {
            EventTracker.trackEvent(getContext(), -102L, 22);
            RouteNavigator.navigateTo("/message/interactive/list", null);
            mTvNoticeCount.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new NoticeClickEvent());
        }
    }

    /**
     * Ends the current tab's exposure and detaches the note entrance; markResumed binds it again.
     */
    @Override
    public void markPaused() {
        super.markPaused();
        setTabVisible(currentTab, false);
        PageTracker.INSTANCE.hideEntrance();
        PageTracker.INSTANCE.releaseEntrance();
    }

    @Override
    public void markResumed() {
        super.markResumed();
        updateStatusBar(true);
        setTabVisible(currentTab, true);
        showWelreRaEntrance();
    }

    /**
     * Runs on every resume because markPaused releases the entrance each time.
     */
    public final void showWelreRaEntrance() {
        // Only shown when the fragment was opened without arguments
        if (getArguments() == null) {
            PageTracker.INSTANCE.bindEntranceView(mWelreRaEntranceView);
            PageTracker.INSTANCE.setPageSource("chat_list");
        }

    }

    /**
     * The badge stays hidden when the count is 0 or less, or in voice room mode, where
     * onViewCreated already hid the notice views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEventMessage message) {
        if (message == null || message.notice == null)
            return;
        unreadNotice = message.notice;
        int count = unreadNotice.getUnreadNum();
        mTvNoticeCount.setVisibility(count > 0 && !ChatRoomUtilsKt.getFromLantaRen(this) ? View.VISIBLE : View.INVISIBLE);
        // Counts 0 to 99 are shown as digits, for example 99 shows "99"; 100 and above show the
        // fixed notice_number_finish string.
        if (count < 100) {
            mTvNoticeCount.setText(String.valueOf(count));
        } else {
            mTvNoticeCount.setText(R.string.notice_number_finish);
        }
    }

    /**
     * Visible reports an exposure and hidden reports an event, both with -1 and 22.
     */
    public void setTabVisible(int index, boolean visible) {
        if (visible) {
            EventTracker.trackExposure(this, -1, 22);
        } else {
            EventTracker.trackEvent(this, -1, 22);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Voice room mode drops the notice icon and badge; otherwise the header is sized to the
        // status bar height.
        if (ChatRoomUtilsKt.getFromLantaRen(this)) {
            mIvNotice.setVisibility(View.GONE);
            mTvNoticeCount.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_header).getLayoutParams().height =
                    ScreenUtils.getStatusBarHeight(getContext());
        }

        // Titles also set the page count through MessageTabAdapter, so adding a title needs a
        // matching page.
        titles = new ArrayList<>();
        titles.add("聊天");
        titles.add("好友");
        view_pager.setAdapter(new MessageTabAdapter(getChildFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Closes the old tab's exposure before currentTab changes, then opens the new one.
            @Override
            public void onPageSelected(int i) {
                setTabVisible(currentTab, false);
                currentTab = i;
                setTabVisible(currentTab, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Restores the last selected tab when the view is rebuilt.
        view_pager.setCurrentItem(currentTab);

        // Voice room mode uses its own indicator colours, sizes and padding.
        if (ChatRoomUtilsKt.getFromLantaRen(this)) {
            ChatRoomUtilsKt.setupTabIndicator(getContext(), titles, view_pager, mIndicator, ChatRoomUtilsKt.getDp(15), true, R.color.color_ffaf68, R.color.color_cc6800, 17f, 15f);
        } else {
            ChatRoomUtilsKt.setupTabIndicator(getContext(), titles, view_pager, mIndicator);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Page 0 holds friendFragment, so the refresh only runs while that page is showing and the
     * fragment exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RefreshEventMessage message) {
        if (message == null)
            return;
        if (view_pager.getCurrentItem() == 0 && friendFragment != null) {
            friendFragment.refresh();
        }
    }

    /**
     * Sticky, so a message posted before this fragment subscribed is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEvent(StickyEventMessage message) {
        if (message == null) {
            return;
        }
        if (message.flag) {
            int count = message.count;
        } else {
            int count = message.count;
        }
        EventBus.getDefault().removeStickyEvent(message);
    }

    /**
     * The two pages are cached in fields so event handlers can reach friendFragment directly.
     */
    public class MessageTabAdapter extends FragmentPagerAdapter {

        public MessageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 returns the recent contact page; only friendFragment gets
            // the arguments again on every call.
            if (position == 1) {
                if (interactiveFragment == null) {
                    interactiveFragment = new InteractiveListFragment();
                    interactiveFragment.setArguments(getArguments());
                }
                return interactiveFragment;
            } else {
                if (friendFragment == null) {
                    friendFragment = new RecentContactFragment();
                }
                friendFragment.setArguments(getArguments());
                return friendFragment;
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //更新fragment练习这行代码必须加上
            return POSITION_NONE;
        }
    }
}
