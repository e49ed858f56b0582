package app.widget.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The items of a wheel of texts: each is the item layout (the selected one the selected-item
 * layout) whose TextView (textViewId) shows getItemText in the wheel's TextWheelStyle.
 */
public abstract class WheelAdapterBase {
    protected final Context context;
    private int itemLayout;
    private int selectedItemLayout;
    private int textViewId;
    private TextWheelStyle textStyle = new TextWheelStyle.Builder().build();
    private int selectedPosition;

    public WheelAdapterBase(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int position);

    public abstract int getItemCount();

    public void setItemLayout(int layoutRes) {
        itemLayout = layoutRes;
    }

    public void setSelectedItemLayout(int layoutRes) {
        selectedItemLayout = layoutRes;
    }

    public void setTextViewId(int id) {
        textViewId = id;
    }

    public void setTextStyle(TextWheelStyle style) {
        textStyle = style;
    }

    public TextWheelStyle getTextStyle() {
        return textStyle;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The position the wheel stopped at; out of range it is held at the nearest end. */
    public void setSelectedPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, getItemCount() - 1));
    }

    /** The view of the item at position, made for parent. */
    public View getView(int position, ViewGroup parent) {
        boolean selected = position == selectedPosition;
        View itemView = LayoutInflater.from(context).inflate(selected ? selectedItemLayout : itemLayout, parent, false);
        configureItemView(parent, itemView, position, getItemCount());
        return itemView;
    }

    /**
     * Puts the item's text into its TextView in the style of a selected or an unselected item;
     * size is the number of items.
     */
    public void configureItemView(ViewGroup parent, View itemView, int position, int size) {
        View found = textViewId == 0 ? itemView : itemView.findViewById(textViewId);
        if (!(found instanceof TextView)) {
            return;
        }
        TextView text = (TextView) found;
        boolean selected = position == selectedPosition;
        text.setText(getItemText(position));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textStyle.selectedTextSize : textStyle.textSize);
        text.setTextColor(selected ? textStyle.selectedTextColor : textStyle.textColor);
        text.setLineSpacing(textStyle.lineSpacing, 1f);
        itemView.setPadding(itemView.getPaddingLeft(), textStyle.itemSpacing / 2, itemView.getPaddingRight(), textStyle.itemSpacing / 2);
    }
}
