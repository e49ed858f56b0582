package app.core.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import java.util.List;

import app.common.ChatCallback;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.common.bean.HighLightTextBean;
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

    /** Hides the soft keyboard of view's window (as hideKeyboard). */
    public static void hide(View view) {
        hideKeyboard(view);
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
        return highlightText(text, highlights, ContextCompat.getColor(context, colorRes), onClick);
    }

    /**
     * text with every occurrence of each of highlights in the server's colour hlColor ("rrggbb" or
     * "aarrggbb", see parseColor), or in defaultColorRes when hlColor is no colour. A null text gives "".
     */
    public static CharSequence highlight(Context context, String text, List<String> highlights, int defaultColorRes,
            String hlColor) {
        int color = parseColor(hlColor);
        return highlightText(text, highlights, color != 0 ? color : ContextCompat.getColor(context, defaultColorRes), null);
    }

    private static CharSequence highlightText(String text, List<String> highlights, final int color,
            final View.OnClickListener onClick) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (highlights == null) {
            return spannable;
        }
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

    /**
     * message with each part of parts in its own colour (colorRes for a part without one); each
     * highlighted part, when tapped, hands its scheme to callback. A null message gives "".
     */
    public static SpannableString highLightText(Context context, String message, List<HighLightBean> parts,
            int colorRes, final ChatCallback callback) {
        SpannableString spannable = new SpannableString(message == null ? "" : message);
        if (message == null || parts == null) {
            return spannable;
        }
        int fallback = ContextCompat.getColor(context, colorRes);
        for (final HighLightBean part : parts) {
            if (part == null || android.text.TextUtils.isEmpty(part.text)) {
                continue;
            }
            int own = parseColor(part.color);
            final int color = own != 0 ? own : fallback;
            for (int start = message.indexOf(part.text); start >= 0; start = message.indexOf(part.text, start + part.text.length())) {
                int end = start + part.text.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (callback != null) {
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            callback.handleScheme(part.scheme);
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

    /** bean's text in baseColorRes with each of its hl_parts in its hl_color. A null bean gives "". */
    public static CharSequence highLightText(Context context, HighLightTextBean bean, int baseColorRes) {
        if (bean == null || bean.text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(bean.text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseColorRes)), 0, bean.text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = parseColor(bean.hl_color);
        if (bean.hl_parts == null || color == 0) {
            return spannable;
        }
        for (String part : bean.hl_parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (int start = bean.text.indexOf(part); start >= 0; start = bean.text.indexOf(part, start + part.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * A tip the server marks up: its text in baseColorRes, with the parts it wraps in
     * {@code <font color='#rrggbb'>} tags in those colours. A null tip gives "".
     */
    public static CharSequence highLightText(Context context, String markup, int baseColorRes) {
        if (markup == null) {
            return "";
        }
        Spanned html = HtmlCompat.fromHtml(markup, HtmlCompat.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder out = new SpannableStringBuilder(html.toString());
        out.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, baseColorRes)), 0, out.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (Object span : html.getSpans(0, html.length(), Object.class)) {
            out.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span), html.getSpanFlags(span));
        }
        return out;
    }

    /**
     * A new file path in the app's cache folder ending in "." + extension (the file is not made);
     * "" when the app has no cache folder.
     */
    public static String getTempFilePath(Context context, String extension) {
        java.io.File dir = context.getCacheDir();
        if (dir == null) {
            return "";
        }
        return new java.io.File(dir, "temp_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + "." + extension)
                .getAbsolutePath();
    }

    /** Writes bitmap to path in format (full quality); false when it could not be written. */
    public static boolean saveBitmap(android.graphics.Bitmap bitmap, String path, android.graphics.Bitmap.CompressFormat format) {
        if (bitmap == null || android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
