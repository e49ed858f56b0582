package cn.lannenia.peanut.bean;

/**
 * The signed-in user's guild role page: the url to open (empty when there is none).
 */
public class GuildRole {
    public String url;
}
