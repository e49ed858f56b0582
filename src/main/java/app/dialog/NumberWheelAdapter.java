/*
 * Feeds a wheel picker with numbers from either a contiguous range or an item list. The
 * constructor fixes range mode 1, where getItemCount, getItemText and getItem derive from minValue
 * and maxValue; list mode 2 reads items and an optional TextFormatter. setupAdapter gives normal
 * and selected rows the same layout and a fixed text style.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.widget.wheel.TextWheelStyle;
import app.widget.wheel.WheelAdapterBase;

import cn.lannenia.peanut.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字轮盘适配器
 */
public class NumberWheelAdapter extends WheelAdapterBase {
    public int mode; // 数据模式（文本内容模式和范围模式）
    public String format;
    public int minValue;
    public int maxValue;
    public List items = new ArrayList(); // 文本内容数据
    public TextFormatter formatter; // 格式化文本数据

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String fmt) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = fmt;
        this.mode = 1;
        this.setupAdapter();
    }

    @Override
    public void configureItemView(ViewGroup parent, View itemView, int position, int size) {
        super.configureItemView(parent, itemView, position, size);
        // TextView rows are made bold after the base class has configured them.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public final void setupAdapter() {
        this.setItemLayout(R.layout.item_adapter_number_wheel_item);
        this.setSelectedItemLayout(R.layout.item_adapter_number_wheel_item);
        this.setTextViewId(R.id.text);
        this.setTextStyle(createTextStyle());
    }

    public TextWheelStyle createTextStyle() {
        TextWheelStyle.Builder builder = new TextWheelStyle.Builder();
        builder.setTextSize(14);
        builder.setTextColor(Color.GRAY);
        builder.setLineSpacing(0);
        builder.setSelectedTextSize(18);
        builder.setSelectedTextColor(0xFFFD437A);
        builder.setItemSpacing(0);
        return builder.build();
    }

    @Override
    public CharSequence getItemText(int position) {
        // Positions outside 0 to getItemCount() minus 1, and any mode other than 1 or 2, give an
        // empty string.
        if (position >= 0 && position < getItemCount()) {
            if (mode == 1) { // 范围
                // For example, minValue 18 and maxValue 60 give 43 rows; position 2 is 20, shown
                // as "20" with an empty format, or through String.format with a set format such as
                // "%02d".
                int value = minValue + position;
                return TextUtils.isEmpty(format) ? Integer.toString(value) : String.format(format, value);
            } else if (mode == 2) { // 数据
                Object item = items.get(position);
                // Without a formatter, the item's toString is shown.
                return formatter != null ? formatter.onConfirm(item) : item.toString();
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        if (mode == 1) {
            return maxValue - minValue + 1;
        } else if (mode == 2) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int index) {
        // Range mode computes minValue plus index for any index, and every other mode reads items
        // directly.
        if (mode == 1) {
            return minValue + index;
        }
        return items.get(index);
    }
}
