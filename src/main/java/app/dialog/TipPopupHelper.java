/*
 * Shows a fixed two-line tip bubble next to an anchor view, built in code from one TextView inside
 * a focusable PopupWindow with animation turned off.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.R;

import common.DensityUtil;

/**
 * 气泡提示 Popup
 */
public class TipPopupHelper {

    /**
     * 以某个View为锚，显示贡献说明浮层
     */
    public static void show(Context context, View anchor) {
        PopupWindow tipPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText("展示当前房间每日24点\n前贡献钻石最多的用户");
        textView.setBackgroundResource(R.drawable.bg_tip_label);
        // 设置 PopupWindow 的内容视图
        tipPopup.setContentView(textView);
        // 设置背景
        tipPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.round_trans_bg));
        // 允许点击外部关闭
        tipPopup.setFocusable(true);
        tipPopup.setAnimationStyle(0);
        // Measuring with unspecified specs gives the text height before the popup exists. The
        // offset below lifts the popup by half the sum of anchor and text heights to centre it on
        // the anchor: with an anchor of 40 px and text of 60 px it moves up 50, spanning from 10
        // px above to 50 px below the anchor top, centred at 20.
        textView.measure(0, 0);
        // 相对锚点显示（靠右、垂直居中对齐）
        tipPopup.showAsDropDown(
                anchor,
                DensityUtil.dp2px(context, 2),
                -(anchor.getMeasuredHeight() + textView.getMeasuredHeight()) / 2,
                Gravity.END | Gravity.CENTER_VERTICAL
        );
    }
}
