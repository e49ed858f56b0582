package cn.lannenia.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The red packets opened in each chat (by IM account), in the order they were opened, while the
 * app runs.
 */
public final class RedPacketRecorder {

    private static final Map<String, List<Long>> OPENED = new HashMap<>();

    private RedPacketRecorder() {
    }

    public static synchronized void record(String imId, long redPacketId) {
        if (imId == null || redPacketId <= 0) {
            return;
        }
        List<Long> ids = OPENED.get(imId);
        if (ids == null) {
            ids = new ArrayList<>();
            OPENED.put(imId, ids);
        }
        if (!ids.contains(redPacketId)) {
            ids.add(redPacketId);
        }
    }
}
