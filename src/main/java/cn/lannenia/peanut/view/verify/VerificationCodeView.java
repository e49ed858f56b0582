package cn.lannenia.peanut.view.verify;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a fixed-length code (4 characters). Each edit reports how many characters are still
 * missing, and a full code is reported whole.
 */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 4;

    public interface InputCallback {
        /**
         * @param unInputCount characters still missing, 1 or more
         */
        void onInputChange(int unInputCount);

        void onInputComplete(String content);
    }

    private InputCallback inputCallback;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCallback == null) {
                    return;
                }
                if (s.length() >= CODE_LENGTH) {
                    inputCallback.onInputComplete(s.toString());
                } else {
                    inputCallback.onInputChange(CODE_LENGTH - s.length());
                }
            }
        });
    }

    public String getContent() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    public void setInputFinishedListener(InputCallback callback) {
        this.inputCallback = callback;
    }

    /**
     * The drawable of the text cursor.
     */
    public void setCursorRes(int resId) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            setTextCursorDrawable(resId);
        }
    }

    /**
     * Focuses the input and asks for the soft keyboard.
     */
    public void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Empties the input, for a new code to be typed.
     */
    public void clearInput() {
        setText("");
    }
}
