/*
 * Holds the result of a sea-turtle-soup round: the MVP's avatar, nick, uid, reward and a
 * description line. writeToParcel and the Parcel constructor move exactly these five fields in the
 * same order, which lets the object pass between components. Fields of ChatRoomBaseAttachment are
 * not part of the parcel.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The MVP of a sea-turtle-soup game of a voice room (VOICE_ROOM_TURTLE_MVP_MSG); also handed to
 * the MVP dialog as a Parcelable.
 */
public class TurtleMVPAttachment extends ChatRoomBaseAttachment implements Parcelable {
    public String avatar;
    public String nick_name;
    public long uid;
    /** What the MVP won; empty for nothing. */
    public String reward;
    public String desc;

    public TurtleMVPAttachment() {
    }

    /**
     * Reads in the order writeToParcel writes: avatar, nick_name, uid, reward, desc. Changing one
     * side without the other shifts every later field.
     */
    protected TurtleMVPAttachment(Parcel in) {
        avatar = in.readString();
        nick_name = in.readString();
        uid = in.readLong();
        reward = in.readString();
        desc = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Creator<TurtleMVPAttachment> CREATOR = new Creator<TurtleMVPAttachment>() {
        @Override
        public TurtleMVPAttachment createFromParcel(Parcel in) {
            return new TurtleMVPAttachment(in);
        }

        @Override
        public TurtleMVPAttachment[] newArray(int size) {
            return new TurtleMVPAttachment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(nick_name);
        dest.writeLong(uid);
        dest.writeString(reward);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_TURTLE_MVP_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TURTLE_MVP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        // The chat line is desc itself; a null desc gives an empty string.
        return desc != null ? desc : "";
    }
}
