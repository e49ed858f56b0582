package lib.core.common.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds a text piece by piece. */
public class SpanBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    /** Where the piece appended last begins. */
    private int lastStart;

    public SpanBuilder append(CharSequence piece) {
        lastStart = text.length();
        if (piece != null) {
            text.append(piece);
        }
        return this;
    }

    /** Colours the piece appended last (a colour int, not a resource id). */
    public SpanBuilder setColor(int color) {
        if (lastStart < text.length()) {
            text.setSpan(new ForegroundColorSpan(color), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(text);
    }
}
