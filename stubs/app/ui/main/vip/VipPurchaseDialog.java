package app.ui.main.vip;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.core.common.toast.ToastUtil;

/**
 * Stand-in for the VIP purchase dialog (a payment through a payment SDK, which this build does
 * not have). It never takes a payment: the user is shown as not a VIP, and "buy" answers that
 * payment is unavailable. No purchase ever passes.
 */
public class VipPurchaseDialog extends DialogFragment {

    public static final String UNPAID = "支付不可用，未开通会员";

    /** Always false: no purchase passes through this build. */
    public boolean paid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView state = new TextView(inflater.getContext());
        state.setText("未开通会员");
        root.addView(state);
        TextView buy = new TextView(inflater.getContext());
        buy.setText("开通会员");
        buy.setOnClickListener(v -> purchase());
        root.addView(buy);
        return root;
    }

    /** Answers unpaid. */
    public boolean purchase() {
        paid = false;
        ToastUtil.showToast(UNPAID);
        return paid;
    }
}
