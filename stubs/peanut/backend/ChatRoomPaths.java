// Stand-in for the app's backend: the chat rooms' pages (ChatRoomPresenter), keeping in memory which
// rooms' chat each user has open.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ChatRoomPaths implements PathGroup {

    private final BackendState state;
    /** By uid: the rooms whose chat page the user has open (IN_PAGE until OUT_PAGE). */
    private final Map<Long, Set<Long>> openPages = new HashMap<>();

    public ChatRoomPaths(BackendState state) {
        this.state = state;
    }

    /** The rooms whose chat page user uid has open. */
    public synchronized Set<Long> openPages(long uid) {
        return new LinkedHashSet<>(openPages.getOrDefault(uid, new LinkedHashSet<>()));
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (!"chat_room/page_event".equals(call.path)) {
            return null;
        }
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, "page events must be posted");
        }
        long roomId = Long.parseLong(call.required("room_id"));
        String event = call.required("event");
        Set<Long> rooms = openPages.computeIfAbsent(call.uid, uid -> new LinkedHashSet<>());
        if ("IN_PAGE".equals(event)) {
            rooms.add(roomId);
        } else if ("OUT_PAGE".equals(event)) {
            rooms.remove(roomId);
        } else {
            throw new BackendState.Rejection(1001, "unknown page event " + event);
        }
        return JsonNull.INSTANCE;
    }
}
