// Stands in for com.netease.nimlib.sdk.msg.model.MessageReceipt of the NetEase IM SDK (not served by any registry):
// the other side of a P2P session has read every message sent to it up to time.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MessageReceipt implements Serializable {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }
}
