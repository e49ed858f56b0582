package cn.lannenia.peanut.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UpdateBean;

/**
 * Offers a newer version: shows what is new; "update" opens the package's address. A forced
 * update (force 1) cannot be cancelled or dismissed.
 */
public class UpdateDialog extends DialogFragment {

    public UpdateBean updateBean;

    public static UpdateDialog showDialog(FragmentManager fragmentManager, UpdateBean updateBean) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.updateBean = updateBean;
        dialog.show(fragmentManager, UpdateDialog.class.getName());
        return dialog;
    }

    public boolean isForce() {
        return updateBean != null && updateBean.force == 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (updateBean == null) {
            // Recreated by the system without its update: nothing to offer.
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(!isForce());
        ((TextView) view.findViewById(R.id.tv_update_desc)).setText(updateBean.verDesc);
        View cancel = view.findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(isForce() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> startUpdate());
    }

    /**
     * Hands the package's address to the system (browser or download manager). A forced update
     * stays on screen, so the old version cannot be used meanwhile.
     */
    public void startUpdate() {
        if (!TextUtils.isEmpty(updateBean.fileUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.fileUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requireContext().startActivity(intent);
        }
        if (!isForce()) {
            dismiss();
        }
    }
}
