/*
 * Limits an input field to maxBytes by estimating each char's UTF-8 size as 1, 2 or 3 bytes from
 * its value, then accepting, rejecting or trimming each insertion.
 */
package app.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthFilter implements InputFilter {

    public final int maxBytes;

    public ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Bytes the inserted range would add: chars below 128 count 1, below 2048 count 2, all
        // others 3.
        int sourceLength = 0;
        for (int i = start; i < end ; i++) {
            char ch = source.charAt(i);
            sourceLength += (ch < 128) ? 1 : (ch < 2048) ? 2 : 3;
        }

        int destLength = 0;
        // Skips dest[dstart, dend), the span this edit replaces, so only text that survives the
        // edit counts.
        for (int j = 0; j < dest.length(); j++) {
            if (j >= dstart && j < dend) {
                continue;
            }

            char ch = dest.charAt(j);
            destLength += (ch < 128) ? 1 : (ch < 2048) ? 2 : 3;
        }
        //在dest删除后剩余可录入的字节长度
        int remainLength = maxBytes - destLength;
        if (remainLength <= 0 ){
            //字符串已满
            return "";
        } else if (remainLength >= sourceLength) {
            //能完全录入
            return null;
        }

        // Example: maxBytes 10 with dest "abcdef" leaves 4; source "中文" costs 6, so the loop goes
        // negative at the second char and keeps only "中".
        for (int k = start; k < end; k++  ) {
            char ch = source.charAt(k);
            remainLength -= (ch < 128) ? 1 : (ch < 2048) ? 2 : 3;
            if (remainLength < 0) {
                // Steps back so a high surrogate is not kept without its low half.
                if (k > start && Character.isHighSurrogate(source.charAt(k - 1))) {
                    k--;
                }
                return source.subSequence(start, k);
            }
        }
        //最后发现可以完全录入，返回null表示使用原始待输入串
        return null;
    }
}
