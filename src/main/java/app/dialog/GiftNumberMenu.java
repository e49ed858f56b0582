/*
 * Builds and shows a one-off count menu as a PopupWindow placed at the bottom end of the anchor's
 * window. The static show method inflates one row per preset GiftNumberBean, optionally puts a
 * message switch row on top, and ends with an other-amount row. The preset and other-amount rows
 * report to the CountSelectListener and then close the menu. Every close, whether from a row or
 * from elsewhere, reaches the listener's onDismiss.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.GiftNumberBean;

import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;

import common.DensityUtil;
import app.core.common.toast.ToastUtil;

import java.util.List;

/**
 * 礼物数量选择菜单，包括预设选项，开启/屏蔽礼物，其他数量
 */
public class GiftNumberMenu {
    public static void show(Context context, View anchor, List<GiftNumberBean> items,
                            boolean displaySwitch, CountSelectListener listener) {
        // Menu width is fixed at 116dp, and the height wraps its rows.
        int width = DensityUtil.dp2px(context, 116);
        PopupWindow replyMenu = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_gift_number_select, null);
        ViewGroup container = contentView.findViewById(R.id.ll_number_container);
        // 展示默认预设礼物次数
        for (GiftNumberBean item : items) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_action_number, container, false);
            TextView numberText = v.findViewById(R.id.tv_number);
            TextView descText = v.findViewById(R.id.tv_desc);
            numberText.setText(String.valueOf(item.num));
            descText.setText(item.desc);
            // Selection is reported before dismissing, so onSelect arrives before onDismiss.
            v.setOnClickListener(v1 -> {
                if (listener != null) {
                    listener.onSelect(item.num);
                }
                replyMenu.dismiss();
            });
            container.addView(v);
        }
        // 展示开启礼物/屏蔽礼物（仅在房间内展示）
        if (displaySwitch) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_gift_number_ban, container, false);
            // Index 0 places the switch row above the preset rows, which were added first.
            container.addView(v, 0);
            SwitchCompat sc = v.findViewById(R.id.sc_switch);
            Boolean enabled = LantaRenManager.Companion.getInstance().isMessageEnabled();
            sc.setChecked(enabled);
            // The switch flips itself on click before this runs. Without the HIDE_GIFT_GIVING
            // feature, it is set back to the manager's current state and a toast is shown;
            // otherwise the manager's flag is inverted. This row does not close the menu.
            sc.setOnClickListener(v1 -> {
                Boolean enable = LantaRenManager.Companion.getInstance().isMessageEnabled();
                if (!UserSession.isEnabled("HIDE_GIFT_GIVING")) {
                    sc.setChecked(enable);
                    ToastUtil.show(context.getString(R.string.toast_function_not_enable));
                } else {
                    LantaRenManager.Companion.getInstance().setMessageEnabled(!enable);
                }
            });
        }
        // 展示“其他数量”选项
        View v = LayoutInflater.from(context).inflate(R.layout.item_action_number, container, false);
        TextView numberText = v.findViewById(R.id.tv_number);
        TextView descText = v.findViewById(R.id.tv_desc);
        // The other-amount row reuses the number row layout with the number hidden.
        numberText.setVisibility(View.GONE);
        descText.setText("其他数量");
        v.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onOther();
            }
            replyMenu.dismiss();
        });
        container.addView(v);
        // 展示
        replyMenu.setContentView(contentView);
        replyMenu.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.round_trans_bg));
        replyMenu.setFocusable(true);
        replyMenu.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // Offsets are 15dp from the end edge and 58dp from the bottom edge.
        replyMenu.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, DensityUtil.dp2px(context, 15),
                DensityUtil.dp2px(context, 58));
    }
}
