package cn.lannenia.im.custom.command;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 聊天室礼物消息（客户端），also kept as a voice room's tip_info.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 * Serializable because LantaRenDynamicData, which holds it, is.
 * As a command it is a chat-room gift (CHAT_ROOM_TIP).
 */
public class GiftChatRoomClientAttachment implements Parcelable, Serializable, IAttachmentBean {

    /** The gift sent. */
    public GiftBean gift;
    /** Who received it, each with the gifts they got. */
    public List<TargetUser> target_user = new ArrayList<>();
    /** The id of a series of the same gift sent one after another; empty for a single gift. */
    public String seriesSendId;
    /** Whether this message ends its series. */
    public boolean seriesStop;

    /** A receiver of the gift. */
    public static class TargetUser implements Serializable {
        public long uid;
        public String nick;
        public String avatar;
        public List<GiftBean> gifts;
    }

    public GiftChatRoomClientAttachment() {
    }

    protected GiftChatRoomClientAttachment(Parcel in) {
    }

    public static final Creator<GiftChatRoomClientAttachment> CREATOR = new Creator<GiftChatRoomClientAttachment>() {
        @Override
        public GiftChatRoomClientAttachment createFromParcel(Parcel in) {
            return new GiftChatRoomClientAttachment(in);
        }

        @Override
        public GiftChatRoomClientAttachment[] newArray(int size) {
            return new GiftChatRoomClientAttachment[size];
        }
    };

    /** This gift in the form of a room's gift line (LantaRenGiftProvider): the gift and its receivers. */
    public LantaRenGiftAttachment toRoomGift() {
        LantaRenGiftAttachment line = new LantaRenGiftAttachment();
        line.gift = gift;
        line.target_users = new ArrayList<>();
        for (TargetUser target : target_user) {
            IMUserInfo user = new IMUserInfo();
            user.uid = target.uid;
            user.nick_name = target.nick;
            user.avatar = target.avatar;
            user.gifts = target.gifts;
            line.target_users.add(user);
        }
        return line;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_GIFT;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[礼物]";
    }
}
