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

    /** Commands of a voice room that its manager handles itself instead of showing them as rows. */
    private static final java.util.Set<String> ROOM_COMMANDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "VOICE_ROOM_TURTLE_MVP_MSG", "VOICE_ROOM_PLAY_MUSIC", "CLOSE_VOICE_ROOM", "VOICE_ROOM_COUNT_DOWN_NEW",
            "PRIVILEGE_UPGRADE_MSG", "VOICE_ROOM_INFO_SETTING", "VOICE_ROOM_AWAIT_MIKE_UPDATE",
            "VOICE_ROOM_CLEAN_MESSAGE", "VOICE_ROOM_DYNAMIC_DATA"));

    /** Whether a voice room's command goes to the room's manager rather than to its message list. */
    public static boolean isFiltered(Context context, cn.lannenia.im.custom.CommandAttachment attachment) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(attachment);
        return command != null && ROOM_COMMANDS.contains(command.getMsgType());
    }

    public static boolean shouldFilter(Context context, IMessageWrapper message) {
        return isFilteredCommand(CommandAttachmentUtil.getCommand(message));
    }

    /** Commands of a chat room that its page handles (onReceiveFilterMsg) instead of listing them. */
    private static final java.util.Set<String> CHAT_ROOM_COMMANDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "CHAT_ROOM_TOP_MSG", "CHAT_ROOM_REFRESH_MSG", "VOICE_LIVE_INTERACTIVE_MSG"));

    /** The same rule for a chat room's command, and the commands its page handles itself. */
    public static boolean shouldFilter(Context context, cn.lannenia.im.custom.CommandAttachment attachment) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(attachment);
        return isFilteredCommand(command) || (command != null && CHAT_ROOM_COMMANDS.contains(command.getMsgType()));
    }

    /** The same rule for the last message of a recent contact. */
    public static boolean shouldFilter(Context context, com.netease.nimlib.sdk.msg.model.RecentContact recentContact) {
        return isFilteredCommand(CommandAttachmentUtil.getAttachment(recentContact));
    }

    private static boolean isFilteredCommand(IAttachmentBean command) {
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
