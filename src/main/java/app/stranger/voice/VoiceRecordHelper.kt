/*
 * Drives a record-then-play voice clip widget. setMaxRecordMillis wires the action button and
 * chronometer and must run before any recording, because it creates the AudioRecorder with the
 * maximum length in seconds. With no clip kept, a tap checks audio and storage permissions and
 * starts recording if the voice-room check passes, and a second tap ends it. The recorder reports
 * through the IAudioRecordCallback methods, where a clip shorter than minRecordMillis is dropped
 * and a longer one is kept in filePath and recordedDuration and passed to RecordListener. With a
 * clip kept, the button plays it with a countdown, while updateState switches the views among five
 * state constants.
 */
package app.stranger.voice

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import androidx.fragment.app.FragmentActivity
import app.common.PermissionRequester
import app.core.common.ScreenUtils
import app.common.permission.PermissionCallback
import app.core.common.time.TimeFormatter
import app.lantaren.join.LantaRenManager as VoiceRoomManager
import app.ui.binding.WelreRaBinding
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import app.ui.util.dpToPx
import app.ui.util.showToast
import app.core.media.audio.player.AudioItem
import app.core.media.audio.player.AudioPlayerBase
import cn.lannenia.peanut.R
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class VoiceRecordHelper(
        val mActivity: Activity,
        val mBinding: WelreRaBinding,
        private val recordListener: RecordListener
) : AudioPlayerBase<String>(mActivity, false), IAudioRecordCallback {

    /**
     * Replaced by setMaxRecordMillis, which derives maxSeconds from it for the recorder; 10 000 ms
     * gives 10.
     */
    private var maxRecordMillis = 10 * 1000L
    /**
     * Clips under this length are rejected twice. On an early tap it is compared with the
     * chronometer in whole seconds, and in onRecordSuccess with the reported duration in
     * milliseconds.
     */
    private var minRecordMillis = 5 * 1000L
    /**
     * Assigned only in initRecorder, so any method that reaches it before setMaxRecordMillis
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var audioRecorderHelper: AudioRecorder
    private var maxSeconds: Int = 0
    /**
     * Set true in startRecord. It is cleared by finishRecord, onRecordCancel and onRecordFail, and
     * by onRecordSuccess only for a long-enough clip. It decides whether a tap starts or ends
     * recording.
     */
    private var recording = false
    /**
     * Created once by restartCountDown from the recordedDuration at that moment and set to null
     * only by reset, so the next clip's countdown is rebuilt only after a reset.
     */
    private var countDownTimer: CountDownTimer? = null
    private var filePath = ""
    /**
     * Together with filePath this marks a kept clip; both are set only in onRecordSuccess and
     * cleared by resetRecord.
     */
    private var recordedDuration = 0L

    init {
        dpToPx(20)
    }

    /**
     * Compares whole elapsed seconds with the minimum in seconds. With a 5000 ms minimum, 4.9 s
     * gives 4 < 5 and is too short, while 5.2 s gives 5 and passes.
     */
    fun isTooShort() = getElapsedSeconds(mBinding.tvRecordVoice) < (minRecordMillis / 1000).toInt()
    fun hasRecord() = filePath.isNotBlank() && recordedDuration > 0L

    /**
     * Completes recording with cancel set, which skips the too-short check in finishRecord, then
     * stops any playback.
     */
    fun stopRecord() {
        finishRecord(true)
        stopPlay()
    }

    private fun clearKeepScreenOn() {
        try {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetRecord() {
        filePath = ""
        recordedDuration = 0L
    }

    private var pendingStart = false
    /**
     * Needs a live activity and an initialised recorder. It drops the previous clip first, then
     * resets the chronometer base right after the recorder starts, so elapsed time is counted from
     * the recording start.
     */
    fun startRecord() {
        if (!ScreenUtils.isActivityAlive(mActivity)) return
        resetRecord()
        updateState(STATE_RECORDING)
        setKeepScreenOn()
        recordListener.onRecordStart()
        audioRecorderHelper.startRecord()
        startChronometer()
        recording = true
    }

    /**
     * The recorder ended without a clip: clear the screen flag and show the idle state.
     * RecordListener is not told here.
     */
    override fun onRecordCancel() {
        recording = false
        clearKeepScreenOn()
        this.updateState(STATE_RECORD)
    }

    override fun onRecordFail() {
        recording = false
        clearKeepScreenOn()
        this.updateState(STATE_RECORD)
    }

    /**
     * Lets the recorder end the clip itself once maxSeconds is reached.
     */
    override fun onRecordReachedMaxTime(time: Int) {
        audioRecorderHelper.handleEndRecord(true, time)
    }

    override fun onRecordStart(file: File?, recordType: RecordType?) {
        setKeepScreenOn()
    }

    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(file: File?, duration: Long, type: RecordType?) {
        try {
            clearKeepScreenOn()
            if (duration < minRecordMillis) {
                showTooShortToast()
                this@VoiceRecordHelper.updateState(STATE_RECORD)
                recordListener.onRecordCancel()
            } else {
                recording = false
                mBinding.tvRecordVoice.text = TimeFormatter.format(duration)
                this@VoiceRecordHelper.updateState(STATE_FINISHED)
                // A null file stores an empty path, and an empty path makes hasRecord false.
                val tempPath = file?.absolutePath ?: ""
                this.filePath = tempPath
                this.recordedDuration = duration
                recordListener.onRecordFinish()
                stopPlay()
                // onRecordFinish fires before any playback is stopped. onRecordComplete then
                // carries the same path and duration that were just stored.
                recordListener.onRecordComplete(tempPath, duration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startChronometer() {
        mBinding.tvRecordVoice?.apply {
            // Setting base to now makes the tick listener and getElapsedSeconds measure from this
            // start.
            base = SystemClock.elapsedRealtime()
        }
        mBinding.tvRecordVoice?.start()
    }

    interface RecordListener {
        fun onRecordStart()
        fun onRecordComplete(path: String, duration: Long)
        fun onRecordFinish()
        fun onRecordCancel()
    }

    private fun initRecorder() {
        // maxSeconds must already be set, because the recorder takes its limit when it is
        // constructed; setMaxRecordMillis sets it just before calling here.
        audioRecorderHelper = AudioRecorder(mActivity, RecordType.AAC, maxSeconds, this)
    }

    // 录音按钮：未在录音时检查权限后开始录音，录音中则结束录音
    fun handleRecordClick() {
        // When a permission is missing this tap ends after the request. AudioPermissionCallback
        // itself reacts only to a denial.
        if (!recording) {
            try {
                if (!PermissionRequester.isAudioPermissionGranted(mActivity) || !PermissionRequester.isStoragePermissionGranted(mActivity)) {
                    PermissionRequester.requestPermissions(mActivity as FragmentActivity, AudioPermissionCallback(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    return
                }

                // Recording starts only when checkNotOnSeat returns true. Otherwise a reminder
                // dialog with a single button is shown instead.
                if (VoiceRoomManager.instance().checkNotOnSeat()) {
                    startRecord()
                } else {
                    val dialog = SimpleDialog(mActivity)
                    dialog.setTitleText(mActivity.getString(R.string.title_reminder))
                    dialog.setMessageText(mActivity.getString(R.string.voice_room_voice_action_not_part))
                    dialog.setMessageCentered(true)
                    dialog.setShowCancel(false)
                    dialog.setListener(DismissListener(dialog))
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A tap while recording ends it as a non-cancel, so finishRecord applies the minimum
            // length check.
            finishRecord(false)
        }
    }

    private fun showTooShortToast() {
        showToast("录制语音不得低于" + (minRecordMillis / 1000).toInt() + "s")
    }

    /**
     * Stops playback and forgets the clip. It also discards the countdown so it is rebuilt from
     * the next clip's duration, then shows the idle state.
     */
    fun reset() {
        stopPlay()
        resetRecord()
        countDownTimer?.cancel()
        countDownTimer = null
        updateState(STATE_RECORD)
    }

    private fun restartCountDown() {
        if (countDownTimer == null) {
            // Runs for the whole clip length with 1 s ticks, showing the remaining time on each
            // tick and the full length again when it finishes.
            countDownTimer = object : CountDownTimer(recordedDuration, 1000) {
                override fun onTick(l: Long) {
                    mBinding.tvRecordVoice?.apply {
                        text = TimeFormatter.format(l)
                    }
                }

                override fun onFinish() {
                    mBinding.tvRecordVoice?.apply {
                        text = TimeFormatter.format(recordedDuration)
                    }
                }
            }
        }

        // Cancelling before starting makes each playback restart the countdown from the full
        // length.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun setKeepScreenOn() {
        try {
            mActivity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the activity is gone, only the recorder is completed as a cancel and no view or listener
     * is touched.
     */
    private fun finishRecord(cancel: Boolean) {
        if (!ScreenUtils.isActivityAlive(mActivity)) {
            if (recording) {
                audioRecorderHelper.completeRecord(true)
                recording = false
            }
            return
        }
        clearKeepScreenOn()
        // For example, a tap at 3 s with a 5 s minimum completes the recorder with cancel set, so
        // no clip is kept, and RecordListener gets onRecordCancel.
        if (!cancel && isTooShort()) {
            showTooShortToast()
            updateState(STATE_RECORD)
            audioRecorderHelper.completeRecord(true)
            this@VoiceRecordHelper.recording = false
            recordListener.onRecordCancel()
        } else {
            audioRecorderHelper.completeRecord(cancel)
            this@VoiceRecordHelper.recording = false
        }
    }

    /**
     * Unknown values change nothing. STATE_RECORD and STATE_FINISHED stop the chronometer, and
     * STATE_PALYING is the only branch that leaves the countdown running while playback shows it.
     */
    fun updateState(state: Int) {
        when (state) {
            STATE_RECORDING -> {
                mBinding.actionIv?.setImageResource(R.drawable.icon_voice_record_pause)
                mBinding.iconVoiceRecordLeftLott.visibility = View.VISIBLE
                mBinding.iconVoiceRecordLeftLott.setImageAssetsFolder("voice/images")
                mBinding.iconVoiceRecordLeftLott.setAnimation("voice/voice_record_data_yellow.json")
                mBinding.iconVoiceRecordLeftLott.playAnimation()
                mBinding.iconVoiceRecordRightLott.visibility = View.VISIBLE
                mBinding.iconVoiceRecordRightLott.setImageAssetsFolder("voice/images")
                mBinding.iconVoiceRecordRightLott.setAnimation("voice/voice_record_data_yellow.json")
                mBinding.iconVoiceRecordRightLott.playAnimation()
                mBinding.retryTv.visibility = View.GONE
                countDownTimer?.cancel()
            }
            STATE_RECORD -> {
                mBinding.tvRecordVoice?.stop()
                mBinding.actionIv?.setImageResource(R.drawable.icon_voice_record_play)
                mBinding.tvRecordVoice?.text = mActivity.getString(R.string.countdown_time)
                mBinding.iconVoiceRecordLeftLott.visibility = View.GONE
                mBinding.iconVoiceRecordRightLott.visibility = View.GONE
                mBinding.retryTv.visibility = View.GONE
                countDownTimer?.cancel()
            }
            STATE_FINISHED -> {
                mBinding.tvRecordVoice?.stop()
                mBinding.actionIv?.setImageResource(R.drawable.selector_reset_button)
                mBinding.iconVoiceRecordLeftLott.visibility = View.GONE
                mBinding.iconVoiceRecordRightLott.visibility = View.GONE
                mBinding.retryTv.visibility = View.VISIBLE
                countDownTimer?.cancel()
            }
            STATE_PALYING -> {
                mBinding.actionIv?.setImageResource(R.drawable.icon_voice_record_continue)
                mBinding.iconVoiceRecordLeftLott.visibility = View.GONE
                mBinding.iconVoiceRecordRightLott.visibility = View.GONE
                mBinding.retryTv.visibility = View.GONE
            }
            STATE_PALYING_FINISHED -> {
                mBinding.actionIv?.setImageResource(R.drawable.selector_reset_button)
                mBinding.iconVoiceRecordLeftLott.visibility = View.GONE
                mBinding.iconVoiceRecordRightLott.visibility = View.GONE
                mBinding.retryTv.visibility = View.VISIBLE
                countDownTimer?.cancel()
            }
        }
    }

    /**
     * Counts from the chronometer's base, which startChronometer sets. For example, a base 10 500
     * ms ago gives 10.
     */
    private fun getElapsedSeconds(chronometer: Chronometer): Int {
        val delta = SystemClock.elapsedRealtime() - chronometer.base
        return (delta / 1000).toInt()
    }

    private inner class AudioPermissionCallback : PermissionCallback() {
        override fun onResult(granted: Boolean) {
            super.onResult(granted)
            // On denial, a dialog that cannot be dismissed by back or outside taps offers to open
            // the app settings.
            if (!granted) {
                val dialog = SimpleDialog(mActivity as FragmentActivity).apply {
                    setCancelableFlag(false)
                    setCancelableOutside(false)
                    setTitleText(mActivity.getString(R.string.title_record_permission))
                    setTitleTextSize(16)
                    setListener(SettingsDialogListener(this))
                }
                dialog.showSelf()
            }
        }

        inner class SettingsDialogListener(private val dialog: SimpleDialog) : NoopDialogListener() {
            override fun onConfirmed() {
                dialog.dismiss()
                PermissionRequester.openSettings(mActivity)
            }
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun setMaxRecordMillis(maxMillis: Long) {
        this.maxRecordMillis = maxMillis
        mBinding.actionIv?.setOnClickListener {
            // With a kept clip the button plays it. Otherwise it starts or ends recording through
            // handleRecordClick.
            if (hasRecord()) {
                playFile(filePath, object : AudioPlayerBase.PlayerListener {
                    override fun onStart(item: AudioItem?) {
                        // If playback starts during a recording, the views and countdown are left
                        // alone.
                        if (!recording) {
                            updateState(STATE_PALYING)
                            restartCountDown()
                        }
                    }

                    override fun onStop(item: AudioItem?) {
                        updateState(STATE_PALYING_FINISHED)
                    }

                    override fun onProgress(item: AudioItem?, progress: Long) {
                    }
                })
            } else {
                pendingStart = true
                handleRecordClick()
            }
        }
        maxSeconds = (maxRecordMillis / 1000).toInt()
        mBinding.tvRecordVoice?.text = mActivity.getString(R.string.countdown_time)
        mBinding.tvRecordVoice?.setOnChronometerTickListener {
            mBinding.tvRecordVoice?.apply {
                visibility = View.VISIBLE
                // While the chronometer runs, each tick shows the time elapsed since base,
                // counting up.
                text = TimeFormatter.format(SystemClock.elapsedRealtime() - it.base).toString()
            }
        }

        initRecorder()
    }

    /**
     * Always plays the stored filePath and ignores url. Items match by path, and a null item
     * counts as an empty path.
     */
    override fun play(seat: Long, url: String?, playerListener: AudioPlayerBase.PlayerListener?, ttsViewInstance: Int) {
        playItem(object : AudioItem() {
                    override fun isSameItem(item: AudioItem?) = item?.getPath() ?: "" == getPath()
                    override fun getPath() = filePath
                },
                playerListener, ttsViewInstance, true, seat)
    }

    override fun onRecordReady() {}

    /**
     * Closes the dialog on either button.
     */
    class DismissListener(private val dialog: SimpleDialog) : NoopDialogListener() {
        override fun onCancel() {
            super.onCancel()
            dialog.dismiss()
        }

        override fun onConfirmed() {
            super.onConfirmed()
            dialog.dismiss()
        }

    }

    /**
     * Values passed to updateState; any other value leaves the views unchanged.
     */
    companion object {
        const val STATE_RECORD = 257
        const val STATE_FINISHED = 258
        const val STATE_RECORDING = 259
        const val STATE_PALYING = 260
        const val STATE_PALYING_FINISHED = 261
    }
}
