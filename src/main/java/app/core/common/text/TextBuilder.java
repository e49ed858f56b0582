package app.core.common.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text of segments: append adds a segment, setColor colours the segment appended last.
 */
public class TextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int segmentStart;

    public TextBuilder append(CharSequence segment) {
        segmentStart = text.length();
        text.append(segment == null ? "" : segment);
        return this;
    }

    /** Colours the last appended segment (a colour int, not a resource). */
    public TextBuilder setColor(int color) {
        if (text.length() > segmentStart) {
            text.setSpan(new ForegroundColorSpan(color), segmentStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(text);
    }
}
