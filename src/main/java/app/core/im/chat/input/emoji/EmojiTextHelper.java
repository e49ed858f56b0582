package app.core.im.chat.input.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji tags of a chat text ("[微笑]") as pictures: each tag with a registered drawable is
 * drawn at the given size (a fraction of the text size, scale), the rest stays text.
 */
public final class EmojiTextHelper {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final Map<String, Integer> EMOJI = new HashMap<>();

    private EmojiTextHelper() {
    }

    /** The drawable of an emoji tag, as the emoji panel offers it. */
    public static void register(String tag, int drawableRes) {
        EMOJI.put(tag, drawableRes);
    }

    /** Draws the emoji tags typed or pasted into an input (the count characters from start) as pictures. */
    public static void applyEmoji(Context context, Editable editable, int start, int count) {
        int from = Math.max(0, start - 8);
        int to = Math.min(editable.length(), start + count + 8);
        Matcher matcher = TAG.matcher(editable.subSequence(from, to));
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 20);
        while (matcher.find()) {
            Integer res = EMOJI.get(matcher.group());
            int s = from + matcher.start();
            int e = from + matcher.end();
            if (res == null || editable.getSpans(s, e, ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(res);
            drawable.setBounds(0, 0, size, size);
            editable.setSpan(new ImageSpan(drawable), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Sets a text with its emoji tags drawn as pictures. */
    public static void setEmojiText(Context context, TextView textView, String text, int align) {
        textView.setText(parseEmoji(context, text, 0.34f, align));
    }

    /** A text with its emoji tags drawn as pictures, as a SpannableString. */
    public static SpannableString buildSpannable(Context context, String text, float scale, int align) {
        return new SpannableString(parseEmoji(context, text, scale, align));
    }

    public static SpannableString parseEmoji(Context context, String text, float scale, int align) {
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = TAG.matcher(text);
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 16 * (1 + scale));
        while (matcher.find()) {
            Integer res = EMOJI.get(matcher.group());
            if (res == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(res);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
