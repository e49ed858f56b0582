package im.core.event;

import cn.lannenia.im.custom.CommandAttachment;

/**
 * An IM command that came in outside a chat page (posted on EventBus): the pages that show its
 * session react to it.
 */
public class MessageEvent2 {
    public final CommandAttachment wrapper;

    public MessageEvent2(CommandAttachment wrapper) {
        this.wrapper = wrapper;
    }

    public CommandAttachment getWrapper() {
        return wrapper;
    }
}
