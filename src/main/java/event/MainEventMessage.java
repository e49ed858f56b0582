package event;

import app.core.main.message.notice.NoticeMessageWrapper;

/**
 * The newest state of the message tab's notices (their unread count for the notice badge).
 */
public class MainEventMessage {
    public NoticeMessageWrapper notice;

    public MainEventMessage(NoticeMessageWrapper notice) {
        this.notice = notice;
    }
}
