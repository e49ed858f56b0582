package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lannenia.peanut.R;

/**
 * A row of five stars; the first {@link #getSelectedNumber()} are lit. Unless it is an indicator,
 * a tap on a star selects it and those before it, and tells the OnStarChangeListener.
 */
public class RatingBar extends LinearLayout {

    public interface OnStarChangeListener {
        void onStarChange(float score, int dimen);
    }

    private static final int STAR_COUNT = 5;

    private int selectedNumber;
    private boolean indicator;
    private OnStarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int number = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                if (!indicator) {
                    setSelectedNumber(number);
                    if (listener != null) {
                        listener.onStarChange(number, number);
                    }
                }
            });
            addView(star);
        }
        setSelectedNumber(0);
    }

    /** Lights the first number stars (0 to 5). */
    public void setSelectedNumber(int number) {
        selectedNumber = Math.max(0, Math.min(STAR_COUNT, number));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < selectedNumber ? R.drawable.ic_star_selected : R.drawable.ic_star_normal);
        }
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    /** An indicator only shows its stars; taps change nothing. */
    public void setIsIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }
}
