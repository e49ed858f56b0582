/*
 * Drives the main screen's four-tab bottom bar. onClick maps each tab view to an index (0 message,
 * 1 voice room, 2 mine, 3 home) and passes it to a TabListener as either a first selection or a
 * reselection. setSelectedTab redraws the icons, label colours, background and selected states for
 * an index, then records it as the current tab. The helper also keeps the message tab's unread
 * badge and the new follower/visitor counter, and sets the app's launcher badge to their sum. The
 * fields are bound from the root view in the constructor, before any other call.
 */
package cn.lannenia.peanut.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.UserInfo;

import com.umeng.umzid.R;

import app.util.ClickUtils;
import app.common.util.AppBadgeUtils;
import event.RefreshEventMessage;
import app.common.feature.widget.RoomJoiner;

import org.greenrobot.eventbus.EventBus;

public class MainBottomTabHelper {

    @BindView(R.id.ll_bottom_tab) public LinearLayout mTabBottom;
    @BindView(R.id.tab_home) public ViewGroup mTabHome;
    @BindView(R.id.tab_message) public ViewGroup mTabMessage;
    @BindView(R.id.tab_voice_room) public ViewGroup mTabLantaRen;
    @BindView(R.id.tab_mine) public View mTabMineView;
    @BindView(R.id.tv_new_follower_or_view_num) public TextView tvNewFollowerAndVisitorCount;
    @BindView(R.id.tab_voice_room_icon) public ImageView mTabLantaRenIcon;
    @BindView(R.id.tab_voice_room_txt) public TextView mTabLantaRenTxt;
    @BindView(R.id.tab_message_icon) public ImageView mTabMessageIcon;
    @BindView(R.id.tab_message_txt) public TextView mTabMessageTxt;
    @BindView(R.id.tab_mine_icon) public ImageView mTabMineIcon;
    @BindView(R.id.tab_mine_txt) public TextView mTabMineTxt;

    public Activity activity;

    /**
     * currentIndex holds the last unread count from showBadge, and newCount holds the last
     * follower-plus-visitor count; both launcher-badge updates set the badge to their sum.
     */
    public int currentIndex, newCount;

    /**
     * -1 matches no tab, so the first tap on any tab is reported as a selection, not a
     * reselection.
     */
    public int selectedTab = -1;
    public TabListener listener;

    public RoomJoiner badgeHelper;


    public MainBottomTabHelper(Activity activity, View rootView, TabListener listener) {
        // Binding must come first, because RoomJoiner below is built from the bound mTabMessage
        // view.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        this.listener = listener;
        badgeHelper = new RoomJoiner(mTabMessage);
    }

    public final void updateIcons(boolean isNormalTab) {
        Drawable lantaRenIcon, messageIcon, mineIcon;
        // applyTheme passes true only for the home tab, which loads the _selected drawables for
        // the three non-home icons; any other tab loads the _normal set.
        if (isNormalTab) {
            lantaRenIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_voice_room_selected);
            messageIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_msg_selected);
            mineIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_mine_selected);
        } else {
            lantaRenIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_voice_room_normal);
            messageIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_msg_normal);
            mineIcon = ContextCompat.getDrawable(mTabBottom.getContext(), R.drawable.ic_tab_mine_normal);
        }
        mTabLantaRenIcon.setBackground(lantaRenIcon);
        mTabMessageIcon.setBackground(messageIcon);
        mTabMineIcon.setBackground(mineIcon);
    }

    public final void updateTextColors(boolean isNormalTab) {
        int colorResId;
        if (isNormalTab) {
            colorResId = ContextCompat.getColor(mTabBottom.getContext(), R.color.normal_bottom_nav_color);
        } else {
            colorResId = ContextCompat.getColor(mTabBottom.getContext(), R.color.peanut_bottom_nav_color);
        }
        mTabLantaRenTxt.setTextColor(colorResId);
        mTabMessageTxt.setTextColor(colorResId);
        mTabMineTxt.setTextColor(colorResId);
    }

    public final void notifyTabChanged(int index) {
        // The current tab is the one last recorded by setSelectedTab, not the last one clicked.
        if (selectedTab == index) {
            listener.onTabReselected(index);
        } else {
            listener.onTabSelected(index);
        }
    }

    public final void setBottomBackgroundColor(int res) {
        mTabBottom.setBackgroundColor(ContextCompat.getColor(mTabBottom.getContext(), res));
    }

    public void setSelectedTab(int index) {
        // Returning early for the current tab skips a redraw that would change nothing.
        if (index == selectedTab) {
            return;
        }

        applyTheme(index);

        mTabHome.setSelected(index == 3);
        mTabMessage.setSelected(index == 0);
        mTabMineView.setSelected(index == 2);
        mTabLantaRen.setSelected(index == 1);

        // The home tab skips the per-label colours, so all three labels keep the colour from
        // updateTextColors(true); any other index then overrides that colour with the selected and
        // unselected pair.
        if (index != 3) {
            updateTextSelection(index);
        }

        selectedTab = index;
    }

    @OnClick({R.id.tab_home, R.id.tab_message, R.id.tab_voice_room, R.id.tab_mine}) public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Any id not matched below falls back to home (3).
        int select = 3;
        switch (view.getId()) {
            case R.id.tab_home:
                //首页
                select = 3;
                break;
            case R.id.tab_message:
                //消息
                select = 0;
                mTabMessageTxt.setSelected(true);
                // A quick second tap on the messages tab also posts a RefreshEventMessage, in
                // addition to the tab notification below.
                if (ClickUtils.isDoubleClick()) {
                    EventBus.getDefault().post(new RefreshEventMessage());
                }
                break;
            case R.id.tab_mine:
                //我的
                select = 2;
                mTabMineTxt.setSelected(true);
                break;
            case R.id.tab_voice_room:
                //语音直播
                select = 1;
                mTabLantaRenTxt.setSelected(true);
                break;
        }

        notifyTabChanged(select);
    }

    public final void updateTextSelection(int index) {
        // Example: index 1 gives the voice-room label the selected colour, and the message and
        // mine labels the other colour.
        setTextViewColor(mTabMessageTxt, index, 0);
        setTextViewColor(mTabLantaRenTxt, index, 1);
        setTextViewColor(mTabMineTxt, index, 2);
    }


    public final void applyTheme(int selectedTabIndex) {
        if (selectedTabIndex == 3) {
            // home tab selected
            updateIcons(true);
            updateTextColors(true);
            setBottomBackgroundColor(R.color.white);
        } else {
            // other tab selected
            updateIcons(false);
            updateTextColors(false);
            setBottomBackgroundColor(R.color.color_20FBE0);
        }
    }

    public final void setTextViewColor(TextView txtView, int index, int tabIndex) {
        int colorResId;
        if (index == tabIndex) {
            colorResId = ContextCompat.getColor(mTabMessageTxt.getContext(), R.color.color_222222);
        } else {
            colorResId = ContextCompat.getColor(mTabMessageTxt.getContext(), R.color.color_999999);
        }
        txtView.setTextColor(colorResId);
    }

    public void showBadge(int unreadCount, boolean isGroup) {
        if (badgeHelper != null) {
            badgeHelper.showUnread(unreadCount, isGroup);
        }
        // Example: 5 unread messages with newCount 3 set the launcher badge to 8.
        this.currentIndex = unreadCount;
        AppBadgeUtils.getInstance().setBadgeCount(activity, currentIndex + newCount, SplashActivity.class.getName());
    }

    public void updateNewFollowerCount(UserInfo user) {
        if (user != null) {
            // Example: 2 new fans and 1 new visitor show "3", while a sum of 0 or less hides the
            // counter. A null user changes nothing, not even the badge.
            int dot = user.new_fans + user.new_visitors;
            if (dot > 0) {
                tvNewFollowerAndVisitorCount.setText(dot + "");
                tvNewFollowerAndVisitorCount.setVisibility(View.VISIBLE);
            } else {
                tvNewFollowerAndVisitorCount.setVisibility(View.GONE);
            }
            newCount = dot;
            AppBadgeUtils.getInstance().setBadgeCount(activity, currentIndex + newCount, SplashActivity.class.getName());
        }
    }

    /**
     * Receives indices from onClick: onTabSelected when the index differs from the last one passed
     * to setSelectedTab, and onTabReselected when it is the same.
     */
    public interface TabListener {

        /**
         * 首次选中tab
         */
        void onTabSelected(int index);

        /**
         * 再次选中tab
         */
        void onTabReselected(int index);
    }


}
