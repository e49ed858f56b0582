package app.core.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.common.StateView;

/**
 * The state view of a list: a line of text in the middle of the list's place, shown while the list
 * is empty; a tap on it asks the list to load again.
 */
public class EmptyErrorView extends LinearLayout implements StateView {

    private final TextView messageView;
    private ClickListener clickListener;

    public EmptyErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /** An empty-list view that shows message under the picture iconRes. */
    public EmptyErrorView(Context context, String message, int iconRes) {
        this(context);
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /** The empty view of a list of live rooms, saying text. */
    public static EmptyErrorView createEmptyOutLive(Context context, String text) {
        return createEmptyView(context, text);
    }

    /** The empty view of a message list. */
    public static EmptyErrorView createEmptyAboutMessage(Context context) {
        return createEmptyView(context, "暂无消息");
    }

    /** An empty-list view that shows message. */
    public static EmptyErrorView createEmptyView(Context context, String message) {
        EmptyErrorView view = new EmptyErrorView(context);
        view.messageView.setText(message);
        return view;
    }

    @Override
    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideEmpty() {
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
