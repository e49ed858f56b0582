package cn.lannenia.peanut.bean;

/**
 * One picture of a user's profile album; frame_url is its address (null: an empty slot).
 */
public class MediaBean {
    public String frame_url;
    /** The video's address when the media is a video (resource_type 2), else null. */
    public String video_url;
    /** 1 a picture, 2 a video. */
    public int resource_type;

    public boolean isVideo() {
        return resource_type == 2;
    }

    /** The picture shown for the media: the picture itself, or the video's first frame. */
    public String getPhotoUrl() {
        return frame_url;
    }

    public String getVideoUrl() {
        return video_url;
    }
}
