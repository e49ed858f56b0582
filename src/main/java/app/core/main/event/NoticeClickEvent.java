package app.core.main.event;

/**
 * The notice entry of the message tab was opened: its unread notices count as seen.
 */
public class NoticeClickEvent {
}
