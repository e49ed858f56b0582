package cn.lannenia.im.bean;

/**
 * A gift as a message shows it: icon, name and the number sent.
 */
public interface Gift {

    String getIcon();

    String getName();

    int getSendNum();
}
