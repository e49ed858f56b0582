/*
 * Binds MainBottomTabHelper's fields to the views under source and makes each of the four tabs
 * call the helper's onClick, which tells the tabs apart by view id. Every lookup is required, so a
 * missing id fails with the quoted field description. The four tab views are also kept here, so
 * that unbind can clear every helper field and remove each click listener. unbind may run only
 * once.
 */
package cn.lannenia.peanut.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.umeng.umzid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainBottomTabHelper_ViewBinding implements Unbinder {
    public MainBottomTabHelper target;

    public View homeView;
    public View messageView;
    public View lantaRenView;
    public View mineView;

    public MainBottomTabHelper_ViewBinding(final MainBottomTabHelper target, View source) {
        this.target = target;

        target.mTabBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab, "field 'mTabBottom'", LinearLayout.class);

        // Each tab's clicks pass through a DebouncingOnClickListener, which filters rapid repeat
        // clicks before they reach onClick; onClick's own double-click check sees only the clicks
        // that get through.
        View view = Utils.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onClick'");
        target.mTabHome = Utils.castView(view, R.id.tab_home, "field 'mTabHome'", ViewGroup.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_message, "field 'mTabMessage' and method 'onClick'");
        target.mTabMessage = Utils.castView(view, R.id.tab_message, "field 'mTabMessage'", ViewGroup.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_voice_room, "field 'mTabLantaRen' and method 'onClick'");
        target.mTabLantaRen = Utils.castView(view, R.id.tab_voice_room, "field 'mTabLantaRen'", ViewGroup.class);
        lantaRenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_mine, "field 'mTabMineView' and method 'onClick'");
        // The mine tab's field is a plain View, so it needs no cast.
        target.mTabMineView = view;
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views are looked up and cast to their field types in one step, and none of them
        // gets a listener.
        target.tvNewFollowerAndVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_new_follower_or_view_num, "field 'tvNewFollowerAndVisitorCount'", TextView.class);
        target.mTabLantaRenIcon = Utils.findRequiredViewAsType(source, R.id.tab_voice_room_icon, "field 'mTabLantaRenIcon'", ImageView.class);
        target.mTabLantaRenTxt = Utils.findRequiredViewAsType(source, R.id.tab_voice_room_txt, "field 'mTabLantaRenTxt'", TextView.class);
        target.mTabMessageIcon = Utils.findRequiredViewAsType(source, R.id.tab_message_icon, "field 'mTabMessageIcon'", ImageView.class);
        target.mTabMessageTxt = Utils.findRequiredViewAsType(source, R.id.tab_message_txt, "field 'mTabMessageTxt'", TextView.class);
        target.mTabMineIcon = Utils.findRequiredViewAsType(source, R.id.tab_mine_icon, "field 'mTabMineIcon'", ImageView.class);
        target.mTabMineTxt = Utils.findRequiredViewAsType(source, R.id.tab_mine_txt, "field 'mTabMineTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MainBottomTabHelper target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabBottom = null;
        target.mTabHome = null;
        target.mTabMessage = null;
        target.mTabLantaRen = null;
        target.mTabMineView = null;
        target.tvNewFollowerAndVisitorCount = null;
        target.mTabLantaRenIcon = null;
        target.mTabLantaRenTxt = null;
        target.mTabMessageIcon = null;
        target.mTabMessageTxt = null;
        target.mTabMineIcon = null;
        target.mTabMineTxt = null;

        // Listeners are removed through the views kept here, since the helper's fields were nulled
        // just above; after this, no tab view refers to the helper.
        homeView.setOnClickListener(null);
        homeView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        lantaRenView.setOnClickListener(null);
        lantaRenView = null;
        mineView.setOnClickListener(null);
        mineView = null;
    }
}
