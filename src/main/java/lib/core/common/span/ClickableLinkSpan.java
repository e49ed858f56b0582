package lib.core.common.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in its colour, underlined or not. Subclasses do the click's work after
 * super.onClick, which clears the text's pressed highlight.
 */
public class ClickableLinkSpan extends ClickableSpan {

    private final int color;
    private final boolean underline;

    public ClickableLinkSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
