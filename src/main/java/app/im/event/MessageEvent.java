package app.im.event;

import cn.lannenia.im.bean.IMessageWrapper;

/**
 * A message of a room's chat that the page listed (sent by the user or received), posted on
 * EventBus for the screens of the voice room roomId.
 */
public class MessageEvent {
    public final IMessageWrapper message;
    public final long roomId;

    public MessageEvent(IMessageWrapper message, long roomId) {
        this.message = message;
        this.roomId = roomId;
    }
}
