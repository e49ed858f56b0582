package lib.im.event;

import cn.lannenia.im.custom.CommandAttachment;

/**
 * A command that arrived in a one-to-one message (posted on EventBus by ChatService).
 */
public class CommandMessageEvent {
    public final CommandAttachment message;

    public CommandMessageEvent(CommandAttachment message) {
        this.message = message;
    }

    public CommandAttachment getMessage() {
        return message;
    }
}
