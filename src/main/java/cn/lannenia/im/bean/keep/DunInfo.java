package cn.lannenia.im.bean.keep;

import java.io.Serializable;

/**
 * Dun info of a single chat (ChatInfo.dun_info).
 */
public class DunInfo implements Serializable {
}
