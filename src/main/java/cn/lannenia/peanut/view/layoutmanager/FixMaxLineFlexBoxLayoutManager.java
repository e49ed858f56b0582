package cn.lannenia.peanut.view.layoutmanager;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * A wrapping flexbox layout (rows) that shows at most maxLine rows; the items that would start a
 * further row are not laid out. maxLine 0 or less: no limit.
 */
public class FixMaxLineFlexBoxLayoutManager extends FlexboxLayoutManager {

    private int maxLine;

    public FixMaxLineFlexBoxLayoutManager(Context context) {
        super(context);
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> lines = super.getFlexLinesInternal();
        if (maxLine > 0 && lines.size() > maxLine) {
            lines.subList(maxLine, lines.size()).clear();
        }
        return lines;
    }
}
