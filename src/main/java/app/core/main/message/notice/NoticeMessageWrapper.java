package app.core.main.message.notice;

import cn.lannenia.im.bean.MessageWrapperAdapter;

/**
 * A notice row of the message tab (interactive or system notices, not a chat): its title, the
 * newest notice's text and time, how many are unread, and the route that lists them.
 */
public class NoticeMessageWrapper extends MessageWrapperAdapter {
    /** The item type of notice rows (chat rows are 1). */
    public static final int ITEM_TYPE = 2;

    public String title;
    public String content;
    public int unreadNum;
    public long time;
    public String route;

    public NoticeMessageWrapper(String title, String content, int unreadNum, long time, String route) {
        this.title = title;
        this.content = content;
        this.unreadNum = unreadNum;
        this.time = time;
        this.route = route;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public Object getPackageObj() {
        return this;
    }

    @Override
    public String getNickName() {
        return title == null ? "" : title;
    }

    @Override
    public CharSequence getMessage() {
        return content == null ? "" : content;
    }

    @Override
    public int getUnreadNum() {
        return unreadNum;
    }

    @Override
    public long getMessageTime() {
        return time;
    }
}
