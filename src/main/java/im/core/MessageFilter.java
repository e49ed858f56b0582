package im.core;

import android.content.Context;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Which arriving messages a chat list does not show: commands for the screen (refresh the chat
 * info, intimacy changed, refresh the user, a red dot, a payment notice), which go to the screen
 * instead.
 */
public final class MessageFilter {

    private MessageFilter() {
    }

    public static boolean shouldFilter(Context context, IMessageWrapper message) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);
        if (command == null) {
            return false;
        }
        int type = command.getType();
        return type == ChatConstant.MESSAGE_TYPE_CHAT_REFRESH
                || type == ChatConstant.MESSAGE_TYPE_CHAT_INTIMACY
                || type == ChatConstant.MESSAGE_TYPE_REFRESH_USER_INFO
                || type == ChatConstant.MESSAGE_TYPE_CHAT_TREND
                || type == ChatConstant.MESSAGE_TYPE_TAKE_PAY_MSG;
    }
}
