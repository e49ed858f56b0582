package cn.lannenia.im.lantaren.model;

import java.io.Serializable;

/**
 * What the room layer needs to connect to a voice room: the live record, the IM chat room and the
 * number of seats.
 */
public class LantaRenInfo implements Serializable {
    public long live_record_id;
    public long voice_room_id;
    public long chat_room_id;
    public String nim_chat_room_id;
    public long anchor_uid;
    /** Seats besides the host's seat 0. */
    public int seat_count = 8;

    public LantaRenInfo() {
    }

    public LantaRenInfo(long liveRecordId, long voiceRoomId, long chatRoomId, String nimChatRoomId, long anchorUid,
                        int seatCount) {
        this.live_record_id = liveRecordId;
        this.voice_room_id = voiceRoomId;
        this.chat_room_id = chatRoomId;
        this.nim_chat_room_id = nimChatRoomId;
        this.anchor_uid = anchorUid;
        this.seat_count = seatCount;
    }
}
