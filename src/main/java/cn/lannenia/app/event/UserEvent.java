package cn.lannenia.app.event;

/**
 * Posted on EventBus when something about a user changed (their info, the relation to them), so
 * that screens showing that user load it again.
 */
public class UserEvent {
    public final long uid;

    public UserEvent(long uid) {
        this.uid = uid;
    }
}
