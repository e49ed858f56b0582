package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Placeholder shown in place of a list or page that has no content; its children stack
 * vertically in the center.
 */
public class EmptyView extends LinearLayout {
    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /** Told of a tap on the view: onRetryClick after a failed load, onEmptyClick when empty. */
    public interface OnRetryListener {
        void onRetryClick();

        void onEmptyClick();
    }

    /** Shown as empty (nothing to show), not as a failed load. */
    private boolean empty;

    /** Taps tell listener: onEmptyClick while shown as empty (show()), else onRetryClick. */
    public void setOnClickListener(final OnRetryListener listener) {
        setOnClickListener(v -> {
            if (empty) {
                listener.onEmptyClick();
            } else {
                listener.onRetryClick();
            }
        });
    }

    /** Shows the view as empty. */
    public void show() {
        empty = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        empty = false;
        setVisibility(GONE);
    }
}
