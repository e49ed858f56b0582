package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for numbers and ids shown in the app's display type face.
 */
public class TypeFontTextView extends AppCompatTextView {
    public TypeFontTextView(Context context) {
        super(context);
    }

    public TypeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
