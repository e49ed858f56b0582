package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The mine tab's header: the signed-in user (schema) and the entries shown under it (finders).
 */
public class MineTabBean {
    public UserInfo schema;
    public List<UserTabItem> finders;
}
