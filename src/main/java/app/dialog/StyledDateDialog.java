/*
 * Date picker that restyles SelectDateDialog: it supplies its own layout and background and a
 * wheel text style of 14 grey unselected and 18 selected in its own colour. It also restyles the
 * confirm button after the base class has attached its listeners.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.widget.wheel.TextWheelStyle;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.dialog.SelectDateDialog;

/**
 * 时间选择弹窗
 */
public class StyledDateDialog extends SelectDateDialog {

    public StyledDateDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_date_select_layout;
    }

    @Override
    public void attachListener(PopupData data) {
        super.attachListener(data);
        TextView confirmView = getConfirmView();
        // The confirm button is restyled only when the base class provides one; a null view is
        // skipped.
        if (confirmView != null) {
            confirmView.setBackgroundResource(R.drawable.btn_date_save_bg);
            confirmView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_38362C));
        }
    }

    @Override
    public TextWheelStyle createTextStyle() {
        TextWheelStyle.Builder builder = new TextWheelStyle.Builder();
        builder.setTextSize(14);
        builder.setTextColor(Color.GRAY);
        builder.setLineSpacing(0);
        builder.setSelectedTextSize(18);
        builder.setSelectedTextColor(0xFFFBE1CB);
        builder.setItemSpacing(0);
        return builder.build();
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_style_dialog_account_opt;
    }
}
