/*
 * Declares RoomCallback, the single listener the room layer reports to. init sets it, and it hears
 * of entering, leaving, seats, mutes, messages and counts. NERtcLantaRenImpl drops every report
 * while no callback is set.
 */
package cn.lannenia.im.lantaren.model;

import android.os.Message;

import java.util.List;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.command.CloseRoomAttach;

/**
 * The callbacks of the room layer (NERtcLantaRen) to the room's manager.
 */
public interface NERtcLantaRenDef {

    interface RoomCallback {
        /**
         * From the room layer, count is online normal members plus guests, with input true.
         */
        void onOnlineUserCount(int count, boolean input);

        void onAudioMixingMessage(Message message);

        void onChatRoomManagerAdd(String nick, long uid, String accid, String avatar);

        void onChatRoomManagerRemove(String nick, long uid, String accid, String avatar);

        void onEnterChannelRoom(boolean result);

        void onEnterChatRoom(boolean success);

        void onEnterSeat(LantaRenSeat seat, boolean fromMessage);

        void onInviteSeat(LantaRenUser user);

        void onKickOut(String reason);

        /**
         * normal is true when the leave was not caused by a message.
         */
        void onLeaveChatRoom(boolean normal);

        void onLeaveSeat(LantaRenSeat seat, boolean fromMessage);

        void onMute(boolean mute);

        /**
         * playing is the inverse of the record mute: true means the local mic sends sound.
         */
        void onMuteLocalAudio(boolean playing);

        void onReceiveFilterMsg(IMessageWrapper message);

        /**
         * The history list arrives oldest first.
         */
        void onReceiveHistoryMessage(List<IMessageWrapper> history);

        void onReceiveMessage(IMessageWrapper message);

        void onRoomDismiss(CloseRoomAttach result);

        void onSeatClosed();

        void onSeatMuted(boolean global);

        void onSeatVolume(int type);

        void onTextMuted(boolean mute);

        void onUpdateRoomReporter(String reporter);

        /**
         * oldSeat is a copy taken before the change, and newSeat is the live object of the seat
         * list. volumeEnabled is false from the room layer.
         */
        void onUpdateSeat(LantaRenSeat oldSeat, LantaRenSeat newSeat, boolean volumeEnabled);

        void onUpdateSeats(List<LantaRenSeat> seats);

        void onLeaveRoom();

        void onSeatApplyDenied(boolean denied);

        void onAnchorMute(boolean mute);
    }
}
