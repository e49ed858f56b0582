package im.chat.ui.list.holder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Plays the voice message of a chat row, one at a time: a click on a voice row plays it (a second
 * click on the playing row stops it), and leaving the page stops what plays.
 */
public final class ChatRoomCleaner {
    private static MediaPlayer player;
    private static String playingId;

    private ChatRoomCleaner() {
    }

    /** The id of the voice message that plays, or null. */
    public static synchronized String getPlayingId() {
        return playingId;
    }

    public static synchronized void clean(View view, IMessageWrapper message) {
        MsgAttachment attachment = message != null ? message.getAttachment() : null;
        if (!(attachment instanceof AudioAttachment)) {
            return;
        }
        String id = message.getMessageId();
        boolean same = TextUtils.equals(id, playingId);
        cleanup();
        if (same) {
            return;
        }
        AudioAttachment audio = (AudioAttachment) attachment;
        String source = !TextUtils.isEmpty(audio.getPath()) ? audio.getPath() : audio.getUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        playingId = id;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnCompletionListener(mp -> cleanup());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        } catch (Exception e) {
            cleanup();
        }
    }

    /** Stops the voice that plays. */
    public static synchronized void cleanup() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            player.release();
            player = null;
        }
        playingId = null;
    }
}
