package cn.lannenia.peanut.bean.home.makefriend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import cn.lannenia.peanut.bean.AccompanyTagVoListBean;

/**
 * A user's make-friends card in the feed: who it is, the room they are in (voice_room_id, empty or
 * "0" for none), their tags, greeting and voice clip. isPlaying and currentDuration are the state
 * of the clip's playback on this device and are not sent anywhere. CREATOR reads the fields in the
 * order writeToParcel writes them.
 */
public class CardBean implements Parcelable {

    public String uid;
    public String nick_name;
    public String avatar;
    /** The user's IM account id (a chat with them goes to it). */
    public String accid;
    public String status;
    public String basic_info;
    public String voice_room_id;
    public ArrayList<AccompanyTagVoListBean> card_tags;
    public String card_content;
    public String voice_url;
    /** The length of the clip in seconds as the server sends it (a number in text; empty or "0" without a clip). */
    public String voice_duration;
    private boolean playing;
    private int currentDuration;

    public CardBean() {
    }

    protected CardBean(Parcel in) {
        uid = in.readString();
        nick_name = in.readString();
        avatar = in.readString();
        accid = in.readString();
        status = in.readString();
        basic_info = in.readString();
        voice_room_id = in.readString();
        card_tags = in.createTypedArrayList(AccompanyTagVoListBean.CREATOR);
        card_content = in.readString();
        voice_url = in.readString();
        voice_duration = in.readString();
        playing = in.readInt() != 0;
        currentDuration = in.readInt();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeString(accid);
        dest.writeString(status);
        dest.writeString(basic_info);
        dest.writeString(voice_room_id);
        dest.writeTypedList(card_tags);
        dest.writeString(card_content);
        dest.writeString(voice_url);
        dest.writeString(voice_duration);
        dest.writeInt(playing ? 1 : 0);
        dest.writeInt(currentDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
