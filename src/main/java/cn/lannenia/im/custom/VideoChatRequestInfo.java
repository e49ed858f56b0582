package cn.lannenia.im.custom;

import java.io.Serializable;

/**
 * The card of an audio or video call request (VideoChatRequestMsgAttachment.info); an empty text
 * falls back to the app's own string.
 */
public class VideoChatRequestInfo implements Serializable {
    public String title;
    public String desc;
    public String button_text;
}
