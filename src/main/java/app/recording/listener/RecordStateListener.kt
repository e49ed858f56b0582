package app.recording.listener

import cn.lannenia.peanut.bean.record.RecordFileBean

/**
 * Hears the voice recorder (RecordController.instance): a recording started (start, then
 * setMaxDuration: 0 when it counts up with no limit), stopped after duration ms (setDuration), its
 * file ready (complete), thrown away (cancel), let go (release).
 */
interface RecordStateListener {
    fun setMaxDuration(maxDuration: Long)
    fun setDuration(duration: Long)
    fun start()
    fun cancel()
    fun release()
    fun complete(recordFileBean: RecordFileBean)
}
