/*
 * Builds one spanned text from a message and sets it on the view. Every occurrence of each
 * highlight part is coloured first, then a separate run of coloured gift labels is built, then
 * that run replaces the first placeholder or is added after the message. Spans are set while out
 * still matches text character for character, so the placeholder index found in text is valid in
 * out.
 */
package im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.core.util.KeyboardUtil;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.Gift;

/**
 * Writes a room line into a text view: the parts of the message named in the highlight list in
 * their colours (the gold highlight for a part without one), and the gifts ("name ×number") in place
 * of the placeholder, or after the message when it has none.
 */
public final class HighLightTextHelper {

    private HighLightTextHelper() {
    }

    public static void showHighLightText(Context context, TextView view, String message, List<HighLightBean> parts,
            String placeholder, Gift[] gifts) {
        // A null message counts as empty, so no part matches and only gift labels can show.
        String text = message == null ? "" : message;
        int highlight = ContextCompat.getColor(context, R.color.color_ffc851);
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        if (parts != null) {
            for (HighLightBean part : parts) {
                if (part == null || TextUtils.isEmpty(part.text)) {
                    continue;
                }
                // A colour that parses to 0 means the gold highlight is used for that part.
                int own = KeyboardUtil.parseColor(part.color);
                // Each search starts after the previous match, so matches never overlap: part "aa"
                // in "aaaa" colours 0–2 and 2–4, but in "aaa" only 0–2.
                for (int start = text.indexOf(part.text); start >= 0; start = text.indexOf(part.text, start + part.text.length())) {
                    out.setSpan(new ForegroundColorSpan(own != 0 ? own : highlight), start, start + part.text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        SpannableStringBuilder prizes = new SpannableStringBuilder();
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift == null) {
                    continue;
                }
                // Labels are joined by single spaces; two gifts give "A ×1 B ×2", each label in
                // the highlight colour.
                if (prizes.length() > 0) {
                    prizes.append(' ');
                }
                int start = prizes.length();
                prizes.append(gift.getName() == null ? "" : gift.getName()).append(" ×").append(String.valueOf(gift.getSendNum()));
                prizes.setSpan(new ForegroundColorSpan(highlight), start, prizes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Only the first placeholder is replaced, and the prize spans go along with it; with no
        // gifts the placeholder is simply removed.
        int at = TextUtils.isEmpty(placeholder) ? -1 : text.indexOf(placeholder);
        if (at >= 0) {
            out.replace(at, at + placeholder.length(), prizes);
        } else if (prizes.length() > 0) {
            out.append(' ').append(prizes);
        }
        view.setText(out);
    }
}
