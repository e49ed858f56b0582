package cn.lannenia.peanut.bean;

/**
 * A newer version of the app offered by the server: whether it must be installed (force 1), what
 * is new, and the package's address (empty when the app is up to date).
 */
public class UpdateBean {
    public int force;
    public String verDesc;
    public String fileUrl;
}
