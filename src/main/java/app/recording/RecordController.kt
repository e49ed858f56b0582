/*
 * Declares the steps of a recording lifecycle and exposes one lazily created VoiceRecorder through
 * instance.
 */
package app.recording

import cn.lannenia.peanut.bean.record.RecordFileBean

interface RecordController {
    fun start()
    fun setDuration(duration: Long)
    fun complete(filePath: RecordFileBean?)
    fun cancel()
    fun recording(max: Long = 0)
    fun release()

    companion object {
        /** The app's one voice recorder. */
        @JvmStatic
        val instance: VoiceRecorder by lazy { VoiceRecorder() }
    }
}
