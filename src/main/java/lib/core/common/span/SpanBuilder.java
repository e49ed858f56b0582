package lib.core.common.span;

import android.text.SpannableStringBuilder;

/** Builds a text piece by piece. */
public class SpanBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SpanBuilder append(CharSequence piece) {
        if (piece != null) {
            text.append(piece);
        }
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(text);
    }
}
