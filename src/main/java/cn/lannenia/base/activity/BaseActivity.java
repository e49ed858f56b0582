package cn.lannenia.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import app.core.common.toast.ToastUtil;
import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity whose lifecycle bounds requests
 * (getLifecycleProvider), with mContext/mActivity for its subclasses, swipe-back from the left
 * edge and a window that resizes for the keyboard. Subclasses turn the last two off by overriding
 * isSwipeBackEnabled() and isKeyboardAdjustEnabled(). A layout set with setContentView(int) gets
 * its views bound to the screen's @BindView fields and @OnClick methods (ButterKnife), the
 * screen's own or a base screen's binding.
 */
public class BaseActivity extends RxAppCompatActivity {

    public Context mContext;
    /** This screen as a context, the same as mContext (the name some screens use). */
    public Context context;
    public Activity mActivity;

    /** Where a swipe-back gesture started, or -1 when the touch did not start at the left edge. */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        context = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        if (isKeyboardAdjustEnabled()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (useDefaultStatusBar() && getStatusBarColorRes() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColorRes()));
        }
        if (isEventBusEnabled() && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * Whether the window hides the status bar.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * The page id of this screen in statistics, 0 for none.
     */
    public int getPageType() {
        return 0;
    }

    /**
     * The page id of this screen in statistics (the name some screens override), 0 for none.
     */
    public int getPageId() {
        return 0;
    }

    /**
     * Statistics params of this screen as a page is reported; by default its statistics params.
     */
    public JSONObject getStatParams() {
        return getStatisticsJson();
    }

    /**
     * Statistics params of this screen's page view; by default its stat params.
     */
    public JSONObject getPageJson() {
        return getStatParams();
    }

    /**
     * A short toast over this screen.
     */
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * The colour resource of this screen's status bar, or 0 to keep the theme's.
     */
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * This screen as the lifecycle that requests and subscriptions are bound to.
     */
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return this;
    }

    /**
     * Whether a swipe to the right that starts at the left edge closes this screen.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Whether this screen may be closed by the swipe-back gesture; screens that offer no back
     * navigation answer false.
     */
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Whether this screen shows the normal look, not the game mode's.
     */
    public boolean isNormalStyle() {
        return true;
    }

    /**
     * Whether this screen takes the app's EventBus events (its @Subscribe methods) from onCreate to
     * onDestroy; false by default.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Whether the window resizes when the soft keyboard shows.
     */
    public boolean isKeyboardAdjustEnabled() {
        return true;
    }

    /**
     * Whether this screen takes the app's default window style; screens that draw their own
     * status-bar area answer false.
     */
    public boolean isDefaultStyleEnabled() {
        return true;
    }

    /**
     * Statistics params of this screen under the name some screens override; by default its track
     * params.
     */
    public JSONObject getStatisticsJson() {
        return getTrackParams();
    }

    /**
     * Whether the window takes the app's status bar colour (getStatusBarColorRes); screens that
     * draw their own status-bar area answer false.
     */
    public boolean useDefaultStatusBar() {
        return true;
    }

    /**
     * Whether the screen shows the app's default title bar; screens with their own title bar answer
     * false.
     */
    public boolean useDefaultTitleBar() {
        return true;
    }

    /**
     * Statistics params of this screen (event id and page id), or null for none.
     */
    public JSONObject getTrackParams() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isSwipeBackEnabled() && canSwipeBack()) {
            float density = getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = event.getX() <= 24 * density ? event.getX() : -1;
                    swipeStartY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = event.getX() - swipeStartX;
                        float dy = Math.abs(event.getY() - swipeStartY);
                        swipeStartX = -1;
                        // A third of the screen to the right, more sideways than up or down.
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dy < dx / 2) {
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
