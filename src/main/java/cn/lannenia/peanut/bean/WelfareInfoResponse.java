package cn.lannenia.peanut.bean;

import java.io.Serializable;

/**
 * The welfare offer of a new user: its id, title and description, its price (fen) and the
 * diamonds it gives, and the animated button (an SVGA URL) that announces it.
 */
public class WelfareInfoResponse implements Serializable {
    public long welfare_id;
    public String title;
    public String desc;
    public long price;
    public long diamonds;
    public String button_image;
}
