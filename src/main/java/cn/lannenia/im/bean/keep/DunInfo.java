package cn.lannenia.im.bean.keep;

/**
 * Dun info of a single chat (ChatInfo.dun_info).
 */
public class DunInfo {
}
