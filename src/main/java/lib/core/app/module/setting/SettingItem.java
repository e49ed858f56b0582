package lib.core.app.module.setting;

import android.view.View;
import android.widget.TextView;

import cn.lannenia.peanut.R;

/**
 * One row of the settings screen over a row view (layout item_setting): an optional icon before
 * the title, the title, a value at the end and an arrow telling that the row opens something.
 */
public class SettingItem {
    public final View itemView;
    public final TextView titleView;
    public final TextView valueView;
    public final View arrowView;

    /**
     * @param iconRes    drawable shown before the title, 0 for none
     * @param valueColor colour of the value text, 0 for the layout's
     */
    public SettingItem(View itemView, int iconRes, String title, String value, int valueColor, boolean arrowVisible) {
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.setting_item_title);
        valueView = itemView.findViewById(R.id.setting_item_value);
        arrowView = itemView.findViewById(R.id.setting_item_arrow);
        titleView.setText(title);
        if (iconRes != 0) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (valueColor != 0) {
            valueView.setTextColor(valueColor);
        }
        setValue(value);
        setArrowVisible(arrowVisible);
    }

    public SettingItem setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
