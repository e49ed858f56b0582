/*
 * Shows a tip's text in one PopupWindow that the constructor builds and every show call reuses;
 * isShowing and dismiss act on that same popup.
 */
package im.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lannenia.im.bean.keep.FloatTipBean;

/**
 * A tip shown above the chat input (what to write), until it is dismissed or closes by itself.
 */
public class InputTipPopup {
    public final PopupWindow popup;
    public final TextView textView;

    public InputTipPopup(Context context) {
        textView = new TextView(context);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
        textView.setPadding(pad, pad, pad, pad);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor, FloatTipBean tip) {
        // A view with no window token is not attached to a window, and a popup cannot be shown
        // from it, so nothing is shown.
        if (tip == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        textView.setText(tip.content);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring gives the text's height, and the negative y offset moves the popup from under
        // the anchor to above it: an anchor 40 px high and text 30 px high give an offset of -70.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - textView.getMeasuredHeight());
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
