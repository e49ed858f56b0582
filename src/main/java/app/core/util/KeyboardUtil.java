package app.core.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import cn.lannenia.peanut.R;

/**
 * Opens and closes the soft keyboard for a view; counts the rows a list shows (refresh); marks a
 * list as loading; highlights parts of a text.
 */
public final class KeyboardUtil {

    /** One text buffer for the main thread's callers to build a text in; empty it before use. */
    public static final StringBuilder sharedBuilder = new StringBuilder();

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Counts the statistics rows (ETADLayout) that list shows now as exposed, each once. afterLayout:
     * the list's content just changed, so it counts after the next layout pass.
     */
    public static void refresh(final androidx.recyclerview.widget.RecyclerView list, boolean afterLayout) {
        if (list == null) {
            return;
        }
        if (afterLayout) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    refresh(list, false);
                }
            });
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            reportExposure(list.getChildAt(i));
        }
    }

    private static void reportExposure(View view) {
        if (view instanceof cn.lannenia.analytics.view.ETADLayout) {
            ((cn.lannenia.analytics.view.ETADLayout) view).reportExposure();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reportExposure(group.getChildAt(i));
            }
        }
    }

    /**
     * Marks view (a list) as having its data loaded (true) or as settled after a scroll (false);
     * read back with isLoadingState.
     */
    public static void setLoadingState(View view, boolean loaded) {
        if (view != null) {
            view.setTag(R.id.list_loading_state, loaded);
        }
    }

    public static boolean isLoadingState(View view) {
        return view != null && Boolean.TRUE.equals(view.getTag(R.id.list_loading_state));
    }

    /**
     * text with every occurrence of each of highlights in the colour colorRes; with onClick the
     * highlighted parts are also tappable. A null text gives "".
     */
    public static CharSequence highlightText(Context context, String text, List<String> highlights, int colorRes,
            final View.OnClickListener onClick) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (highlights == null) {
            return spannable;
        }
        final int color = ContextCompat.getColor(context, colorRes);
        for (String part : highlights) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (int start = text.indexOf(part); start >= 0; start = text.indexOf(part, start + part.length())) {
                int end = start + part.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (onClick != null) {
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            onClick.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(color);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /**
     * The colour of an "rrggbb" / "aarrggbb" text the server sends, with or without its '#'; 0 for an
     * empty text or one that is no colour.
     */
    public static int parseColor(String rgb) {
        if (android.text.TextUtils.isEmpty(rgb)) {
            return 0;
        }
        try {
            return android.graphics.Color.parseColor(rgb.startsWith("#") ? rgb : "#" + rgb);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The text typed into a one-line field with what such a field does not take removed: line
     * breaks and other control characters, and characters outside the basic plane (emoji).
     */
    public static CharSequence filterInput(CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder kept = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c) && !Character.isSurrogate(c)) {
                kept.append(c);
            }
        }
        return kept;
    }
}
