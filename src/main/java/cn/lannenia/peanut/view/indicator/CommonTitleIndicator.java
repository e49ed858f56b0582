package cn.lannenia.peanut.view.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of a MagicIndicator's CommonNavigator: one line of text whose colour and size follow
 * whether its page is selected. In the dark look (the default) it uses the given colour resources;
 * in the light look (over a dark or picture background) it is white, a little faded when not selected.
 */
@SuppressLint("ViewConstructor")
public class CommonTitleIndicator extends TextView implements IPagerTitleView {
    private static final int LIGHT_TEXT_COLOR = 0xB3FFFFFF;

    private final int textColorRes;
    private final int selectedTextColorRes;
    private final float titleSizeSp;
    private final float selectedTextSizeSp;
    private boolean dark = true;
    private boolean ready;

    public CommonTitleIndicator(Context context, String title, int textColorRes, int selectedTextColorRes,
                                float titleSizeSp, float selectedTextSizeSp, int padding, boolean bold) {
        super(context);
        this.textColorRes = textColorRes;
        this.selectedTextColorRes = selectedTextColorRes;
        this.titleSizeSp = titleSizeSp;
        this.selectedTextSizeSp = selectedTextSizeSp;
        setText(title);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setPadding(padding, 0, padding, 0);
        if (bold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        ready = true;
        applyLook();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyLook();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    /** Dark look (the given colours) when true, light look (white) when false. */
    public void setDark(boolean dark) {
        this.dark = dark;
        applyLook();
    }

    /** Shows this title as not selected when true, as selected when false. */
    public void setDark2(boolean dark) {
        setSelected(!dark);
    }

    private void applyLook() {
        if (!ready) {
            return;
        }
        boolean selected = isSelected();
        if (dark) {
            setTextColor(ContextCompat.getColor(getContext(), selected ? selectedTextColorRes : textColorRes));
        } else {
            setTextColor(selected ? Color.WHITE : LIGHT_TEXT_COLOR);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSizeSp : titleSizeSp);
    }
}
