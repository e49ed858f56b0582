// Stands in for com.netease.nimlib.sdk.msg.attachment.MsgAttachment of the NetEase IM SDK (not served by any
// registry): what a non-text message carries; toJson is what goes over the wire.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** send: true for the form sent to the server (no local paths). */
    String toJson(boolean send);
}
