package event;

/**
 * The unread total of the message badge, posted sticky for screens that open later.
 */
public class StickyEventMessage {
    public int count;
    public boolean flag;

    public StickyEventMessage(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
