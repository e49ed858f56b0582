package cn.lannenia.im.lantaren.model;

import android.content.Context;
import android.os.Message;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser;
import cn.lannenia.im.lantaren.model.impl.NERtcLantaRenImpl;

/**
 * The room layer of a voice room: the IM chat room of the room (its members, messages and seats)
 * and the audio of the seats. One shared instance at a time.
 */
public abstract class NERtcLantaRen {

    private static NERtcLantaRen instance;

    public static synchronized NERtcLantaRen sharedInstance(Context context) {
        if (instance == null) {
            instance = new NERtcLantaRenImpl(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public abstract void init(String appKey, NERtcLantaRenDef.RoomCallback callback, ISeatOperation seatOperation);

    /** The room to enter and the local user; the seats start empty. */
    public abstract void initRoom(LantaRenInfo info, LantaRenUser user);

    public abstract LantaRenInfo getLantaRenInfo();

    /** Tells the seats to the callback again (a room screen that opens on a room already entered). */
    public abstract void initSeats(boolean notify, boolean fromMessage);

    /** Enters the room's chat room; role 1 anchor, 2 manager, -1 audience. */
    public abstract void enterRoom(int role, boolean isCreate, String nobleInfo, boolean roomWelcome,
                                   boolean nickHighlight, List<?> tags);

    public abstract void leaveRoom(boolean fromMessage, boolean force);

    protected abstract void release();

    public abstract List<LantaRenSeat> getSeats();

    public abstract LantaRenSeat getMySeat();

    /** The first empty seat (not the host's seat 0 unless isAnchor); index -1 when there is none. */
    public abstract LantaRenSeat getFirstEmptySeat(boolean isAnchor);

    public abstract boolean isLocalAudioMute();

    /** Whether the role changed. */
    public abstract boolean setManager(boolean manager);

    public abstract void stopAudioMixing();

    public abstract void audioMixingControl(Message msg);

    public abstract void muteRecordDevice(boolean mute);

    public abstract void muteRoomAudio(boolean mute);

    public abstract void fetchQueue(RequestCallback<List<LantaRenSeat>> callback);

    public abstract void sendQueueUpdateList(Map<String, String> map, RequestCallback<Void> callback);

    public abstract void fetchMembersGuestList(int page, RequestCallback<List<VoiceSeatWaitUser>> callback);

    public abstract void fetchMembersNormalList(int page, RequestCallback<List<VoiceSeatWaitUser>> callback);

    public abstract void inviteSeat(LantaRenUser inviter, String accid, RequestCallback<Void> callback);

    public abstract void kickMember(String accid, String extension, RequestCallback<Void> callback);
}
