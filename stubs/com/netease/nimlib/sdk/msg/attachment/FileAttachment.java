// Stands in for com.netease.nimlib.sdk.msg.attachment.FileAttachment of the NetEase IM SDK (not served by any
// registry): a local file sent with a message; ImServer sets the url when it "uploads" the file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final long size;
    private final String displayName;
    private String url;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The file name's suffix without the dot, "" when it has none. */
    public String getExtension() {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected JSONObject toJsonObject(boolean send) throws JSONException {
        JSONObject json = new JSONObject();
        if (!send) json.put("path", path);
        json.put("url", url).put("size", size).put("name", displayName).put("ext", getExtension());
        return json;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject(send).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
