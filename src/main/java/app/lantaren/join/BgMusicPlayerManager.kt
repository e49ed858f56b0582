package app.lantaren.join

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import kotlin.random.Random

/**
 * The background music of the room that the host (or a manager) plays from the room's play list,
 * over Android's MediaPlayer. Its listeners (the play list screen) get Messages:
 * - what 2: progress, data "current_time" and "total_time" (ms), every half second while playing;
 * - what 100: a music started on a user's choice, what 200: the next one started by itself (the
 *   one before ended), arg1 the index of the music in the play list;
 * - what 400: the music of id obj stopped;
 * - what 500: the music could not be played (it stopped).
 * The room's IM messages reach [player]: what 3 tells the id of the music another manager plays in
 * the room, what 4 stops it.
 */
object BgMusicPlayerManager {

    /** Loop modes: the play list over and over, one music over and over, a random next one. */
    const val LOOP_LIST = 0
    const val LOOP_SINGLE = 1
    const val LOOP_RANDOM = 2
    private const val LOOP_MODES = 3

    const val MSG_PROGRESS = 2
    const val MSG_PLAY = 100
    const val MSG_PLAY_NEXT = 200
    const val MSG_STOP = 400
    const val MSG_ERROR = 500

    private const val PROGRESS_INTERVAL_MS = 500L

    @JvmField
    val player = Player()

    /** The manager itself, for callers that write `BgMusicPlayerManager.instance`. */
    @JvmStatic
    val instance: BgMusicPlayerManager
        get() = this

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<LantaRenMessageListener>()
    private var playList: List<RoomMusic> = emptyList()
    private var currentMusic: RoomMusic? = null
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var currentPosition = 0L
    private var duration = 0L
    private var loopMode = LOOP_LIST
    private var volume = 100

    private val progress = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (prepared && mp.isPlaying) {
                currentPosition = mp.currentPosition.toLong()
                duration = mp.duration.toLong()
                val msg = Message.obtain()
                msg.what = MSG_PROGRESS
                msg.data = Bundle().apply {
                    putLong("current_time", currentPosition)
                    putLong("total_time", duration)
                }
                notifyListeners(msg)
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    /** The id of the music playing (or preparing to), 0 when none. */
    @JvmStatic
    fun getPlayingId(): Long = currentMusic?.id ?: 0L

    val playingMusicId: Long
        get() = getPlayingId()

    @JvmStatic
    fun isPlaying(): Boolean = currentMusic != null

    @JvmStatic
    fun getCurrentMusic(): RoomMusic? = currentMusic

    /** The player can be worked only with music in the play list. */
    @JvmStatic
    fun isOperable(): Boolean = playList.isNotEmpty()

    @JvmStatic
    fun setPlayList(list: List<RoomMusic>) {
        playList = ArrayList(list)
    }

    @JvmStatic
    fun getPlayList(): List<RoomMusic> = playList

    /** Plays music (what 100 when it starts); the one playing before stops without a what 400. */
    @JvmStatic
    fun play(music: RoomMusic) {
        start(music, MSG_PLAY)
    }

    /** The music after the one playing (or the first), as the loop mode says. */
    @JvmStatic
    fun playNext() {
        val next = neighbour(1) ?: return
        start(next, MSG_PLAY)
    }

    @JvmStatic
    fun playPrevious() {
        val previous = neighbour(-1) ?: return
        start(previous, MSG_PLAY)
    }

    /** Stops the music playing: its listeners get what 400 with its id. */
    @JvmStatic
    fun stop() {
        val stopped = currentMusic ?: return
        release()
        val msg = Message.obtain()
        msg.what = MSG_STOP
        msg.obj = stopped.id
        notifyListeners(msg)
    }

    @JvmStatic
    fun getCurrentPosition(): Long = currentPosition

    @JvmStatic
    fun setCurrentPosition(position: Long) {
        currentPosition = position
    }

    @JvmStatic
    fun getDuration(): Long = duration

    @JvmStatic
    fun setDuration(total: Long) {
        duration = total
    }

    @JvmStatic
    fun getLoopMode(): Int = loopMode

    @JvmStatic
    fun setLoopMode(mode: Int) {
        loopMode = Math.floorMod(mode, LOOP_MODES)
    }

    @JvmStatic
    fun getNextLoopMode(): Int = (loopMode + 1) % LOOP_MODES

    @JvmStatic
    fun getLoopModeIcon(mode: Int): Int = when (mode) {
        LOOP_SINGLE -> R.drawable.ic_music_loop_single
        LOOP_RANDOM -> R.drawable.ic_music_loop_random
        else -> R.drawable.ic_music_loop_list
    }

    /** The volume of the music, 0 to 100. */
    @JvmStatic
    fun getVolume(): Int = volume

    @JvmStatic
    fun setVolume(value: Int) {
        volume = value.coerceIn(0, 100)
        mediaPlayer?.setVolume(volume / 100f, volume / 100f)
    }

    @JvmStatic
    fun addListener(listener: LantaRenMessageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: LantaRenMessageListener) {
        listeners.remove(listener)
    }

    /** Takes the position and length of the music from the player again. */
    fun refreshState() {
        val mp = mediaPlayer ?: return
        if (prepared) {
            currentPosition = mp.currentPosition.toLong()
            duration = mp.duration.toLong()
        }
    }

    private fun neighbour(step: Int): RoomMusic? {
        val list = playList
        if (list.isEmpty()) return null
        val index = list.indexOfFirst { it.id == getPlayingId() }
        val next = when {
            loopMode == LOOP_RANDOM && list.size > 1 -> {
                var random = Random.nextInt(list.size)
                if (random == index) random = (random + 1) % list.size
                random
            }
            index < 0 -> if (step > 0) 0 else list.size - 1
            else -> Math.floorMod(index + step, list.size)
        }
        return list[next]
    }

    private fun start(music: RoomMusic, what: Int) {
        release()
        currentMusic = music
        val url = music.url
        if (url.isNullOrEmpty()) {
            fail()
            return
        }
        val mp = MediaPlayer()
        mediaPlayer = mp
        mp.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        mp.setOnPreparedListener {
            if (mediaPlayer !== it) return@setOnPreparedListener
            prepared = true
            it.setVolume(volume / 100f, volume / 100f)
            it.start()
            duration = it.duration.toLong()
            val msg = Message.obtain()
            msg.what = what
            msg.arg1 = playList.indexOfFirst { item -> item.id == music.id }.coerceAtLeast(0)
            notifyListeners(msg)
            handler.post(progress)
        }
        mp.setOnCompletionListener {
            if (mediaPlayer !== it) return@setOnCompletionListener
            val next = if (loopMode == LOOP_SINGLE) music else neighbour(1)
            if (next == null) stop() else start(next, MSG_PLAY_NEXT)
        }
        mp.setOnErrorListener { player, _, _ ->
            if (mediaPlayer === player) fail()
            true
        }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            fail()
        }
    }

    private fun fail() {
        release()
        val msg = Message.obtain()
        msg.what = MSG_ERROR
        notifyListeners(msg)
    }

    private fun release() {
        handler.removeCallbacks(progress)
        mediaPlayer?.let {
            mediaPlayer = null
            try {
                it.reset()
            } catch (e: IllegalStateException) {
                // not prepared: nothing plays
            }
            it.release()
        }
        prepared = false
        currentMusic = null
        currentPosition = 0L
        duration = 0L
    }

    private fun notifyListeners(msg: Message) {
        for (listener in ArrayList(listeners)) {
            listener.onMessage(Message.obtain(msg))
        }
    }

    class Player {
        /** The id of the music that the room's last music message named, null when none. */
        var playingId: Any? = null
            private set

        fun isPlaying(): Boolean = playingId != null || BgMusicPlayerManager.isPlaying()

        fun handleMessage(message: Message) {
            when (message.what) {
                3 -> playingId = message.obj
                4 -> stop()
            }
        }

        /** Forgets the room's music and stops the music played here. */
        fun stop() {
            playingId = null
            BgMusicPlayerManager.stop()
        }
    }
}
