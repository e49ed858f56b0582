/*
 * Uses the incoming avatar-row layout and turns off the read-status block of bindCommon for
 * incoming bubbles.
 */
package chat.message.base;

import cn.lannenia.im.R;

public abstract class InAvatarMessageProvider extends AvatarMessageProvider {
    @Override
    public int layout() {
        return R.layout.list_item_message_with_avatar_in;
    }

    @Override
    public boolean isReadStatusVisible() {
        return false;
    }
}
