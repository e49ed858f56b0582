package app.redpacket;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.JsonObjectBuilder;
import app.core.main.api.RequestParams;
import cn.lannenia.im.bean.RedPackageBean;

/**
 * The lucky red packets of a room's chat: sends one (diamonds shared among number members) for the
 * page whose lifecycle bounds the request.
 */
public class RedPacketHelper extends RequestHelper {

    public RedPacketHelper(LifecycleProvider<?> lifecycle) {
        super(lifecycle);
    }

    /** Puts a lucky packet of diamonds, shared among number members, with its words desc into room roomId. */
    public void sendRedPacket(Context context, String desc, long roomId, int diamonds, int number,
                              ResponseCallback<RedPackageBean> callback) {
        JsonObjectBuilder body = JsonObjectBuilder.create();
        body.put("diamonds", diamonds);
        body.put("number", number);
        body.put("desc", desc);
        body.put("room_id", roomId);
        request(ApiRequestBuilder.getInstance().postJson(ApiConfigure.RED_PACKET_LUCKY_SEND, body.build().toString(),
                new RequestParams.RequestParamsBuilder.Builder().build(context),
                new ClassTypeParser<>(RedPackageBean.class)), callback);
    }
}
