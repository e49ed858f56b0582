// Stands in for com.netease.nimlib.sdk.msg.model.RecentContact of the NetEase IM SDK (not served by any registry):
// one session of the recent-contact list, with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface RecentContact extends Serializable {
    String getContactId();

    /** Sender of the last message. */
    String getFromAccount();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    String getContent();

    long getTime();

    MsgAttachment getAttachment();

    /** Local to this account; saved with MsgService.updateRecent. */
    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);

    long getTag();

    void setTag(long tag);
}
