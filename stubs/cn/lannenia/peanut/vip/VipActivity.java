package cn.lannenia.peanut.vip;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.common.toast.ToastUtil;
import app.ui.main.vip.VipPurchaseDialog;

/**
 * Stand-in for the VIP page (membership bought through a payment SDK, which this build does not
 * have). It shows the user as not a VIP; "buy" answers that payment is unavailable. No purchase
 * ever passes.
 */
public class VipActivity extends AppCompatActivity {

    public TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        stateView = new TextView(this);
        stateView.setText("未开通会员");
        root.addView(stateView);
        TextView buy = new TextView(this);
        buy.setText("开通会员");
        buy.setOnClickListener(v -> ToastUtil.showToast(VipPurchaseDialog.UNPAID));
        root.addView(buy);
        setContentView(root);
    }
}
