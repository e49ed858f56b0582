package lib.im.event;

import cn.lannenia.im.custom.CommandAttachment;

/**
 * A command that arrived in a chat room (posted on EventBus by ChatService), e.g. a floating
 * screen message.
 */
public class CustomMessageEvent {
    public final CommandAttachment message;

    public CustomMessageEvent(CommandAttachment message) {
        this.message = message;
    }

    public CommandAttachment getMessage() {
        return message;
    }
}
