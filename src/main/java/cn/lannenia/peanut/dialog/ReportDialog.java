/*
 * Shows a report dialog fragment created by one of two static factories, which set public fields
 * before showing it. onViewCreated fills the reason radio group from a string array and wires the
 * submit button. submit builds the request parameters and posts them to REPORT; the callbacks
 * close the dialog on success or show the error and keep it open. The listener hears of an
 * accepted report and, through onDismiss, of the dialog closing.
 */
package cn.lannenia.peanut.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.toast.ToastUtil;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.R;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;

/**
 * Reports a user or a room (type: "User", "LiveRoom", ...): the user picks a reason and submits;
 * the report goes to the server with the time the report was opened. The listener hears of a
 * report the server accepted and of the dialog closing.
 */
public class ReportDialog extends DialogFragment {

    /**
     * Path of the endpoint that submit posts the report to.
     */
    public static final String REPORT = "user/report";

    /**
     * After a successful report, onReport fires first and onDismiss follows once the dialog is
     * dismissed.
     */
    public interface ReportListener {
        void onReport();

        void onDismiss();
    }

    /**
     * These fields are set directly by the factories and are not put into arguments, so a fragment
     * recreated by the system has them at their defaults.
     */
    public long reportTime;
    public String targetId;
    public String type;
    public ReportListener listener;
    /**
     * showDialog leaves scene, recordId and roomId at 0, so its reports carry no live_record_id,
     * voice_room_id or scene.
     */
    public int scene;
    public long recordId;
    public long roomId;
    /**
     * Filled in onViewCreated; selectedReason and submit depend on it.
     */
    public RadioGroup reasonGroup;

    public static ReportDialog showDialog(long reportTime, FragmentManager fragmentManager, String targetId,
                                          String type, ReportListener listener) {
        ReportDialog dialog = new ReportDialog();
        dialog.reportTime = reportTime;
        dialog.targetId = targetId;
        dialog.type = type;
        dialog.listener = listener;
        dialog.show(fragmentManager, ReportDialog.class.getName());
        return dialog;
    }

    /**
     * Reports a voice room (from its more dialog): the room's owner targetId, with the room's live
     * record and room ids sent along (0: none); scene tells where the report was made (0: the room).
     */
    public static ReportDialog show(long reportTime, FragmentManager fragmentManager, String targetId,
                                    String type, int scene, long recordId, long roomId, ReportListener listener) {
        ReportDialog dialog = new ReportDialog();
        dialog.reportTime = reportTime;
        dialog.targetId = targetId;
        dialog.type = type;
        dialog.scene = scene;
        dialog.recordId = recordId;
        dialog.roomId = roomId;
        dialog.listener = listener;
        dialog.show(fragmentManager, ReportDialog.class.getName());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain rg_report_reasons and tv_report_submit, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.dialog_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (targetId == null) {
            // Recreated by the system without its target: nothing to report.
            dismissAllowingStateLoss();
            return;
        }
        reasonGroup = view.findViewById(R.id.rg_report_reasons);
        // One radio button per array entry, in array order; the button's text is the exact reason
        // string that is sent.
        for (String reason : getResources().getStringArray(R.array.w3debug_report_reasons)) {
            RadioButton button = new RadioButton(requireContext());
            // A unique id lets getCheckedRadioButtonId identify the picked button for
            // selectedReason.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        view.findViewById(R.id.tv_report_submit).setOnClickListener(v -> submit());
    }

    /** The reason picked, null when none is. */
    @Nullable
    public String selectedReason() {
        // With nothing checked the id is View.NO_ID, for which findViewById returns null, so the
        // result is null.
        RadioButton checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        return checked == null ? null : checked.getText().toString();
    }

    public void submit() {
        String reason = selectedReason();
        // Without a reason, nothing is sent and the dialog stays open.
        if (reason == null) {
            ToastUtil.show(requireContext(), "请选择举报原因");
            return;
        }
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("target_id", targetId);
        builder.put("type", type);
        builder.put("reason", reason);
        builder.put("report_time", reportTime);
        // Ids are sent only when above 0, where 0 means none. For example, show(..., scene 0,
        // recordId 0, roomId 55, ...) sends voice_room_id 55 and scene 0, but no live_record_id.
        if (recordId > 0) {
            builder.put("live_record_id", recordId);
        }
        if (roomId > 0) {
            // scene goes only with a room id.
            builder.put("voice_room_id", roomId);
            builder.put("scene", scene);
        }
        Map<String, Object> params = builder.build(requireContext());
        // The answer is parsed as a plain Object; only success or failure is used.
        new RequestHelper(requireContext()).request(ApiRequestBuilder.getInstance()
                        .post(REPORT, params, new ClassTypeParser<>(Object.class)),
                new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("举报成功");
                        if (listener != null) {
                            listener.onReport();
                        }
                        // Allowing state loss avoids the exception a plain dismiss throws when the
                        // answer arrives after the activity has saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        // Falls back to the fixed failure text when the error or its message is
                        // null; the dialog stays open for another try.
                        ToastUtil.showToast(error != null && error.getMessage() != null ? error.getMessage() : "举报失败");
                    }
                });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one after a successful report.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
