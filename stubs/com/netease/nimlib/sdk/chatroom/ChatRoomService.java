// Stands in for com.netease.nimlib.sdk.chatroom.ChatRoomService of the NetEase IM SDK (not served by any registry,
// and the real one talks only to its vendor's servers): chat rooms of the in-process ImServer.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;

import java.util.List;

public interface ChatRoomService {
    /** Fails with 1000 when not logged in, 404 when the room was never created on the server. */
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /** Fails with 403 unless the logged-in account is in the room. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * Members in the room, latest to enter first: ONLINE_NORMAL the room's creator, GUEST everyone else. time is
     * the enter time to continue below (0 for the start); at most limit of them.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit);

    /** The entries of the room's queue (the app's server sets them), in the order they were first set. */
    InvocationFuture<List<java.util.Map.Entry<String, String>>> fetchQueue(String roomId);

    /**
     * Sets an entry of the room's queue (a room's own state, e.g. a game's): every account in the room, the
     * sender too, gets the change as a notification. Fails with 1000 when not logged in, 404 for an unknown
     * room, 403 unless the logged-in account is in the room.
     */
    InvocationFuture<Void> updateQueue(String roomId, String key, String value);

    /** Up to limit messages of the room sent before startTime (0 for now), newest first. */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit);

    /**
     * Puts account out of the room (notifyExtension goes with the kick). Fails with 1000 when not logged in, 404 for
     * an unknown room or an account not in it, 403 unless the logged-in account is in the room.
     */
    InvocationFuture<Void> kickMember(String roomId, String account, java.util.Map<String, Object> notifyExtension);
}
