package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The mine tab's header: the signed-in user (schema) and the entries shown under it (finders).
 */
public class MineTabBean {
    public UserInfo schema;
    public List<UserTabItem> finders;
    /** The rows under the header, in order. */
    public List<Row> items;

    /**
     * One row: type 1 an entry, 2 a coloured entry, 4 a row of entries (items).
     */
    public static class Row {
        public int type;
        public UserTabItem item;
        public List<UserTabItem> items;
    }
}
