package cn.lannenia.peanut.bean.gift;

import java.io.Serializable;

/**
 * One gift-sending record of a room: who sent (uid, nick_name, avatar), when (time_str, as the
 * server words it) and what (content, e.g. "玫瑰x1"); mystery is above 0 for a mystery gift.
 */
public class SendGiftRecordBean implements Serializable {
    public long uid;
    public String nick_name;
    public String avatar;
    public String time_str;
    public String content;
    public Integer mystery;
}
