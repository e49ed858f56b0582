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

    /** Told of a tap on the placeholder (it shows the empty state: a tap is an empty click). */
    public void setOnClickListener(final OnEmptyClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onEmptyClick();
            }
        });
    }

    /** Told of a tap on the placeholder (it shows the empty state: a tap is an empty click). */
    public void setOnClickListener(final ActionListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onEmptyClick();
            }
        });
    }

    public interface OnEmptyClickListener {
        void onErrorClick();

        void onEmptyClick();
    }

    public interface ActionListener {
        void onEmptyClick();

        void onRetryClick();
    }
}
