// Stands in for the NetEase IM cloud and the client core of its SDK (not served by any registry, and the real one
// talks only to its vendor's servers). One in-process server keeps, in memory, the accounts (token, user card,
// friends), every account's P2P sessions (messages, recent contact with unread count) and the chat rooms (members,
// history). The process is one client: the account that logged in last. What another account sends to it reaches
// its observers at once; what is sent to an account that is not logged in waits and reaches its observers at its
// next login. Observers and callbacks run on the main thread. The server-side methods (registerAccount, updateUser,
// addFriend, createChatRoom, sendAs, kickMemberAs) are what the app's server would call on the vendor's server.
package com.netease.nimlib.stub;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {
    public static final int OK = 200;
    public static final int WRONG_TOKEN = 302;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int BAD_PARAMETER = 414;
    public static final int NOT_LOGGED_IN = 1000;
    /** The receiver has the sender on their blacklist. */
    public static final int IN_BLACKLIST = 7101;

    private static final ImServer INSTANCE = new ImServer();

    public static ImServer get() {
        return INSTANCE;
    }

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private String current;
    private String chatting;
    private MsgAttachmentParser parser;
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickObservers = new CopyOnWriteArrayList<>();

    private ImServer() {
        services.put(AuthService.class, new Auth());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserve());
        services.put(ChatRoomService.class, new ChatRooms());
        services.put(ChatRoomServiceObserver.class, new ChatRoomObserve());
        services.put(FriendService.class, new Friends());
        services.put(UserService.class, new Users());
    }

    public <T> T service(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) throw new IllegalArgumentException("no such IM service: " + serviceClass.getName());
        return serviceClass.cast(service);
    }

    // ---- server side ----

    /** Creates the account, or gives it a new token. */
    public synchronized void registerAccount(String account, String token) {
        Account a = accounts.get(account);
        if (a == null) accounts.put(account, new Account(account, token));
        else a.token = token;
    }

    public synchronized void updateUser(String account, String name, String avatar, GenderEnum gender,
                                        String extension) {
        Account a = accounts.get(account);
        if (a == null) throw new IllegalArgumentException("no such IM account: " + account);
        a.card = new NimUserInfo(account, name, avatar, gender, extension);
    }

    /** Makes both accounts friends of each other; serverExtension is what Friend.getServerExtension gives. */
    public synchronized void addFriend(String account, String friendAccount, String serverExtension) {
        Account a = accounts.get(account);
        Account b = accounts.get(friendAccount);
        if (a == null || b == null) throw new IllegalArgumentException("no such IM account");
        a.friends.put(friendAccount, new Friend(friendAccount, serverExtension));
        b.friends.put(account, new Friend(account, serverExtension));
    }

    /** The creator is the room's fixed member (MemberQueryType.ONLINE_NORMAL) once in it. */
    public synchronized void createChatRoom(String roomId, String creator) {
        if (!rooms.containsKey(roomId)) rooms.put(roomId, new Room(creator));
    }

    /**
     * Sets (value null: removes) an entry of the room's queue, as the app's server does; the logged-in account, when
     * in the room, gets a notification message with a ChatRoomQueueChangeAttachment. Returns OK or NOT_FOUND.
     */
    public synchronized int queueOffer(String roomId, String key, String value) {
        Room room = rooms.get(roomId);
        if (room == null) return NOT_FOUND;
        if (value == null) room.queue.remove(key);
        else room.queue.put(key, value);
        if (current != null && room.members.containsKey(current)) {
            ImMessage.Room m = new ImMessage.Room(roomId, MsgTypeEnum.notification, null,
                    new com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment(key, value));
            m.setDirect(MsgDirectionEnum.In);
            m.setStatus(MsgStatusEnum.success);
            m.setTime(Math.max(System.currentTimeMillis(), lastTime + 1));
            lastTime = m.getTime();
            final List<ChatRoomMessage> batch = Collections.<ChatRoomMessage>singletonList(m);
            post(() -> {
                for (Observer<List<ChatRoomMessage>> o : roomObservers) o.onEvent(batch);
            });
        }
        return OK;
    }

    /**
     * The client of another account enters the room (what that account's app does), with the extension its members
     * show (e.g. its "uid"). Returns OK or NOT_FOUND.
     */
    public synchronized int enterChatRoomAs(String roomId, String account, String nick, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        if (room == null) return NOT_FOUND;
        room.members.put(account, new ChatRoomMember(roomId, account, nick, null, extension, System.currentTimeMillis()));
        return OK;
    }

    /**
     * The client of account by (the room's creator or one of its members) kicks account out of the room, as
     * ChatRoomService.kickMember does for the logged-in account; the kicked account, when logged in, is told with
     * the notifyExtension. Returns OK, NOT_FOUND (no room, or account not in it) or FORBIDDEN.
     */
    public synchronized int kickMemberAs(String by, String roomId, String account, Map<String, Object> notifyExtension) {
        Room room = rooms.get(roomId);
        if (room == null || !room.members.containsKey(account)) return NOT_FOUND;
        // Any member of the room may kick any other member, the creator included, and by need not
        // be a registered account; the real service lets only the creator and managers kick.
        if (!room.members.containsKey(by) && !by.equals(room.creator)) return FORBIDDEN;
        room.members.remove(account);
        if (account.equals(current)) {
            final ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId, notifyExtension);
            post(() -> {
                for (Observer<ChatRoomKickOutEvent> o : kickObservers) o.onEvent(event);
            });
        }
        return OK;
    }

    /** The value of an entry of the room's queue, or null. */
    public synchronized String queueValue(String roomId, String key) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.queue.get(key);
    }

    /** The account that is logged in, or null. */
    public synchronized String currentAccount() {
        return current;
    }

    /**
     * Sends a message made by MessageBuilder or ChatRoomMessageBuilder on behalf of from (it may be an account of
     * the app's server that is not registered; into a room: else one of its members or its creator). Returns OK or
     * an error code.
     */
    public synchronized int sendAs(String from, IMMessage message) {
        ImMessage m = (ImMessage) message;
        m.setFromAccount(from);
        m.setDirect(MsgDirectionEnum.Out);
        m.setTime(Math.max(System.currentTimeMillis(), lastTime + 1));
        lastTime = m.getTime();
        if (m instanceof ImMessage.Room) return sendToRoom(from, (ImMessage.Room) m);
        if (m.getSessionType() != SessionTypeEnum.P2P) return BAD_PARAMETER;
        Account to = accounts.get(m.getSessionId());
        if (to == null) return NOT_FOUND;
        if (to.blacklist.contains(from)) return IN_BLACKLIST;
        upload(m);
        m.setStatus(MsgStatusEnum.success);
        Account sender = accounts.get(from);
        if (sender != null) {
            Session s = sender.session(m.getSessionId());
            s.remove(m.getUuid());
            s.messages.add(m);
            s.recent.update(m, false);
            if (from.equals(current)) notifyRecent(s.recent);
        }
        ImMessage copy = copyFor(m, from, MsgDirectionEnum.In);
        Session in = to.session(from);
        in.messages.add(copy);
        boolean read = to.account.equals(current) && from.equals(chatting);
        in.recent.update(copy, !read);
        if (to.account.equals(current)) {
            final List<IMMessage> batch = Collections.<IMMessage>singletonList(copy);
            post(() -> {
                for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(batch);
            });
            notifyRecent(in.recent);
        } else {
            to.pending.add(copy);
        }
        return OK;
    }

    /** Forgets every account, message and room and logs out; the registered observers stay. */
    public synchronized void reset() {
        accounts.clear();
        rooms.clear();
        current = null;
        chatting = null;
        parser = null;
    }

    private long lastTime;

    private int sendToRoom(String from, ImMessage.Room m) {
        Room room = rooms.get(m.getSessionId());
        if (room == null) return NOT_FOUND;
        if (accounts.containsKey(from) && !room.members.containsKey(from) && !from.equals(room.creator)) return FORBIDDEN;
        // Room messages are stored without going through upload, so a file attachment sent into a
        // room keeps whatever url it had, null for a new FileAttachment; the real SDK uploads
        // chat-room attachments as it does P2P ones.
        m.setStatus(MsgStatusEnum.success);
        room.history.add(m);
        if (current != null && !current.equals(from) && room.members.containsKey(current)) {
            final List<ChatRoomMessage> batch =
                    Collections.<ChatRoomMessage>singletonList((ChatRoomMessage) copyFor(m, m.getSessionId(), MsgDirectionEnum.In));
            post(() -> {
                for (Observer<List<ChatRoomMessage>> o : roomObservers) o.onEvent(batch);
            });
        }
        return OK;
    }

    /** The file is "uploaded": its url becomes the file's own URI, after one progress report. */
    private void upload(ImMessage m) {
        if (!(m.getAttachment() instanceof FileAttachment)) return;
        FileAttachment file = (FileAttachment) m.getAttachment();
        // The file is neither copied nor sent anywhere: the url becomes a file URI for the
        // sender's own path, and a single progress report gives the whole size as done at once.
        // The real SDK uploads the file, reports progress as bytes go out, and sets the url the
        // upload is served from.
        if (file.getUrl() == null) file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
        final AttachmentProgress progress = new AttachmentProgress(m.getUuid(), file.getSize(), file.getSize());
        post(() -> {
            for (Observer<AttachmentProgress> o : progressObservers) o.onEvent(progress);
        });
    }

    /** The receiver's own copy: custom attachments go through the registered parser, the rest is deep-copied. */
    private ImMessage copyFor(ImMessage m, String sessionId, MsgDirectionEnum direct) {
        ImMessage copy = m.duplicate();
        copy.setSessionId(sessionId);
        copy.setDirect(direct);
        copy.setRemoteRead(false);
        MsgAttachment a = m.getAttachment();
        boolean custom = a != null && !(a instanceof FileAttachment) && !(a instanceof NetCallAttachment);
        copy.setAttachment(custom && parser != null ? parser.parse(a.toJson(true)) : deepCopy(a));
        copy.setRemoteExtension(deepCopy(m.getRemoteExtension()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T deepCopy(T value) {
        if (value == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            return value; // not serializable: both sides share it
        }
    }

    private void notifyRecent(Recent recent) {
        final List<RecentContact> batch = Collections.<RecentContact>singletonList(recent.copy());
        post(() -> {
            for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(batch);
        });
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    }

    private Account me() {
        return current != null ? accounts.get(current) : null;
    }

    private static <T> Result<T> fail(int code) {
        return new Result<>(null, code);
    }

    private static <T> Result<T> ok(T value) {
        return new Result<>(value, OK);
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + ":" + sessionId;
    }

    // ---- services ----

    private final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            synchronized (ImServer.this) {
                Account a = info != null ? accounts.get(info.getAccount()) : null;
                if (a == null || a.token == null || !a.token.equals(info.getToken())) return fail(WRONG_TOKEN);
                // Login is complete when this returns, before any callback runs, and aborting the
                // returned future only withholds the callback while the account stays logged in;
                // the real SDK logs in asynchronously, and abort cancels the attempt.
                current = a.account;
                chatting = null;
                final List<IMMessage> waiting = new ArrayList<>(a.pending);
                final List<MessageReceipt> receipts = new ArrayList<>(a.receipts);
                a.pending.clear();
                a.receipts.clear();
                final List<RecentContact> recents = new ArrayList<>();
                for (Session s : a.sessions.values()) recents.add(s.recent.copy());
                // after the login callback, which the caller sets once this returns
                post(() -> post(() -> {
                    if (!waiting.isEmpty()) for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(waiting);
                    if (!receipts.isEmpty()) for (Observer<List<MessageReceipt>> o : receiptObservers) o.onEvent(receipts);
                    if (!waiting.isEmpty()) for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(recents);
                }));
                return ok(info);
            }
        }

        @Override
        public void logout() {
            synchronized (ImServer.this) {
                current = null;
                chatting = null;
            }
        }
    }

    private final class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            synchronized (ImServer.this) {
                // The whole send happens inside this call, so the message is stored, the peer's
                // observers are queued and the status is final before the future is returned; with
                // the real SDK the status stays sending until the server answers later.
                int code = current == null ? NOT_LOGGED_IN
                        : message.getSessionType() != SessionTypeEnum.P2P ? BAD_PARAMETER : sendAs(current, message);
                if (code != OK) message.setStatus(MsgStatusEnum.fail);
                final IMMessage changed = message;
                post(() -> {
                    for (Observer<IMMessage> o : statusObservers) o.onEvent(changed);
                });
                return code == OK ? ok(null) : fail(code);
            }
        }

        @Override
        public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(account, sessionType)) : null;
                return s == null || s.messages.isEmpty() ? null : s.messages.get(s.messages.size() - 1);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            synchronized (ImServer.this) {
                Account me = me();
                if (me == null) return fail(NOT_LOGGED_IN);
                List<RecentContact> list = new ArrayList<>();
                for (Session s : me.sessions.values()) if (s.recent.visible) list.add(s.recent.copy());
                Collections.sort(list, (x, y) -> Long.compare(y.getTime(), x.getTime()));
                return ok(list);
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                    int limit, boolean asc) {
            synchronized (ImServer.this) {
                Account me = me();
                if (me == null) return fail(NOT_LOGGED_IN);
                Session s = me.sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
                List<IMMessage> all = s != null ? s.messages : Collections.<IMMessage>emptyList();
                long at = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
                List<IMMessage> side = new ArrayList<>();
                for (IMMessage m : all) {
                    if (m.getUuid().equals(anchor.getUuid())) continue;
                    if (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() <= at : m.getTime() >= at) side.add(m);
                }
                int n = Math.min(Math.max(limit, 0), side.size());
                List<IMMessage> page = new ArrayList<>(direction == QueryDirectionEnum.QUERY_OLD
                        ? side.subList(side.size() - n, side.size()) : side.subList(0, n));
                if (!asc) Collections.reverse(page);
                return ok(page);
            }
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(account, sessionType)) : null;
                if (s != null && s.recent.unread != 0) {
                    s.recent.unread = 0;
                    notifyRecent(s.recent);
                }
            }
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (ImServer.this) {
                Account me = me();
                int total = 0;
                if (me != null) for (Session s : me.sessions.values()) if (s.recent.visible) total += s.recent.unread;
                return total;
            }
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            synchronized (ImServer.this) {
                boolean someone = account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)
                        && sessionType == SessionTypeEnum.P2P;
                chatting = someone ? account : null;
                if (someone) clearUnreadCount(account, sessionType);
            }
        }

        @Override
        public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
            synchronized (ImServer.this) {
                Account me = me();
                if (me == null) return fail(NOT_LOGGED_IN);
                Account other = accounts.get(sessionId);
                if (other == null) return fail(NOT_FOUND);
                Session theirs = other.sessions.get(key(me.account, SessionTypeEnum.P2P));
                if (theirs != null) {
                    for (IMMessage m : theirs.messages) {
                        if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= message.getTime()) {
                            ((ImMessage) m).setRemoteRead(true);
                        }
                    }
                }
                other.receipts.add(new MessageReceipt(me.account, message.getTime()));
                return ok(null);
            }
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(recent.getContactId(), recent.getSessionType())) : null;
                if (s != null) {
                    s.recent.visible = false;
                    s.recent.unread = 0;
                }
            }
        }

        @Override
        public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(account, sessionType)) : null;
                if (s != null) {
                    s.recent.visible = false;
                    s.recent.unread = 0;
                }
            }
        }

        @Override
        public void clearChatHistory(String account, SessionTypeEnum sessionType) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(account, sessionType)) : null;
                if (s != null) {
                    s.messages.clear();
                }
            }
        }

        @Override
        public void updateRecent(RecentContact recent) {
            synchronized (ImServer.this) {
                Account me = me();
                Session s = me != null ? me.sessions.get(key(recent.getContactId(), recent.getSessionType())) : null;
                if (s != null) {
                    s.recent.tag = recent.getTag();
                    s.recent.extension = recent.getExtension();
                }
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            synchronized (ImServer.this) {
                parser = attachmentParser;
            }
        }
    }

    private final class MsgObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            toggle(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            toggle(recentObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            toggle(statusObservers, observer, register);
        }

        @Override
        public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
            toggle(receiptObservers, observer, register);
        }

        @Override
        public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
            toggle(progressObservers, observer, register);
        }
    }

    private static <T> void toggle(List<T> list, T observer, boolean register) {
        if (!register) list.remove(observer);
        else if (!list.contains(observer)) list.add(observer);
    }

    private final class ChatRooms implements ChatRoomService {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            synchronized (ImServer.this) {
                if (current == null) return fail(NOT_LOGGED_IN);
                Room room = rooms.get(data.getRoomId());
                if (room == null) return fail(NOT_FOUND);
                ChatRoomMember member = new ChatRoomMember(data.getRoomId(), current, data.getNick(), data.getAvatar(),
                        data.getExtension(), System.currentTimeMillis());
                room.members.remove(current);
                room.members.put(current, member);
                return ok(new EnterChatRoomResultData(data.getRoomId(), member));
            }
        }

        @Override
        public void exitChatRoom(String roomId) {
            synchronized (ImServer.this) {
                Room room = rooms.get(roomId);
                if (room != null && current != null) room.members.remove(current);
            }
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            synchronized (ImServer.this) {
                // As in the P2P sendMessage, resend is ignored and the send completes within the
                // call, whereas the real SDK sends asynchronously.
                int code = current == null ? NOT_LOGGED_IN : sendAs(current, message);
                if (code != OK) message.setStatus(MsgStatusEnum.fail);
                return code == OK ? ok(null) : fail(code);
            }
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                                        int limit) {
            synchronized (ImServer.this) {
                Room room = rooms.get(roomId);
                if (room == null) return fail(NOT_FOUND);
                List<ChatRoomMember> list = new ArrayList<>();
                for (ChatRoomMember m : room.members.values()) {
                    boolean fixed = m.getAccount().equals(room.creator);
                    // Only the creator counts as a fixed member, and every other entrant counts as
                    // a guest, so ONLINE_NORMAL gives at most the creator; the real service also
                    // counts managers and the room's appointed members as fixed.
                    if (fixed == (type == MemberQueryType.ONLINE_NORMAL) && (time <= 0 || m.getEnterTime() < time)) {
                        list.add(m);
                    }
                }
                Collections.reverse(list);
                return ok(new ArrayList<>(list.subList(0, Math.min(Math.max(limit, 0), list.size()))));
            }
        }

        @Override
        public InvocationFuture<List<java.util.Map.Entry<String, String>>> fetchQueue(String roomId) {
            synchronized (ImServer.this) {
                Room room = rooms.get(roomId);
                if (room == null) return fail(NOT_FOUND);
                List<java.util.Map.Entry<String, String>> list = new ArrayList<>();
                for (java.util.Map.Entry<String, String> e : room.queue.entrySet()) {
                    list.add(new java.util.AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue()));
                }
                return ok(list);
            }
        }

        @Override
        public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
            synchronized (ImServer.this) {
                if (current == null) return fail(NOT_LOGGED_IN);
                Room room = rooms.get(roomId);
                if (room == null) return fail(NOT_FOUND);
                if (!room.members.containsKey(current)) return fail(FORBIDDEN);
                queueOffer(roomId, key, value);
                return ok(null);
            }
        }

        @Override
        public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
            synchronized (ImServer.this) {
                if (current == null) return fail(NOT_LOGGED_IN);
                Room room = rooms.get(roomId);
                if (room == null || !room.members.containsKey(account)) return fail(NOT_FOUND);
                if (!room.members.containsKey(current)) return fail(FORBIDDEN);
                kickMemberAs(current, roomId, account, notifyExtension);
                return ok(null);
            }
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
            synchronized (ImServer.this) {
                Room room = rooms.get(roomId);
                if (room == null) return fail(NOT_FOUND);
                List<ChatRoomMessage> list = new ArrayList<>();
                for (int i = room.history.size() - 1; i >= 0 && list.size() < limit; i--) {
                    ImMessage.Room m = room.history.get(i);
                    if (startTime > 0 && m.getTime() >= startTime) continue;
                    MsgDirectionEnum direct = m.getFromAccount().equals(current) ? MsgDirectionEnum.Out
                            : MsgDirectionEnum.In;
                    list.add((ChatRoomMessage) copyFor(m, roomId, direct));
                }
                return ok(list);
            }
        }
    }

    private final class ChatRoomObserve implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            toggle(roomObservers, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            toggle(kickObservers, observer, register);
        }
    }

    private final class Friends implements FriendService {
        @Override
        public Friend getFriendByAccount(String account) {
            synchronized (ImServer.this) {
                Account me = me();
                return me != null ? me.friends.get(account) : null;
            }
        }

        @Override
        public boolean isInBlackList(String account) {
            synchronized (ImServer.this) {
                Account me = me();
                return me != null && me.blacklist.contains(account);
            }
        }

        @Override
        public InvocationFuture<Void> addToBlackList(String account) {
            synchronized (ImServer.this) {
                Account me = me();
                if (me == null) return fail(NOT_LOGGED_IN);
                me.blacklist.add(account);
                return ok(null);
            }
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String account) {
            synchronized (ImServer.this) {
                Account me = me();
                if (me == null) return fail(NOT_LOGGED_IN);
                me.blacklist.remove(account);
                return ok(null);
            }
        }
    }

    private final class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            synchronized (ImServer.this) {
                Account a = accounts.get(account);
                return a != null ? a.card : null;
            }
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> list) {
            synchronized (ImServer.this) {
                List<NimUserInfo> cards = new ArrayList<>();
                for (String account : list) {
                    Account a = accounts.get(account);
                    if (a != null) cards.add(a.card);
                }
                return ok(cards);
            }
        }
    }

    // ---- state ----

    private static final class Account {
        final String account;
        String token;
        NimUserInfo card;
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Map<String, Friend> friends = new HashMap<>();
        final java.util.Set<String> blacklist = new java.util.HashSet<>();
        final List<IMMessage> pending = new ArrayList<>();
        final List<MessageReceipt> receipts = new ArrayList<>();

        Account(String account, String token) {
            this.account = account;
            this.token = token;
            this.card = new NimUserInfo(account, null, null, GenderEnum.UNKNOWN, null);
        }

        Session session(String other) {
            String k = key(other, SessionTypeEnum.P2P);
            Session s = sessions.get(k);
            if (s == null) sessions.put(k, s = new Session(other));
            return s;
        }
    }

    private static final class Session {
        final List<IMMessage> messages = new ArrayList<>();
        final Recent recent;

        Session(String other) {
            recent = new Recent(other);
        }

        void remove(String uuid) {
            for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).getUuid().equals(uuid)) messages.remove(i);
        }
    }

    private static final class Room {
        final String creator;
        final LinkedHashMap<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ImMessage.Room> history = new ArrayList<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();

        Room(String creator) {
            this.creator = creator;
        }
    }

    /** A P2P recent contact; the app gets copies, and saves tag and extension back with updateRecent. */
    private static final class Recent implements RecentContact, Serializable {
        final String contactId;
        boolean visible;
        int unread;
        long tag;
        Map<String, Object> extension;
        String fromAccount;
        String messageId;
        MsgTypeEnum msgType = MsgTypeEnum.undef;
        MsgStatusEnum msgStatus = MsgStatusEnum.success;
        String content;
        long time;
        MsgAttachment attachment;

        Recent(String contactId) {
            this.contactId = contactId;
        }

        void update(IMMessage m, boolean unreadOne) {
            visible = true;
            if (unreadOne) unread++;
            fromAccount = m.getFromAccount();
            messageId = m.getUuid();
            msgType = m.getMsgType();
            msgStatus = m.getStatus();
            content = m.getContent();
            time = m.getTime();
            attachment = m.getAttachment();
        }

        Recent copy() {
            Recent r = new Recent(contactId);
            r.visible = visible;
            r.unread = unread;
            r.tag = tag;
            r.extension = extension != null ? new HashMap<>(extension) : null;
            r.fromAccount = fromAccount;
            r.messageId = messageId;
            r.msgType = msgType;
            r.msgStatus = msgStatus;
            r.content = content;
            r.time = time;
            r.attachment = attachment;
            return r;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getRecentMessageId() {
            return messageId;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }
    }

    /** An already decided result; its callback runs on the main thread unless aborted first. */
    private static final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;
        private volatile boolean aborted;
        private volatile boolean delivered;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            post(() -> {
                if (aborted) return;
                delivered = true;
                if (code == OK) callback.onSuccess(value);
                else callback.onFailed(code);
            });
        }

        @Override
        public boolean abort() {
            // The result was decided and applied when the future was made, so abort cancels no
            // work; it only stops a callback that has not yet run, and it returns false once the
            // callback has started. With the real SDK, abort cancels a request still in progress.
            aborted = true;
            return !delivered;
        }
    }
}
