// Stand-in for the app's backend: the chat rooms' pages (ChatRoomPresenter), keeping in memory which
// rooms' chat each user has open, and each chat room's IM chat room, into which it puts the gifts given there.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.stub.ImServer;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lannenia.im.custom.CommandAttachment;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ChatRoomPaths implements PathGroup {

    private final BackendState state;
    /** By uid: the rooms whose chat page the user has open (IN_PAGE until OUT_PAGE). */
    private final Map<Long, Set<Long>> openPages = new HashMap<>();
    /** By chat room id: its IM chat room. */
    private final Map<Long, String> imRooms = new HashMap<>();

    public ChatRoomPaths(BackendState state) {
        this.state = state;
    }

    /** The rooms whose chat page user uid has open. */
    public synchronized Set<Long> openPages(long uid) {
        return new LinkedHashSet<>(openPages.getOrDefault(uid, new LinkedHashSet<>()));
    }

    /** The app's chat room roomId, whose IM chat room imRoomId is made on ImServer with creator. */
    public synchronized void createRoom(long roomId, String imRoomId, String creator) {
        imRooms.put(roomId, imRoomId);
        ImServer.get().createChatRoom(imRoomId, creator);
    }

    /**
     * A gift given in chat room roomId (gift/send of the scene CHAT_ROOM): the server puts it into the
     * room's IM chat room as the app's gift message, CHAT_ROOM_TIP {gift, target_user: {uid, nick_name,
     * avatar}}, with the giver's uid, nick_name and avatar as the message's extension.
     */
    void giftGiven(long roomId, long from, long target, JsonObject gift) {
        String imRoom;
        synchronized (this) {
            imRoom = imRooms.get(roomId);
        }
        if (imRoom == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.add("gift", gift);
        data.add("target_user", card(target));
        CommandAttachment command = new CommandAttachment("CHAT_ROOM_TIP", 1);
        try {
            command.parseData(new JSONObject(data.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoom, command);
        Map<String, Object> extension = new HashMap<>();
        card(from).entrySet().forEach(field -> extension.put(field.getKey(), field.getValue().getAsString()));
        message.setRemoteExtension(extension);
        ImServer.get().sendAs("server", message);
    }

    private JsonObject card(long uid) {
        JsonObject user = state.userInfo(uid);
        JsonObject card = new JsonObject();
        card.add("uid", user.get("uid"));
        card.add("nick_name", user.get("nick_name"));
        card.add("avatar", user.get("avatar"));
        return card;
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
