package app.chatroom.ui;

import app.common.ResponseCallback;
import app.core.common.toast.ToastUtil;
import app.dialog.SendLuckyRedPacketDialog;
import cn.lannenia.im.bean.RedPackageBean;
import common.net.error.ApiError;

/**
 * How a chat room's lucky red packet went: sent, its dialog closes; refused, the page says why and
 * the dialog stays for another try.
 */
public class RedPacketSendCallback extends ResponseCallback<RedPackageBean> {
    private final ChatRoomFragment fragment;
    private final SendLuckyRedPacketDialog dialog;

    public RedPacketSendCallback(ChatRoomFragment fragment, SendLuckyRedPacketDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(RedPackageBean data) {
        dialog.dismiss();
    }

    @Override
    public void onError(ApiError error) {
        if (fragment.context != null && error != null) {
            ToastUtil.show(fragment.context, error.getMessage());
        }
    }
}
