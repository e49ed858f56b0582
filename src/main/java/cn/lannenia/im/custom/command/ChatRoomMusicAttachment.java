/*
 * Reports the voice room's song (id, title, singer) and a play-state string as a command with an
 * empty preview; it is built field by field or by the four-argument constructor.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The background music of a voice room changed (VOICE_ROOM_PLAY_MUSIC).
 */
public class ChatRoomMusicAttachment extends ChatRoomBaseAttachment {
    public String music_id;
    public String song_name;
    public String singer_name;
    /** "0" while the music plays, "1" once it stopped. */
    public String playing;

    public ChatRoomMusicAttachment() {
    }

    /**
     * Arguments follow the field order, and playing takes the same "0" or "1" string.
     */
    public ChatRoomMusicAttachment(String musicId, String songName, String singerName, String playing) {
        this.music_id = musicId;
        this.song_name = songName;
        this.singer_name = singerName;
        this.playing = playing;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_PLAY_MUSIC;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_MUSIC;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
