package cn.lannenia.peanut.dialog;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import app.dialog.PopupData;
import app.widget.wheel.TextWheelStyle;
import cn.lannenia.peanut.R;

/**
 * Picks a date on three wheels (year, month, day) within a range of years; confirm hands the
 * listener the date as text "yyyy年MM月dd日". The day wheel follows the month's length.
 */
public class SelectDateDialog extends BaseDialog {
    public int minYear;
    public int maxYear;
    public int year;
    public int month;
    public int day;
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;

    public SelectDateDialog(Context context) {
        super(context);
    }

    @Override
    public void initContent() {
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    /** The layout of the wheels (year_picker, month_picker, day_picker). */
    public int getLayoutResId() {
        return R.layout.dialog_select_date;
    }

    @Override
    public int getBodyLayoutId() {
        return getLayoutResId();
    }

    /** The dialog's background, 0 for the container's own. */
    public int getBackgroundResId() {
        return 0;
    }

    @Override
    public int getBackgroundRes() {
        return getBackgroundResId();
    }

    /** How the wheels draw their numbers. */
    public TextWheelStyle createTextStyle() {
        return new TextWheelStyle.Builder().build();
    }

    /** The years offered, both included. */
    public SelectDateDialog setYearRange(int minYear, int maxYear) {
        this.minYear = Math.min(minYear, maxYear);
        this.maxYear = Math.max(minYear, maxYear);
        return this;
    }

    /** The date the wheels start at (month 1 to 12); held within the range of years. */
    public SelectDateDialog setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    @Override
    public void attachListener(PopupData data) {
        if (minYear == 0 && maxYear == 0) {
            int now = Calendar.getInstance().get(Calendar.YEAR);
            setYearRange(now - 100, now);
        }
        yearPicker = findViewById(R.id.year_picker);
        monthPicker = findViewById(R.id.month_picker);
        dayPicker = findViewById(R.id.day_picker);
        TextWheelStyle style = createTextStyle();
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            picker.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize,
                        getContext().getResources().getDisplayMetrics()));
                picker.setTextColor(style.selectedTextColor);
            }
        }
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Math.max(minYear, Math.min(year, maxYear)));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(Math.max(1, Math.min(month, 12)));
        dayPicker.setMinValue(1);
        updateDays(Math.max(1, day));
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> updateDays(dayPicker.getValue());
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
    }

    /** Sets the day wheel to the days of the year and month shown, keeping day where it fits. */
    public final void updateDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.min(day, days));
    }

    @Override
    public Object getResult() {
        if (yearPicker == null) {
            return null;
        }
        return String.format(Locale.CHINA, "%04d年%02d月%02d日", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
