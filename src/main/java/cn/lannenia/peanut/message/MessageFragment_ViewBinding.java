package cn.lannenia.peanut.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.lannenia.peanut.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    /**
     * Held apart from the target so unbind can still clear the listener after the target's fields
     * are nulled.
     */
    public View noticeView;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.mTvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'mTvNoticeCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_friend, "field 'mIvNotice' and method 'clickToFriend'");
        target.mIvNotice = view;
        noticeView = view;
        // The listener captures the fragment, so unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToFriend(v);
            }
        });
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'mIndicator'", MagicIndicator.class);
        target.mWelreRaEntranceView = Utils.findRequiredViewAsType(source, R.id.small_note_entrance_view,
                "field 'mWelreRaEntranceView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNoticeCount = null;
        target.mIvNotice = null;
        target.view_pager = null;
        target.mIndicator = null;
        target.mWelreRaEntranceView = null;

        noticeView.setOnClickListener(null);
        noticeView = null;
    }
}
