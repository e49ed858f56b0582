package lib.core.common.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a styled text a piece at a time: append(text) adds a piece, append(span) lays a span
 * (a link, a colour) over the piece appended last.
 */
public class SpannableBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int lastStart;

    public SpannableBuilder append(CharSequence piece) {
        lastStart = text.length();
        text.append(piece);
        return this;
    }

    public SpannableBuilder append(Object span) {
        if (span instanceof CharSequence) {
            return append((CharSequence) span);
        }
        text.setSpan(span, lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Colours the piece appended last (a colour int). */
    public SpannableBuilder color(int color) {
        return setForegroundColor(color);
    }

    /** Colours the piece appended last. */
    public SpannableBuilder setForegroundColor(int color) {
        return append(new android.text.style.ForegroundColorSpan(color));
    }

    public CharSequence build() {
        return text;
    }

    public CharSequence create() {
        return build();
    }
}
