// Stands in for com.netease.nimlib.sdk.msg.MsgServiceObserve of the NetEase IM SDK (not served by any registry):
// register (true) or remove (false) the observers the in-process ImServer calls on the main thread.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** P2P messages for the logged-in account, also those that waited while it was offline. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Recent contacts whose last message, unread count or tag changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A sent message's status changed (success or fail). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register);

    void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register);
}
