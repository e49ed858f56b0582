/*
 * Keeps one voice room's state on top of the NIM chat room service. init stores the callback and
 * seat handler, and initRoom builds the seat list. enterRoom joins the chat room; on success it
 * registers the message and kick-out observers, then loads seats, history and the member count.
 * Seats live in the room's queue under "seat_"+index keys. Every queue entry, fetched or pushed as
 * a change message, passes through onQueueEntry, which updates the shared seat objects in place
 * and reports changes. leaveRoom and release unregister both observers.
 */
package cn.lannenia.im.lantaren.model.impl;

import android.content.Context;
import android.os.Message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser;
import cn.lannenia.im.lantaren.model.ISeatOperation;
import cn.lannenia.im.lantaren.model.LantaRenInfo;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.im.lantaren.model.NERtcLantaRen;
import cn.lannenia.im.lantaren.model.NERtcLantaRenDef;

/**
 * The room layer over the IM chat room of the room: entering and leaving it, its messages (the
 * history on entering, then each new one), members and kicks out of it, and the seats of the room
 * with the local user's audio state. No audio engine runs here: the mute and mixing calls keep
 * their state only.
 */
public class NERtcLantaRenImpl extends NERtcLantaRen {
    public static final String TAG = "NERtcLantaRen";
    /**
     * Most messages asked for from the history on entering.
     */
    private static final int HISTORY_LIMIT = 50;
    /**
     * Members per page in fetchPage; page 1 starts at member 0.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;
    /**
     * Set by init and cleared by release. Each report checks it for null, so results arriving
     * after release are dropped.
     */
    private NERtcLantaRenDef.RoomCallback callback;
    private ISeatOperation seatOperation;
    /**
     * Set by initRoom. Methods that reach the IM service need its chat room id.
     */
    private LantaRenInfo info;
    private LantaRenUser localUser;
    /**
     * Index i holds seat i, from the host's seat 0 up to seat_count. onQueueEntry changes these
     * objects in place, so every copy of the list shares them.
     */
    private final List<LantaRenSeat> seats = new ArrayList<>();
    /**
     * Non-seat entries of the room's queue, by key, as last seen; release empties it.
     */
    private final Map<String, String> queue = new HashMap<>();
    /**
     * True from a successful enterChatRoom until leaveRoom or release. It gates exitChatRoom,
     * queue writes and kicks.
     */
    private boolean inRoom;
    /**
     * True when entered with role 2, or after setManager(true).
     */
    private boolean manager;
    /**
     * What isLocalAudioMute reports; only muteRecordDevice sets it.
     */
    private boolean recordMuted;
    private boolean roomAudioMuted;

    /**
     * The SDK delivers messages of every chat room here, so messages of other session ids are
     * skipped first. Queue changes go to onQueueEntry; everything else goes to the callback
     * wrapped.
     */
    private final Observer<List<ChatRoomMessage>> messageObserver = messages -> {
        // Nothing to deliver to before init and initRoom, or after release.
        if (callback == null || info == null) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            if (info.nim_chat_room_id == null || !info.nim_chat_room_id.equals(message.getSessionId())) {
                continue;
            }
            if (message.getAttachment() instanceof ChatRoomQueueChangeAttachment) {
                ChatRoomQueueChangeAttachment change = (ChatRoomQueueChangeAttachment) message.getAttachment();
                // changed true marks a live change, so seat transitions are reported to the
                // callback.
                onQueueEntry(change.getKey(), change.getContent(), true);
            } else {
                callback.onReceiveMessage(new ChatRoomMessageWrapper(message));
            }
        }
    };

    /** Kicked out of the room's chat room: the room is left with the room's own message. */
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = event -> {
        // Compares the event's room id with the current room, so kicks from other chat rooms are
        // ignored.
        if (callback != null && info != null && event.getRoomId().equals(info.nim_chat_room_id)) {
            callback.onKickOut(null);
        }
    };

    /**
     * Only stores the context; nothing talks to the IM service until enterRoom.
     */
    public NERtcLantaRenImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(String appKey, NERtcLantaRenDef.RoomCallback callback, ISeatOperation seatOperation) {
        // Replaces any callback and seat handler set before.
        this.callback = callback;
        this.seatOperation = seatOperation;
    }

    @Override
    public void initRoom(LantaRenInfo info, LantaRenUser user) {
        this.info = info;
        this.localUser = user;
        // Rebuilding drops every seat state of an earlier room.
        seats.clear();
        // The <= gives seat_count + 1 seats, seat 0 being the host's: seat_count 8 gives indices 0
        // to 8. A negative count is treated as 0, leaving only seat 0.
        for (int i = 0; i <= Math.max(info.seat_count, 0); i++) {
            seats.add(new LantaRenSeat(i));
        }
    }

    @Override
    public LantaRenInfo getLantaRenInfo() {
        return info;
    }

    @Override
    public void initSeats(boolean notify, boolean fromMessage) {
        if (notify && callback != null) {
            // The list is a copy, but the seat objects in it are the live ones.
            callback.onUpdateSeats(new ArrayList<>(seats));
        }
    }

    @Override
    public void enterRoom(int role, boolean isCreate, String nobleInfo, boolean roomWelcome, boolean nickHighlight,
                          List<?> tags) {
        // Without a chat room id nothing can be entered, so the failure is reported at once.
        if (info == null || info.nim_chat_room_id == null) {
            if (callback != null) callback.onEnterChatRoom(false);
            return;
        }
        // Role 2 is manager; any other role clears the flag.
        manager = role == 2;
        EnterChatRoomData data = new EnterChatRoomData(info.nim_chat_room_id);
        if (localUser != null) {
            data.setNick(localUser.nick);
            data.setAvatar(localUser.avatar);
            Map<String, Object> extension = new HashMap<>();
            // The uid goes into the member extension as a string. fetchPage reads it back from
            // each member to fill VoiceSeatWaitUser's uid.
            extension.put("uid", String.valueOf(localUser.uid));
            extension.put("role", role);
            data.setExtension(extension);
        }
        service().enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Observers are registered only after entering succeeds, so no message of this
                // room is handled before that.
                inRoom = true;
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
                NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
                // Without a callback the room is still joined and observed, but seats, history and
                // the count are not loaded.
                if (callback == null) return;
                callback.onEnterChatRoom(true);
                // No audio engine: the seats' audio channel is ready at once.
                callback.onEnterChannelRoom(true);
                // The three requests run side by side, and their results may arrive in any order.
                fetchSeats();
                pullHistory();
                countMembers();
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onEnterChatRoom(false);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onEnterChatRoom(false);
            }
        });
    }

    /** The seats as the room's queue holds them ("seat_" + index), then told to the callback. */
    private void fetchSeats() {
        // Entries go through onQueueEntry with changed false, so seats fill silently and are
        // reported once as a whole list.
        service().fetchQueue(info.nim_chat_room_id).setCallback(new RequestCallback<List<Map.Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Map.Entry<String, String>> entries) {
                for (Map.Entry<String, String> entry : entries) {
                    onQueueEntry(entry.getKey(), entry.getValue(), false);
                }
                if (callback != null) callback.onUpdateSeats(new ArrayList<>(seats));
            }

            @Override
            public void onFailed(int code) {
                // On failure the seats are still reported as they stood, all empty right after
                // initRoom.
                if (callback != null) callback.onUpdateSeats(new ArrayList<>(seats));
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    /**
     * An entry of the room's queue: a seat ("seat_" + index, {index, status, uid, accid, nick, avatar,
     * mic_name}) or another key of the room (told to dealQueueChange). changed: it changed while in the room.
     */
    private void onQueueEntry(String key, String value, boolean changed) {
        // A null key also takes this branch and is stored and passed on as it is.
        if (key == null || !key.startsWith("seat_")) {
            queue.put(key, value);
            // Fetched and live entries alike are passed on, so non-seat room state reaches
            // seatOperation on entering too.
            if (seatOperation != null) seatOperation.dealQueueChange(new java.util.AbstractMap.SimpleEntry<>(key, value));
            return;
        }
        LantaRenSeat parsed = parseSeat(value);
        // Unparsable values and indices outside the list leave seats unchanged; with seat_count 8,
        // an index of 9 is dropped.
        if (parsed == null || parsed.index < 0 || parsed.index >= seats.size()) return;
        LantaRenSeat seat = seats.get(parsed.index);
        // A copy of the old state is needed because the live seat is overwritten next.
        // onUpdateSeat and onLeaveSeat get the old values.
        LantaRenSeat before = new LantaRenSeat(seat.index, seat.status, seat.user);
        before.mic_name = seat.mic_name;
        // The seat is replaced as a whole from the entry: a value without a uid clears the seat's
        // user.
        seat.status = parsed.status;
        seat.user = parsed.user;
        seat.mic_name = parsed.mic_name;
        if (!changed || callback == null) return;
        // With no local user, uid 0 is compared. parseSeat never builds a user with uid 0, so no
        // seat then counts as the local one.
        long me = localUser != null ? localUser.uid : 0L;
        boolean wasMine = before.user != null && before.user.uid == me;
        boolean isMine = seat.user != null && seat.user.uid == me;
        // Every live change is reported first, then at most one transition of the local user.
        callback.onUpdateSeat(before, seat, false);
        // From empty to the local uid fires onEnterSeat. From the local uid to another user or
        // none fires onLeaveSeat with the old copy. Staying local while the host mute changes
        // (status 2 to 4) fires onSeatMuted(false); a self-mute change (2 to 5) fires nothing
        // more.
        if (isMine && !wasMine) {
            callback.onEnterSeat(seat, true);
        } else if (wasMine && !isMine) {
            callback.onLeaveSeat(before, true);
        } else if (isMine && before.isMute() != seat.isMute()) {
            callback.onSeatMuted(false);
        }
    }

    /**
     * Returns null for null or invalid JSON. A missing index gives -1, which the caller drops. A
     * missing or 0 uid leaves the seat without a user. The frame, sex, age, medal and extra are
     * not read, so they stay null or 0.
     */
    private static LantaRenSeat parseSeat(String value) {
        if (value == null) return null;
        try {
            JSONObject json = new JSONObject(value);
            LantaRenUser user = null;
            long uid = json.optLong("uid", 0L);
            if (uid != 0L) {
                user = new LantaRenUser(uid, json.optString("accid", null), json.optString("nick", null),
                        json.optString("avatar", null), null, 0, 0, null, null);
            }
            LantaRenSeat seat = new LantaRenSeat(json.optInt("index", -1), json.optInt("status", 0), user);
            seat.mic_name = json.optString("mic_name", null);
            return seat;
        } catch (JSONException e) {
            return null;
        }
    }

    private void pullHistory() {
        // Asks for at most HISTORY_LIMIT (50) messages. On failure nothing is reported, so no
        // history is shown.
        service().pullMessageHistory(info.nim_chat_room_id, 0, HISTORY_LIMIT).setCallback(
                new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> messages) {
                        List<IMessageWrapper> history = new ArrayList<>();
                        for (ChatRoomMessage message : messages) {
                            history.add(new ChatRoomMessageWrapper(message));
                        }
                        // The server gives the newest first; the list shows the oldest first.
                        Collections.reverse(history);
                        if (callback != null) callback.onReceiveHistoryMessage(history);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void countMembers() {
        // A one-element array lets the nested lambda keep the first count.
        final int[] count = new int[1];
        // Normal online members are fetched first, then guests, and only the sum is reported: 12
        // online plus 3 guests gives 15. If either fetch fails, no count is reported.
        fetchMembers(MemberQueryType.ONLINE_NORMAL, 0, Integer.MAX_VALUE, members -> {
            count[0] = members.size();
            fetchMembers(MemberQueryType.GUEST, 0, Integer.MAX_VALUE, guests -> {
                if (callback != null) callback.onOnlineUserCount(count[0] + guests.size(), true);
            });
        });
    }

    /**
     * A callback that a lambda can implement for fetchMembers. Failures are ignored unless
     * onFailed is overridden.
     */
    private interface MembersCallback {
        void onMembers(List<ChatRoomMember> members);

        default void onFailed(int code, Throwable exception) {
        }
    }

    /**
     * With no room set it returns without calling back, so the caller never hears an answer.
     */
    private void fetchMembers(MemberQueryType type, long time, int limit, MembersCallback membersCallback) {
        if (info == null) return;
        service().fetchRoomMembers(info.nim_chat_room_id, type, time, limit).setCallback(
                new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        membersCallback.onMembers(members);
                    }

                    @Override
                    public void onFailed(int code) {
                        // A null exception tells a failure code apart from an exception, which is
                        // passed as code -1.
                        membersCallback.onFailed(code, null);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        membersCallback.onFailed(-1, exception);
                    }
                });
    }

    @Override
    public void leaveRoom(boolean fromMessage, boolean force) {
        // exitChatRoom is sent only if entering succeeded. The observers are removed and
        // onLeaveRoom fires in every case.
        if (info != null && inRoom) {
            service().exitChatRoom(info.nim_chat_room_id);
        }
        // Taken before clearing, so onLeaveChatRoom fires only for a room actually left. Its flag
        // is true unless the leave came from a message.
        boolean wasIn = inRoom;
        inRoom = false;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        if (callback != null) {
            callback.onLeaveRoom();
            if (wasIn) callback.onLeaveChatRoom(!fromMessage);
        }
    }

    @Override
    protected void release() {
        // Leaves the chat room like leaveRoom, but the callback is dropped, not called.
        if (inRoom && info != null) {
            service().exitChatRoom(info.nim_chat_room_id);
        }
        inRoom = false;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        // Pending requests that report through the room callback then find none and report
        // nothing.
        callback = null;
        seatOperation = null;
        // With no seats, any queue entry arriving later fails the index check in onQueueEntry
        // until initRoom runs again.
        seats.clear();
        queue.clear();
    }

    /**
     * Looked up on each use instead of held.
     */
    private ChatRoomService service() {
        return NIMClient.getService(ChatRoomService.class);
    }

    @Override
    public List<LantaRenSeat> getSeats() {
        // Returns the live list itself, so changes made by callers change the room's seats too.
        return seats;
    }

    @Override
    public LantaRenSeat getMySeat() {
        if (localUser == null) return null;
        for (LantaRenSeat seat : seats) {
            // Matches by uid and returns the lowest-index seat of the local user. Returns null
            // when the user holds none.
            if (seat.getUser() != null && seat.getUser().uid == localUser.uid) {
                return seat;
            }
        }
        return null;
    }

    @Override
    public LantaRenSeat getFirstEmptySeat(boolean isAnchor) {
        for (LantaRenSeat seat : seats) {
            // A seat counts as empty only with status 0 and no user. Seat 0 is skipped unless
            // isAnchor.
            if ((isAnchor || seat.index != 0) && seat.status == LantaRenSeat.STATUS_EMPTY && seat.getUser() == null) {
                return seat;
            }
        }
        // A detached seat with index -1 instead of null, so callers test the index. It is not in
        // the seat list.
        return new LantaRenSeat(-1);
    }

    @Override
    public boolean isLocalAudioMute() {
        // Only the flag from muteRecordDevice; no device state is read.
        return recordMuted;
    }

    @Override
    public boolean setManager(boolean manager) {
        // Reports whether the flag flipped: from false, setManager(true) returns true, and a
        // second call returns false.
        boolean changed = this.manager != manager;
        this.manager = manager;
        return changed;
    }

    @Override
    public void stopAudioMixing() {
    }

    @Override
    public void audioMixingControl(Message msg) {
        // The message is handed straight back to the callback; nothing is played here.
        if (callback != null) callback.onAudioMixingMessage(msg);
    }

    @Override
    public void muteRecordDevice(boolean mute) {
        recordMuted = mute;
        // The callback gets the opposite: mute true reports playing false.
        if (callback != null) callback.onMuteLocalAudio(!mute);
    }

    @Override
    public void muteRoomAudio(boolean mute) {
        roomAudioMuted = mute;
    }

    @Override
    public void fetchQueue(RequestCallback<List<LantaRenSeat>> requestCallback) {
        // Without a room, the current seat list (empty before initRoom) is returned at once
        // without asking the server.
        if (info == null) {
            requestCallback.onSuccess(new ArrayList<>(seats));
            return;
        }
        service().fetchQueue(info.nim_chat_room_id).setCallback(new RequestCallback<List<Map.Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Map.Entry<String, String>> entries) {
                for (Map.Entry<String, String> entry : entries) {
                    // Entries update the seats silently (changed false), then the caller gets a
                    // copy of the list.
                    onQueueEntry(entry.getKey(), entry.getValue(), false);
                }
                requestCallback.onSuccess(new ArrayList<>(seats));
            }

            @Override
            public void onFailed(int code) {
                requestCallback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                requestCallback.onException(exception);
            }
        });
    }

    /**
     * Writes the entries to the room's IM queue, one after the other; each comes back to everyone in the
     * room (this user too) as a queue change, which tells it to dealQueueChange. The callback hears of the
     * first failure, or of success once all are written.
     */
    @Override
    public void sendQueueUpdateList(Map<String, String> map, RequestCallback<Void> requestCallback) {
        // Refused with code -1 unless the chat room was entered.
        if (info == null || !inRoom) {
            if (requestCallback != null) requestCallback.onFailed(-1);
            return;
        }
        // The entries are copied to a list so they can be walked by index across the async
        // callbacks. The map's iteration order decides the write order.
        sendQueueEntries(new ArrayList<>(map.entrySet()), 0, requestCallback);
    }

    private void sendQueueEntries(List<Map.Entry<String, String>> entries, int index, RequestCallback<Void> requestCallback) {
        // Past the last entry every write has succeeded; an empty map succeeds at once.
        if (index >= entries.size()) {
            if (requestCallback != null) requestCallback.onSuccess(null);
            return;
        }
        Map.Entry<String, String> entry = entries.get(index);
        service().updateQueue(info.nim_chat_room_id, entry.getKey(), entry.getValue()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The next write starts only after this one is confirmed, so writes never overlap.
                // A failure stops the chain, and earlier writes stay in place.
                sendQueueEntries(entries, index + 1, requestCallback);
            }

            @Override
            public void onFailed(int code) {
                if (requestCallback != null) requestCallback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (requestCallback != null) requestCallback.onException(exception);
            }
        });
    }

    @Override
    public void fetchMembersGuestList(int page, RequestCallback<List<VoiceSeatWaitUser>> requestCallback) {
        fetchPage(MemberQueryType.GUEST, page, requestCallback);
    }

    @Override
    public void fetchMembersNormalList(int page, RequestCallback<List<VoiceSeatWaitUser>> requestCallback) {
        fetchPage(MemberQueryType.ONLINE_NORMAL, page, requestCallback);
    }

    private void fetchPage(MemberQueryType type, int page, RequestCallback<List<VoiceSeatWaitUser>> requestCallback) {
        // The whole member list is fetched on each call, and the page is cut out locally.
        fetchMembers(type, 0, Integer.MAX_VALUE, new MembersCallback() {
            @Override
            public void onMembers(List<ChatRoomMember> members) {
                List<VoiceSeatWaitUser> users = new ArrayList<>();
                // Pages start at 1, and page 0 or below reads as page 1. Page 3 takes members 40
                // to 59, or fewer if the list is shorter.
                int from = Math.max(page - 1, 0) * PAGE_SIZE;
                for (int i = from; i < members.size() && i < from + PAGE_SIZE; i++) {
                    ChatRoomMember member = members.get(i);
                    long uid = 0L;
                    // Reads back the uid that enterRoom puts in each member's extension.
                    Object uidValue = member.getExtension() != null ? member.getExtension().get("uid") : null;
                    if (uidValue != null) {
                        try {
                            // String.valueOf accepts the string or number stored there. An
                            // unparsable value leaves uid 0.
                            uid = Long.parseLong(String.valueOf(uidValue));
                        } catch (NumberFormatException ignored) {
                            // a member without a uid in its extension
                        }
                    }
                    users.add(new VoiceSeatWaitUser(uid, member.getAccount(), member.getNick(), member.getAvatar()));
                }
                requestCallback.onSuccess(users);
            }

            @Override
            public void onFailed(int code, Throwable exception) {
                if (exception != null) {
                    requestCallback.onException(exception);
                } else {
                    requestCallback.onFailed(code);
                }
            }
        });
    }

    /**
     * Reports success at once, without any request.
     */
    @Override
    public void inviteSeat(LantaRenUser inviter, String accid, RequestCallback<Void> requestCallback) {
        // The invitation itself is the server's notice to the invited user.
        if (requestCallback != null) requestCallback.onSuccess(null);
    }

    @Override
    public void kickMember(String accid, String extension, RequestCallback<Void> requestCallback) {
        if (info == null || !inRoom) {
            // Fails with 403 when the chat room was not entered, unlike the -1 of
            // sendQueueUpdateList.
            if (requestCallback != null) requestCallback.onFailed(403);
            return;
        }
        // The extension goes in the kick request under the key ext. The caller's callback gets the
        // IM result as it is.
        service().kickMember(info.nim_chat_room_id, accid, Collections.<String, Object>singletonMap("ext", extension)).setCallback(requestCallback);
    }
}
