// Stands in for com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser of the NetEase IM SDK (not served by any
// registry): turns a received custom attachment's JSON (MsgAttachment.toJson) back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
