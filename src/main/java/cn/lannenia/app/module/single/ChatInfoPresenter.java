package cn.lannenia.app.module.single;

import android.content.Context;

import java.util.Map;

import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import cn.lannenia.im.ui.SingleChatActivity;
import cn.lannenia.peanut.bean.func.ChatInfo;
import common.net.error.ApiError;

/**
 * Loads what the server knows about a single chat (ChatInfo: the peer, online state, red packet
 * authority, forbidden words, ...) and hands it to the chat screen's onChatInfoLoaded: the info
 * and true, or null and false when the request failed.
 */
public class ChatInfoPresenter {

    /** Params target_uid, target_nim_id; answers ChatInfo. */
    public static final String CHAT_INFO = "chat/info";

    private final SingleChatActivity view;

    public ChatInfoPresenter(Context context, SingleChatActivity view) {
        this.view = view;
    }

    public void load(Context context, long uid, String imId) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder()
                .put("target_uid", uid)
                .put("target_nim_id", imId == null ? "" : imId);
        Map<String, Object> params = builder.build(context);
        ApiRequestBuilder.getInstance().request(CHAT_INFO, params, new ClassTypeParser<>(ChatInfo.class),
                new ResponseCallback<ChatInfo>() {
                    @Override
                    public void onSuccess(ChatInfo data) {
                        if (!view.isFinishing()) {
                            view.onChatInfoLoaded(data, true);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (!view.isFinishing()) {
                            view.onChatInfoLoaded(null, false);
                        }
                    }
                });
    }
}
