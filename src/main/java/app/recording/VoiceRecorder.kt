package app.recording

import android.media.MediaRecorder
import android.os.SystemClock
import app.recording.listener.RecordStateListener
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.record.RecordFileBean
import java.io.File

/**
 * The app's one voice recorder (RecordController.instance), on Android's MediaRecorder: records one
 * clip at a time into the cache folder and keeps the last one until it is discarded or reset. Its
 * listener hears every change; source names the screen that records.
 */
class VoiceRecorder {

    var source: String? = null
    var listener: RecordStateListener? = null
    /** The kept clip was sent with what the user submitted. */
    var submitted: Boolean = false
        private set

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L
    private var duration = 0L

    val isRecording: Boolean
        get() = recorder != null

    /** Starts a new clip (throwing away the one kept); a recorder that cannot start records nothing. */
    fun startRecord() {
        complete()
        deleteFile()
        val out = File(MainApplication.getAppContext().cacheDir, "voice_${System.currentTimeMillis()}.aac")
        val mediaRecorder = MediaRecorder()
        try {
            // The clip's file exists from the start, as MediaRecorder's prepare makes it on a device.
            out.createNewFile()
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(out.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        file = out
        submitted = false
        startedAt = SystemClock.elapsedRealtime()
        duration = 0L
        listener?.start()
        listener?.setMaxDuration(0L)
    }

    /** Stops the clip being recorded and keeps it (its listener hears its duration and file). */
    fun complete() {
        val mediaRecorder = recorder ?: return
        recorder = null
        duration = SystemClock.elapsedRealtime() - startedAt
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stopped at once after starting: the clip holds no sound
            duration = 0L
        }
        mediaRecorder.release()
        listener?.setDuration(duration)
        val kept = file ?: return
        listener?.complete(RecordFileBean(kept.absolutePath, duration / 1000, kept.absolutePath, null, kept.length()))
    }

    /** Lets go of the recorder (stopping a clip, kept); the kept clip's duration in ms, 0 when none. */
    fun release(): Long {
        complete()
        return if (file != null) duration else 0L
    }

    /** The size in bytes of the kept clip, 0 when none. */
    fun recordedLength(): Long = file?.takeIf { it.exists() }?.length() ?: 0L

    /** Throws the clip away (stopping it first); its listener hears cancel. */
    fun discard() {
        recorder?.let {
            recorder = null
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // nothing recorded
            }
            it.release()
        }
        deleteFile()
        listener?.cancel()
    }

    fun setSubmit(submit: Boolean) {
        submitted = submit
    }

    /** Stops and forgets everything: the clip (unless it was submitted) and the listener. */
    fun reset() {
        val kept = submitted
        recorder?.let {
            recorder = null
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // nothing recorded
            }
            it.release()
        }
        if (!kept) deleteFile() else file = null
        duration = 0L
        listener = null
    }

    private fun deleteFile() {
        file?.delete()
        file = null
        duration = 0L
    }
}
