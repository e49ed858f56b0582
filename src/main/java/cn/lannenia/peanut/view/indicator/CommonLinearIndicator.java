package cn.lannenia.peanut.view.indicator;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A page mark of a CommonNavigator drawn as a short bar: the selected drawable on the selected page,
 * the normal one on the others. With wideSelected the selected bar is twice as wide as the others.
 */
public class CommonLinearIndicator extends View implements IPagerTitleView {

    private final int selectedRes;
    private final int normalRes;
    private final boolean wideSelected;
    private final int barWidth;
    private final int barHeight;
    private final int gap;
    private boolean selected;

    public CommonLinearIndicator(Context context, boolean selected, int selectedRes, int normalRes,
                                 boolean wideSelected) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        this.wideSelected = wideSelected;
        this.barWidth = Math.round(6 * density);
        this.barHeight = Math.round(3 * density);
        this.gap = Math.round(2 * density);
        setPadding(gap, 0, gap, 0);
        show(selected);
    }

    public boolean isPageSelected() {
        return selected;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(false);
    }

    private void show(boolean selected) {
        this.selected = selected;
        setBackgroundResource(selected ? selectedRes : normalRes);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = selected && wideSelected ? barWidth * 2 : barWidth;
        setMeasuredDimension(width, barHeight);
    }
}
