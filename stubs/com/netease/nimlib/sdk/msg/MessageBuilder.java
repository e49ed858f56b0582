// Stands in for com.netease.nimlib.sdk.msg.MessageBuilder of the NetEase IM SDK (not served by any registry):
// makes outgoing P2P messages for MsgService.sendMessage.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.stub.ImMessage;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /** content is what the recent-contact list shows for it. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.image, "[图片]", new ImageAttachment(file, displayName));
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.audio, "[语音]", new AudioAttachment(file, duration));
    }

    /** A tip line of the session (no sender shown); content is its text. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType, String content) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.tip, content, null);
    }

    /** Only an anchor for MsgService.queryMessageListEx; time 0 stands for "now". */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        ImMessage anchor = new ImMessage(sessionId, sessionType, MsgTypeEnum.undef, null, null);
        anchor.setTime(time);
        return anchor;
    }
}
