package app.chatroom.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.JsonObjectBuilder;
import app.core.common.toast.ToastUtil;
import app.core.main.api.RequestParams;
import common.net.error.ApiError;

/**
 * The server side of a chat room's page: tells when the user opens and leaves the room's chat,
 * and pins a text on top of the room (the server sends it into the room as CHAT_ROOM_TOP_MSG).
 */
public class ChatRoomPresenter extends RequestHelper {
    private final AppCompatActivity activity;

    public ChatRoomPresenter(AppCompatActivity activity, ChatRoomFragment view) {
        super(activity, view);
        this.activity = activity;
    }

    /** event: IN_PAGE when the room's chat shows, OUT_PAGE when it goes. */
    public void reportPageEvent(long roomId, String event) {
        JsonObjectBuilder body = JsonObjectBuilder.create();
        body.put("room_id", roomId);
        body.put("event", event);
        request(ApiRequestBuilder.getInstance().postJson(ApiConfigure.CHAT_ROOM_PAGE_EVENT, body.build().toString(),
                new RequestParams.RequestParamsBuilder.Builder().build(activity),
                new ClassTypeParser<>(JsonObject.class)), new ResponseCallback<JsonObject>() {
        });
    }

    /** Pins content on top of room roomId; a refusal (too few diamonds) is told to the user. */
    public void sendTopMessage(AppCompatActivity context, long roomId, String content) {
        JsonObjectBuilder body = JsonObjectBuilder.create();
        body.put("room_id", roomId);
        body.put("content", content);
        request(ApiRequestBuilder.getInstance().postJson(ApiConfigure.CHAT_ROOM_TOP_MSG, body.build().toString(),
                new RequestParams.RequestParamsBuilder.Builder().build(context),
                new ClassTypeParser<>(JsonObject.class)), new ResponseCallback<JsonObject>() {
            @Override
            public void onError(ApiError error) {
                if (error != null) {
                    ToastUtil.show(context, error.getMessage());
                }
            }
        });
    }
}
