package cn.lannenia.peanut.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;

import com.umeng.umzid.R;

import app.core.common.ScreenUtils;

/**
 * Base screen that hosts the single fragment from createFragment() under an optional title bar.
 * BaseFragmentActivity_ViewBinding fills the bound fields, so the title setters here need that
 * binding to have run first.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @BindView(R.id.id_button_back) public IconButtonTextView btnBack;
    @BindView(R.id.id_button_more) public IconButtonTextView mBtnMore;
    @BindView(R.id.id_textview_title) public TextView mTvTitle;
    @BindView(R.id.id_textview_title_right) public TextView mTvTitleRight;
    @BindView(R.id.status_bar) public View statusBar;

    public void setTitleWithGravity(String content, int gravity) {
        mTvTitle.setText(content);
        mTvTitle.setGravity(gravity);
    }

    public void setMoreVisible(boolean visible) {
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        mBtnMore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.id_button_back)
    public void clickBack(View view) {
        clickBackToFinish(view);
    }

    public void clickBackToFinish(View view) {
        finish();
    }

    /**
     * This colours the layout_title_bar view, not statusBar. It does nothing when the current
     * layout has no such view.
     */
    public void setStatusBarBackground(final int colorId) {
        View bar = findViewById(R.id.layout_title_bar);
        if (bar != null) {
            bar.setBackgroundResource(colorId);
        }
    }

    /** Colours the title bar with the colour resource colorId, as setStatusBarBackground. */
    public void setTitleBarBackground(int colorId) {
        setStatusBarBackground(colorId);
    }

    /** Title bar style: light content (title, back and right texts white) for a dark bar. */
    public static final int TITLE_BAR_STYLE_LIGHT = 1;

    /**
     * Style TITLE_BAR_STYLE_LIGHT gives the title bar's texts (title, back, right text) light
     * content for a dark bar; any other style the default dark content. TITLE_BAR_STYLE_TRANSPARENT
     * also clears the bar's background (setToolbarStyle).
     */
    public void setTitleBarStyle(int style) {
        int color = style == TITLE_BAR_STYLE_LIGHT ? android.graphics.Color.WHITE : android.graphics.Color.BLACK;
        mTvTitle.setTextColor(color);
        btnBack.setTextColor(color);
        mTvTitleRight.setTextColor(color);
        setToolbarStyle(style);
    }

    /**
     * Whether the screen sets up a toolbar of its own instead of only the title bar's title calls;
     * false by default. The title bar is shown either way (isTitleBarShown decides).
     */
    public boolean isToolbarEnabled() {
        return false;
    }

    public void setBackButtonType(int type) {
        btnBack.setButtonType(type);
    }

    public void setMoreIcon(int type) {
        mBtnMore.setImageResource(type);
    }

    public void setTitleRightColor(int colorId) {
        // colorId must be a color resource id, not an ARGB value.
        mTvTitleRight.setTextColor(getResources().getColor(colorId));
    }

    public void setTitleColor(int colorId) {
        mTvTitle.setTextColor(getResources().getColor(colorId));
    }

    public void setTitleText(String title){
        mTvTitle.setText(title);
    }

    public void setTitleTextColor(int colorId) {
        setTitleColor(colorId);
    }

    /** The right of the title bar shows the more button. */
    public static final int RIGHT_VIEW_MORE = 1;
    /** The right of the title bar shows the right text (setRightText). */
    public static final int RIGHT_VIEW_TEXT = 3;

    /**
     * Which view the right of the title bar shows: RIGHT_VIEW_MORE or RIGHT_VIEW_TEXT; any other
     * type shows neither.
     */
    public void setRightViewType(int type) {
        mBtnMore.setVisibility(type == RIGHT_VIEW_MORE ? View.VISIBLE : View.GONE);
        mTvTitleRight.setVisibility(type == RIGHT_VIEW_TEXT ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String txt) {
        setTitleRightText(txt);
    }

    public void setRightTextColor(int colorId) {
        setTitleRightColor(colorId);
    }

    /**
     * True (the default) gives the window the theme's window background as the screen is created,
     * before the screen's own onCreate code (which may set another); false leaves the window alone.
     */
    public boolean useDefaultBackground() {
        return true;
    }

    private void applyDefaultBackground() {
        android.util.TypedValue background = new android.util.TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.windowBackground, background, true)
                && background.resourceId != 0) {
            getWindow().setBackgroundDrawableResource(background.resourceId);
        }
    }

    /**
     * Runs from onCreate. setContentView must come first or the findViewById calls below return
     * null.
     */
    public void initContent() {
        setContentView(R.layout.activity_fragment_container);
        View headerView = findViewById(R.id.id_header);
        if (headerView != null) {
            // Subclasses override isTitleBarShown() to hide the header. GONE also frees its space.
            headerView.setVisibility(isTitleBarShown() ? View.VISIBLE : View.GONE);
        }

        if (getSupportFragmentManager().findFragmentById(R.id.id_fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = createFragment();
        // A null fragment leaves the container empty without error.
        if (fragment != null) {
            Bundle bundle = getIntent().getExtras();
            // Intent extras reach the fragment only when the intent carries any.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // The fragment's class name is used as its tag.
            fragmentTransaction.replace(R.id.id_fragment_container, fragment, fragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Puts createFragment()'s fragment into the container unless the container holds one already
     * (initContent, run from onCreate, has put it there): the page is attached once.
     */
    public void attachFragment() {
        getSupportFragmentManager().executePendingTransactions();
        if (getSupportFragmentManager().findFragmentById(R.id.id_fragment_container) != null) {
            return;
        }
        Fragment fragment = createFragment();
        if (fragment != null) {
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.id_fragment_container, fragment, fragment.getClass().getName())
                    .commit();
        }
    }

    public boolean isTitleBarShown() {
        return true;
    }

    /** Whether the title bar may be seen (a screen drawing its own top says no); true by default. */
    public boolean isTitleBarVisible() {
        return true;
    }

    public abstract Fragment createFragment();

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void setToolbarTitleColor(int colorId) {
        setTitleColor(colorId);
    }

    /** The title's and the back button's colour (a color resource id). */
    public void setTitleBarColor(int colorId) {
        setTitleColor(colorId);
        btnBack.setTextColor(getResources().getColor(colorId));
    }

    /** The title bar lies over the window's background, with no background of its own. */
    public static final int TITLE_BAR_STYLE_TRANSPARENT = 3;

    /**
     * TITLE_BAR_STYLE_TRANSPARENT clears the title bar's background so that the screen's window
     * background shows under it; other styles leave the bar as it is.
     */
    public void setToolbarStyle(int style) {
        if (style == TITLE_BAR_STYLE_TRANSPARENT) {
            View header = findViewById(R.id.id_header);
            if (header != null) {
                header.setBackground(null);
            }
        }
    }

    /** Shows (with its mark when it has no icon yet) or removes the more button on the right. */
    public void setShowMoreRight(boolean show) {
        if (show && TextUtils.isEmpty(mBtnMore.getText()) && mBtnMore.getCompoundDrawables()[1] == null) {
            mBtnMore.setButtonType(IconButtonTextView.TYPE_MORE);
        }
        mBtnMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The back button's icon (a drawable resource id) in place of its mark. */
    public void setBackIcon(int drawableId) {
        btnBack.setImageResource(drawableId);
    }

    public void onBtnMoreRightClick(View.OnClickListener listener) {
        // A null listener keeps the current one instead of clearing it.
        if (listener == null) return;
        mBtnMore.setOnClickListener(listener);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useDefaultBackground()) {
            applyDefaultBackground();
        }
        initContent();
    }

    public void onTitleRightClick(View.OnClickListener listener) {
        if (listener == null)
            return;
        mTvTitleRight.setOnClickListener(listener);
    }

    public void hideTitleRight() {
        mTvTitleRight.setVisibility(View.GONE);
    }

    /**
     * 初始化状态栏高度
     */
    public void initStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
    }

    /**
     * 设置 右侧按钮文本
     *
     * @param txt 文本
     */
    public void setTitleRightText(String txt) {
        // Null or empty text leaves the right title's text and visibility as they were.
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(txt);
    }
}
