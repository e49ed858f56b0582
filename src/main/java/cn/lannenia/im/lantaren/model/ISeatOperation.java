package cn.lannenia.im.lantaren.model;

import java.util.Map;

/**
 * What the room layer asks of the room's manager about seats: volumes of speaking users, the
 * record permission a seat needs, and changes of the room's shared queue.
 */
public interface ISeatOperation {
    void setSeatVolume(Long uid, int percent);

    void requestAudioPermission();

    void dealQueueChange(Map.Entry<String, String> item);
}
