// Stands in for com.netease.nimlib.sdk.qchat.model.QChatServerMember of the NetEase IM SDK (not served by any
// registry): a member of a circle server, as a mention picker lists it.
package com.netease.nimlib.sdk.qchat.model;

import java.io.Serializable;

public interface QChatServerMember extends Serializable {
    String getNick();

    String getAvatar();
}
