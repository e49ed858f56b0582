/*
 * Formats an EditText as a phone number with dashes after the third and seventh digit.
 * beforeTextChanged clears digits and counts existing dashes. onTextChanged copies the new text
 * into digits and sets selfChanging for an edit that changes the length and leaves more than three
 * characters. afterTextChanged then rebuilds the text, writes it back and places the cursor.
 */
package app.ui.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberTextWatcher implements TextWatcher {

    public EditText editText;       /** 输入框控件 **/
    public int lastLength = 0;  /** 输入前其文本长度 用于判断当前是删除还是添加 **/
    /**
     * True marks an edit that afterTextChanged must reformat; the callbacks triggered by its own
     * setText reset it to false, so the nested afterTextChanged returns early.
     */
    public boolean selfChanging = false;   /** 是否使自己改变文本 **/
    public StringBuffer digits = new StringBuffer();
    public int dashCount = 0;


    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        /** 如果是程序本身造成的改变使得文本内容改变 则返回不执行操作  **/
        if (!selfChanging) {
            return;
        }

        /** 获取当前光标的位置 **/
        int location = editText.getSelectionEnd();

        /** 将未格式化的数据从StringBuffer中分离出来 **/
        int j = 0;
        // Strips every dash first, so insertion starts from bare digits.
        while (j < digits.length()) {
            char ch = digits.charAt(j);
            if (ch == '-') {
                digits.deleteCharAt(j);
            } else {
                j++;
            }
        }

        /** 在第3位和第8位插入连字符 **/
        int i;
        int newDashCount = 0;
        // The loop runs over the growing buffer, so after the first dash, index 8 falls after the
        // seventh digit: "13812345678" becomes "138-1234-5678".
        for (i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 8) {
                digits.insert(i, '-');
                newDashCount++;
            }
        }

        /** 连字符增多时光标随之后移 **/
        if (newDashCount > dashCount) {
            int digitsBefore = 0;
            for (int k = 0; k < location && k < editable.length(); k++) {
                if (editable.charAt(k) != '-') {
                    digitsBefore++;
                }
            }
            location = digitsBefore + (digitsBefore > 3 ? 1 : 0) + (digitsBefore > 7 ? 1 : 0);
        }

        /** 设置EditText新的内容 **/
        char[] chars = new char[digits.length()];
        digits.getChars(0, digits.length(), chars, 0);
        String str = digits.toString();
        // Clamped so setSelection gets an index within the new text.
        if (location > str.length()) {
            location = str.length();
        } else if (location < 0) {
            location = 0;
        }
        this.editText.setText(str);
        Editable etable = this.editText.getText();


        /** 调整光标位置 **/
        try {
            Selection.setSelection(etable, location);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selfChanging = false;

    }

    /** 文本改变之前执行操作 **/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        dashCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '-') {
                dashCount++;
            }
        }
    }

    /** 文本改变时触发操作 **/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /** 获取字符控件内容的长度 **/
        int curLength = s.length();
        /** 保存当前文本 **/
        digits.append(s.toString());
        /** 如果数据长度发生变化且长度大于3且此次改变不是由程序本身引起的 则说明此次改变是由输入触发的 **/
        if (curLength != lastLength && curLength > 3 && !selfChanging) {
            selfChanging = true;
        } else {
            selfChanging = false;
        }
    }
}
