package app.contract.record

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.recording.RecordController
import app.recording.listener.RecordStateListener
import app.ui.binding.AddVoiceDialohBinding
import cn.lannenia.peanut.bean.record.RecordFileBean

/**
 * Records one voice clip for a dialog through the app's recorder (RecordController.instance): the
 * take starts at startRecord, shows its running time, and ends with a tap on the stop button or
 * when maxMillis have passed; the listener then gets the clip's file and duration (ms). A take
 * that records nothing is heard as onCancel; a new take throwing the last one away as onReset.
 */
class AudioUploader(
    private val activity: Activity,
    private val binding: AddVoiceDialohBinding,
    private val listener: Listener
) {

    interface Listener {
        fun onRecordFinished(path: String?, duration: Long)
        fun onCancel()
        fun onReset()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val stopAtMax = Runnable { finish() }
    private var duration = 0L

    private val stateListener = object : RecordStateListener {
        override fun setMaxDuration(maxDuration: Long) {}

        override fun setDuration(duration: Long) {
            this@AudioUploader.duration = duration
        }

        override fun start() {
            binding.recordTime.base = SystemClock.elapsedRealtime()
            binding.recordTime.start()
        }

        override fun cancel() {
            binding.recordTime.stop()
            listener.onCancel()
        }

        override fun release() {}

        override fun complete(recordFileBean: RecordFileBean) {
            binding.recordTime.stop()
            listener.onRecordFinished(recordFileBean.filePath, duration)
        }
    }

    init {
        binding.recordStop.setOnClickListener { finish() }
    }

    fun startRecord(maxMillis: Int) {
        val recorder = RecordController.instance
        if (recorder.listener === stateListener) {
            recorder.reset()
            listener.onReset()
        }
        recorder.listener = stateListener
        recorder.source = activity.javaClass.simpleName
        recorder.startRecord()
        if (!recorder.isRecording) {
            listener.onCancel()
            return
        }
        handler.removeCallbacks(stopAtMax)
        handler.postDelayed(stopAtMax, maxMillis.toLong())
    }

    private fun finish() {
        handler.removeCallbacks(stopAtMax)
        val recorder = RecordController.instance
        if (recorder.listener === stateListener) {
            recorder.complete()
        }
    }

    /** Lets go of the recorder: a take still running ends without being handed on. */
    fun release() {
        handler.removeCallbacks(stopAtMax)
        binding.recordTime.stop()
        val recorder = RecordController.instance
        if (recorder.listener === stateListener) {
            recorder.reset()
        }
    }
}
