/*
 * The whole tag is built in the constructor from colours, text and an optional icon; without an
 * AttributeSet constructor it can only be created in code.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small tag: text in a rounded box of a fill colour with an optional border (0: none) and an
 * optional icon before the text (0: none).
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context, int textColor, int borderColor, int bgColor, String text) {
        this(context, textColor, borderColor, bgColor, text, 0);
    }

    public TagTextView(Context context, int textColor, int borderColor, int bgColor, String text, int iconRes) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Five density-independent pixels of side padding, with none above or below.
        int padH = Math.round(5 * density);
        setPadding(padH, 0, padH, 0);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // A plain setTextSize value is in scaled pixels.
        setTextSize(10);
        setTextColor(textColor);
        setText(text);
        GradientDrawable background = new GradientDrawable();
        // A radius far larger than the tag's height gives fully rounded ends.
        background.setCornerRadius(100 * density);
        background.setColor(bgColor);
        if (borderColor != 0) {
            // Half a density pixel, rounded, but never below 1: density 3 gives 2 pixels, density
            // 1.5 gives 1.
            background.setStroke(Math.max(1, Math.round(density / 2)), borderColor);
        }
        setBackground(background);
        if (iconRes != 0) {
            // Relative placement puts the icon at the start of the text, which is the right side
            // in right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
            setCompoundDrawablePadding(Math.round(2 * density));
        }
    }
}
