// Stands in for com.netease.nimlib.sdk.msg.model.IMMessage of the NetEase IM SDK (not served by any registry):
// one message of a P2P session or chat room. MessageBuilder and ChatRoomMessageBuilder make them.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The other account for P2P (as seen by the holder of this copy), the room id for a chat room. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    MsgDirectionEnum getDirect();

    /** Out: sent from this device; In: from the session's peer (a local message may be either). */
    void setDirect(MsgDirectionEnum direct);

    String getContent();

    /** Milliseconds since the epoch; the server's time once sent. */
    long getTime();

    MsgAttachment getAttachment();

    /** Sent along with the message; values are strings, numbers, booleans, lists and maps. */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    /** For a sent P2P message: whether the other side has sent a read receipt covering it. */
    boolean isRemoteRead();
}
