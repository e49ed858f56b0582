package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The banner at the top of the login screen: the app's greeting, drawn in the normal or the game
 * mode's colours.
 */
public class LoginBannerView extends FrameLayout {

    private final TextView title;

    public LoginBannerView(Context context) {
        this(context, null);
    }

    public LoginBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(22);
        title.setText("欢迎登录");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMode(false, false);
    }

    /**
     * gameMode: the game mode's dark banner, else the normal light one; dense: a smaller title.
     */
    public void setMode(boolean gameMode, boolean dense) {
        setBackgroundColor(gameMode ? Color.parseColor("#FF1B1B2F") : Color.parseColor("#FFFFF4E0"));
        title.setTextColor(gameMode ? Color.WHITE : Color.parseColor("#FF333333"));
        title.setTextSize(dense ? 16 : 22);
    }
}
