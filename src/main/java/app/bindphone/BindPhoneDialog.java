/*
 * A dialog for the signed-in user: they type a mobile number, ask for an SMS code for it, then
 * submit the number and code to bind it. Both requests go through post, which ties them to this
 * fragment's lifecycle and parses the answer as a String. A bind the server accepts saves the
 * number in UserSession before the success callback hears it.
 */
package app.bindphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.toast.ToastUtil;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import app.ui.binding.BindPhoneBinding;
import common.dialog.BaseDialogFragment;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds a phone number to the signed-in user: the number gets a code (login/send_code), and the
 * code binds it (user/bind_phone). from names the place that asked (sent with the request). The
 * success callback hears the bound number; the dialog stays open for it to close.
 */
public class BindPhoneDialog extends BaseDialogFragment {

    /**
     * Sent as the from param with the bind request only; the code request does not carry it.
     */
    private final String from;
    /**
     * May stay null, and then a successful bind only saves the number in the session.
     */
    private Function1<String, Unit> successCallback;
    /**
     * Assigned in onCreateView; every click handler reads it, so they only run once the view
     * exists.
     */
    private BindPhoneBinding binding;

    public BindPhoneDialog(String from) {
        this.from = from;
    }

    public Function1<String, Unit> getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(Function1<String, Unit> successCallback) {
        this.successCallback = successCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BindPhoneBinding.inflate(inflater, container, false);
        binding.includeTitleBar.tvTitle.setText("绑定手机号");
        binding.includeTitleBar.btnBack.setOnClickListener(v -> dismiss());
        binding.tvCode.setOnClickListener(v -> sendCode());
        binding.tvBind.setOnClickListener(v -> bind());
        return binding.rootView;
    }

    /** The number typed, or null (with a toast) when it is no mobile number. */
    private String phone() {
        // Spaces are stripped first, so a number typed as 138 0000 0000 is checked as 13800000000.
        String phone = binding.etPhone.getText().toString().replace(" ", "");
        // Only the length and the leading 1 are checked: 13800000000 passes, while 23800000000 or
        // a 10-digit number gets the toast and null.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.show(getContext(), "请输入正确的手机号");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        // Disabled before the request so a second tap sends no second code. Only an error enables
        // it again; after success it stays disabled and reads 已发送.
        binding.tvCode.setEnabled(false);
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("type", "sms");
        post(ApiConfigure.SEND_CODE_URL, builder.build(requireContext()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                binding.tvCode.setText("已发送");
            }

            @Override
            public void onError(ApiError error) {
                binding.tvCode.setEnabled(true);
                // The error may be null, and then the toast is given a null message.
                ToastUtil.show(getContext(), error == null ? null : error.getMessage());
            }
        });
    }

    private void bind() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        // The code is only trimmed and required to be non-empty; whether it is right is for the
        // server to decide.
        String code = binding.etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.show(getContext(), "请输入验证码");
            return;
        }
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("code", code);
        builder.put("from", from);
        post(ApiConfigure.BIND_PHONE, builder.build(requireContext()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The session's phone changes only after the server accepted the bind. This
                // happens before the callback, so the callback already sees the new number.
                UserSession.savePhone(phone);
                if (successCallback != null) {
                    successCallback.invoke(phone);
                }
            }

            @Override
            public void onError(ApiError error) {
                ToastUtil.show(getContext(), error == null ? null : error.getMessage());
            }
        });
    }

    private void post(String path, Map<String, Object> params, ResultCallback<String> callback) {
        // A new RequestHelper is made per call with this fragment's lifecycle provider. An answer
        // arriving after that lifecycle ends is dropped, and a session-expired error is still
        // reported to UserSession.
        new RequestHelper(requireContext(), getLifecycleProvider()).request(
                ApiRequestBuilder.getInstance().post(path, "", params, new ClassTypeParser<>(String.class)), callback);
    }
}
