package cn.lannenia.im.bean;

/**
 * A text kept to be sent once the chat with the IM account nim opens.
 */
public class DelaySendMessageBean {
    public String nim;
    public String content;
}
