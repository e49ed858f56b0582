// Stands in for com.netease.nimlib.sdk.msg.attachment.NetCallAttachment of the NetEase IM SDK (not served by any
// registry): the record of an audio (type 1) or video (type 2) call that the IM server writes into the chat.
// status: 1 completed, 2 cancelled, 3 rejected, 4 not answered in time, 5 callee busy.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetCallAttachment implements MsgAttachment {
    private final int type;
    private final int status;
    private final List<Duration> durations;

    public NetCallAttachment(int type, int status, List<Duration> durations) {
        this.type = type;
        this.status = status;
        this.durations = durations != null ? new ArrayList<>(durations) : new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /** One entry per participant: how long that account was in the call, in seconds. */
    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONArray list = new JSONArray();
            for (Duration d : durations) list.put(new JSONObject().put("accid", d.accid).put("duration", d.duration));
            return new JSONObject().put("type", type).put("status", status).put("durations", list).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Duration implements Serializable {
        private final String accid;
        private final int duration;

        public Duration(String accid, int duration) {
            this.accid = accid;
            this.duration = duration;
        }

        public String getAccid() {
            return accid;
        }

        public int getDuration() {
            return duration;
        }
    }
}
