// Stands in for com.netease.nimlib.sdk.msg.attachment.AudioAttachment of the NetEase IM SDK (not served by any
// registry): a recorded voice file and its length in milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, long duration) {
        super(file, null);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected JSONObject toJsonObject(boolean send) throws JSONException {
        return super.toJsonObject(send).put("dur", duration);
    }
}
