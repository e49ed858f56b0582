package app.core.im.callback;

/**
 * The IM chat room that was entered.
 */
public class ImResult {

    public final String roomId;

    public ImResult(String roomId) {
        this.roomId = roomId;
    }
}
