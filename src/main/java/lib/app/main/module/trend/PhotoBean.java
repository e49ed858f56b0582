package lib.app.main.module.trend;

/**
 * One photo of a post: its picture (path) and thumbnail (thumbPath); type 1 is a video's cover
 * slot, which shows a fixed icon.
 */
public class PhotoBean {
    public int type;
    public String path;
    public String thumbPath;
}
