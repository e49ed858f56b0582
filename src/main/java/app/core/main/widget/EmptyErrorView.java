package app.core.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ui.common.StateView;

/**
 * The state view of a list screen: a centred text shown while the list is empty; a tap on it
 * tells the list to load again.
 */
public class EmptyErrorView extends TextView implements StateView {

    public EmptyErrorView(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(text);
        setVisibility(GONE);
    }

    /** The empty view of a list of live rooms, saying text. */
    public static EmptyErrorView createEmptyOutLive(Context context, String text) {
        return new EmptyErrorView(context, text);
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
    public void setOnClickListener(final ClickListener clickListener) {
        setOnClickListener(v -> clickListener.onClick());
    }
}
