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

    /** The button under the placeholder's text (retry, load again). */
    private final android.widget.TextView button;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        button = new android.widget.TextView(context);
        button.setText(cn.lannenia.peanut.R.string.w3home_empty_retry);
        button.setGravity(Gravity.CENTER);
        button.setClickable(false);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the placeholder. */
    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    /** Hides the placeholder. */
    public void hideEmpty() {
        setVisibility(GONE);
    }

    /** The list is shown: the placeholder hides (as hideEmpty). */
    public void showList() {
        hideEmpty();
    }

    /** Shows the placeholder (as showEmpty). */
    public void showEmptyView() {
        showEmpty();
    }

    /** Hides the placeholder (as hideEmpty). */
    public void hideEmptyView() {
        hideEmpty();
    }

    /** The text the placeholder shows (the list's "nothing here" line). */
    private android.widget.TextView emptyText;

    /** Sets the placeholder's text, shown above its button. */
    public void setEmptyText(CharSequence text) {
        if (emptyText == null) {
            emptyText = new android.widget.TextView(getContext());
            emptyText.setGravity(Gravity.CENTER);
            addView(emptyText, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        emptyText.setText(text);
    }

    public void setButtonBackGround(int drawableRes) {
        button.setBackgroundResource(drawableRes);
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

    /** The text shown when loading failed (as setEmptyText). */
    public void setErrorText(CharSequence text) {
        setEmptyText(text);
    }

    /** The picture shown above the button when loading failed (a drawable resource id). */
    public void setErrorIcon(int drawableRes) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /** What a tap on the placeholder does after loading failed (e.g. load again). */
    public void setOnErrorCLickListener(android.view.View.OnClickListener listener) {
        super.setOnClickListener(listener);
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
