/*
 * Tells, by a toast over the chat screen, whether the NIM request taking the peer off the
 * blacklist succeeded; a failure code and a thrown error show the same failure text.
 */
package cn.lannenia.app.module.single;

import com.netease.nimlib.sdk.RequestCallback;

import app.core.common.toast.ToastUtil;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;

/**
 * The outcome of taking a chat's peer off the blacklist, told by a toast.
 */
public class BlacklistRemoveCallback implements RequestCallback<Void> {

    private final SingleChatExActivity activity;

    public BlacklistRemoveCallback(SingleChatExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        ToastUtil.show(activity, "已移除黑名单");
    }

    @Override
    public void onFailed(int code) {
        ToastUtil.show(activity, "移除黑名单失败");
    }

    /**
     * An exception during the request counts as a plain failure.
     */
    @Override
    public void onException(Throwable exception) {
        ToastUtil.show(activity, "移除黑名单失败");
    }
}
