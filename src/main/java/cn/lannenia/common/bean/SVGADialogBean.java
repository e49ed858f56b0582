package cn.lannenia.common.bean;

/**
 * An SVGA animation shown full screen, with who caused it (level picture and nick) where known.
 */
public class SVGADialogBean {
    public String url;
    public String wealth_pic;
    public String nick;

    public SVGADialogBean(String url) {
        this.url = url;
    }
}
