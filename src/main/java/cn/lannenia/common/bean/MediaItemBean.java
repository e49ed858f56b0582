package cn.lannenia.common.bean;

import java.io.Serializable;

/**
 * A picture or a video the media viewer shows: path is the picture (the video's cover), videoUrl
 * the video where there is one.
 */
public class MediaItemBean implements Serializable {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public int type = TYPE_IMAGE;
    public String path;
    public String videoUrl;

    public MediaItemBean() {
    }

    public MediaItemBean(String path, String videoUrl, int type) {
        this.path = path;
        this.videoUrl = videoUrl;
        this.type = type;
    }
}
