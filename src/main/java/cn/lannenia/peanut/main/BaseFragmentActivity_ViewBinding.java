package cn.lannenia.peanut.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.lannenia.base.view.IconButtonTextView;

import com.umeng.umzid.R;

import d.c.b_2;
import d.c.c_2;

/**
 * Binds the title-bar views from source and sends back-button clicks to clickBack.
 */
public class BaseFragmentActivity_ViewBinding implements Unbinder {
    public BaseFragmentActivity target;

    public View backView;

    public BaseFragmentActivity_ViewBinding(final BaseFragmentActivity target, View source) {
        this.target = target;

        target.statusBar = c_2.a(source, R.id.status_bar, "field 'statusBar'");
        View view = c_2.a(source, R.id.id_button_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = c_2.a(view, R.id.id_button_back, "field 'btnBack'", IconButtonTextView.class);
        // Keeps the back view so a() can detach its click listener.
        backView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.clickBack(p0);
            }
        });
        target.mBtnMore = c_2.b(source, R.id.id_button_more, "field 'mBtnMore'", IconButtonTextView.class);
        target.mTvTitle = c_2.b(source, R.id.id_textview_title, "field 'mTvTitle'", TextView.class);
        target.mTvTitleRight = c_2.b(source, R.id.id_textview_title_right, "field 'mTvTitleRight'", TextView.class);
    }

    @Override
    public void a() {
        BaseFragmentActivity target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.btnBack = null;
        target.mBtnMore = null;
        target.mTvTitle = null;
        target.mTvTitleRight = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
