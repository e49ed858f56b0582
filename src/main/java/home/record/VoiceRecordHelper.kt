/*
 * Drives a voice recording panel: one action button toggles recording through the NIM
 * AudioRecorder, and once a long enough take exists, the same button plays that take back through
 * the AudioPlayerBase superclass. init must run first, because it builds the recorder and wires
 * the click handlers. The recorder then reports back through the IAudioRecordCallback methods,
 * which store the file path and duration and move the UI through applyState. isRecording, filePath
 * and recordDuration are the shared state, and a take counts as usable only while both filePath
 * and recordDuration are set. The window is kept awake while a recording runs.
 */
package home.record

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import app.ui.binding.VoiceRecordBinding
import app.ui.util.dpToPx
import app.ui.util.showToast
import app.lantaren.join.LantaRenActions
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import app.common.PermissionRequester
import app.core.common.ScreenUtils
import app.common.permission.PermissionCallback
import app.core.common.time.TimeFormatter
import im.chat.panel.AudioItem
import im.chat.panel.AudioPlayerBase
import java.io.File

class VoiceRecordHelper(
    private val mActivity: Activity,
    val mBinding: VoiceRecordBinding,
    private val recordListener: RecordListener
) : AudioPlayerBase<String>(mActivity, false),
    IAudioRecordCallback {

    /**
     * True from the moment startRecording hands off to the recorder until completeRecording or a
     * recorder callback ends the take; onRecordClick uses it to decide between starting and
     * stopping.
     */
    private var isRecording = false
    /**
     * Length of the stored take in milliseconds, as reported by onRecordSuccess; zero means no
     * usable take.
     */
    private var recordDuration: Long = 0L

    /**
     * Whole seconds passed to the recorder as its limit, derived from maxDuration in init.
     */
    private var maxSeconds = 0
    /**
     * Absolute path of the last successful take; empty whenever no take is stored.
     */
    private var filePath = ""
    private var pending = false
    /**
     * Idle status text set in init and restored by the default state.
     */
    private var statusText = ""
    /**
     * Playback countdown, built lazily for the current take and dropped in onRecordSuccess so the
     * next take gets a timer with its own length.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds; init overwrites this default before the recorder is built.
     */
    private var maxDuration: Long = 1000 * 10

    /**
     * Milliseconds; takes shorter than this are rejected both by the chronometer check and by the
     * recorder's reported duration.
     */
    private var minDuration: Long = 5000

    /**
     * Created only in initRecorder, so every recorder call before init throws.
     */
    private lateinit var audioRecorderHelper: AudioRecorder

    init {
        20.dpToPx()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun init(duration: Long) {
        // The order here matters: maxDuration and then maxSeconds must be set before initRecorder
        // runs at the end, because the recorder is built with maxSeconds.
        maxDuration = duration
        // With a valid take, a click plays it; without one, it starts or stops recording through
        // onRecordClick.
        mBinding.actionIcon.setOnClickListener {
            if (isRecordValid()) {
                play(filePath, object : AudioPlayerBase.PlayerListener() {
                    override fun onPlayStart(file: AudioItem?) {
                        applyState(STATE_RECORD_PLAY)
                        // The countdown starts only once the player reports the start, so the
                        // shown time follows actual playback.
                        startPlaybackTimer()
                    }

                    override fun onPlayEnd(file: AudioItem?) {
                        // A recording started during playback owns the UI, so the end of playback
                        // must not switch it back to the preview state.
                        if (!isRecording) {
                            applyState(STATE_RECORD_IDEA)
                        }
                    }

                    override fun onPlayProgress(file: AudioItem?, progress: Long) {
                    }
                })
            } else {
                pending = true
                onRecordClick()
            }
        }
        mBinding.imageSyh.setOnClickListener { retryRecord() }
        mBinding.retryIcon.setOnClickListener {
            // Playback is stopped before the take is handed out, so the listener gets the file
            // while it is not being read by the player.
            stopPlayback()
            recordListener.onConfirm(filePath, recordDuration)
        }

        // Integer division truncates: for example, 60000 ms gives 60 and 1500 ms gives 1.
        maxSeconds = (maxDuration / 1000).toInt()
        statusText = "点击开始录制"
        mBinding.tvStatus.text = statusText
        mBinding.tvDuration.text = "-  录制好声音,让Ta更喜欢你  -"

        // Posted so it runs after layout, when the view has a measured height. That height is then
        // written into its layout params, so later passes keep it instead of measuring from the
        // new text.
        mBinding.tvStatus.post {
            val layoutParams = mBinding.tvStatus.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = mBinding.tvStatus.height
        }

        // While the chronometer runs, each tick overwrites both texts with the time elapsed since
        // the base set in startChronometer.
        mBinding.tvDuration.onChronometerTickListener =
            Chronometer.OnChronometerTickListener {
                mBinding.tvStatus.text = "录制已开始,不能少于5秒"
                mBinding.tvDuration.visibility = View.VISIBLE
                mBinding.tvDuration.text =
                    "录制中 ${TimeFormatter.formatDuration(SystemClock.elapsedRealtime() - it!!.base)}"
            }

        initRecorder()
    }

    /**
     * Clearing both fields makes isRecordValid false, so the next action click records instead of
     * playing.
     */
    private fun resetRecord() {
        filePath = ""
        recordDuration = 0L
    }

    private fun initRecorder() {
        audioRecorderHelper = AudioRecorder(mActivity, RecordType.AAC, maxSeconds, this)
    }

    /**
     * Truncates toward zero: for example, 4.9 s elapsed gives 4. The argument must not be null, or
     * the !! throws.
     */
    private fun getElapsedSeconds(chronometer: Chronometer?): Int =
        ((SystemClock.elapsedRealtime() - chronometer!!.base) / 1000).toInt()

    /**
     * With the default 5000 ms the threshold is 5, so 4.9 s counts as too short and 5.0 s does
     * not.
     */
    private fun isTooShort(): Boolean = getElapsedSeconds(mBinding.tvDuration) < (minDuration / 1000).toInt()

    fun isRecordValid(): Boolean = filePath.isNotBlank() && recordDuration > 0L

    private fun startRecording() {
        // If the activity is gone, the click does nothing and no state changes.
        if (!ScreenUtils.isActivityAlive(mActivity)) {
            return
        }

        // The previous take is dropped before recording, so a half-finished new take is never
        // treated as playable.
        filePath = ""
        recordDuration = 0L
        applyState(STATE_RECORD_ING)
        keepScreenOn()
        recordListener.onStart()
        audioRecorderHelper.startRecord()
        startChronometer()
        // The flag is set last, after the recorder and chronometer have been started.
        isRecording = true
    }

    private fun startChronometer() {
        mBinding.tvDuration.base = SystemClock.elapsedRealtime()
        mBinding.tvDuration.start()
    }

    fun onRecordClick() {
        if (!isRecording) {
            try {
                // Recording needs both permissions. If either is missing, they are requested and
                // this click starts nothing.
                if (PermissionRequester.hasRecordAudioPermission(mActivity) &&
                    PermissionRequester.hasStoragePermission(mActivity)
                ) {
                    // When this check fails, an informational dialog is shown instead of
                    // recording; both of its buttons just close it.
                    if (LantaRenActions.instance.checkNotOnSeatOf()) {
                        startRecording()
                    } else {
                        val dialog = SimpleDialog(mActivity)
                        dialog.setTitleText(mActivity.getString(R.string.voice_record))
                        dialog.setMessageText(mActivity.getString(R.string.not_on_seat_msg))
                        dialog.setSingleButton(true)
                        dialog.setCancelOutside(false)
                        dialog.setListener(object : NoopDialogListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                dialog.dismiss()
                            }

                            override fun onCancel() {
                                super.onCancel()
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                } else {
                    // The cast throws for an activity that is not a FragmentActivity; the
                    // surrounding catch only prints it.
                    PermissionRequester.request(
                        mActivity as FragmentActivity,
                        PermissionResultCallback(),
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A second click while recording is a normal stop, not a cancel, so the length check
            // in completeRecording applies.
            completeRecording(false)
        }
    }

    fun retryRecord() {
        // Playback stops first, so the player is no longer using the file when its path is
        // cleared.
        stopPlayback()
        resetRecord()
        applyState(STATE_RECORD_DEFAULT)
    }

    private fun showTooShortToast() {
        showToast("录制语音不得低于${(minDuration/1000).toInt()}s")
    }

    /**
     * isCancelled true discards the take. With false, a take is still discarded when the
     * chronometer shows fewer than minDuration seconds.
     */
    fun completeRecording(isCancelled: Boolean) {
        if (!ScreenUtils.isActivityAlive(mActivity)) {
            // With the activity gone, the recorder is cancelled without touching views or the
            // window flags.
            if (isRecording) {
                audioRecorderHelper.completeRecord(true)
                isRecording = false
            }
            return
        }
        releaseScreenOn()
        // A cancel skips the length check. A stop that is too short is turned into a cancel after
        // the UI is reset.
        if (!isCancelled && isTooShort()) {
            showTooShortToast()
            applyState(STATE_RECORD_DEFAULT)
            audioRecorderHelper.completeRecord(true)
            isRecording = false
        } else {
            audioRecorderHelper.completeRecord(isCancelled)
            isRecording = false
        }
    }

    /**
     * Each state sets the same group of views, so switching never leaves stale visibility from an
     * earlier state. Every state except the play state cancels the playback countdown.
     */
    private fun applyState(state: Int) {
        when (state) {
            STATE_RECORD_DEFAULT -> {
                // Stopping the chronometer ends the tick listener's overwriting of the duration
                // text before the idle hint is put back.
                mBinding.tvDuration.stop()
                mBinding.actionIcon.setImageResource(R.drawable.vr_ic_record_start)
                mBinding.tvStatus.text = statusText
                mBinding.groupRetryAndSave.visibility = View.GONE
                mBinding.tvDuration.text = "-  录制好声音,让Ta更喜欢你  -"
                mBinding.ivDuration.visibility = View.GONE
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                countDownTimer?.cancel()
            }
            STATE_RECORD_ING -> {
                mBinding.actionIcon.setImageResource(R.drawable.vr_ic_record_ing)
                mBinding.tvStatus.text = "录制已开始,不能少于5秒"
                mBinding.groupRetryAndSave.visibility = View.GONE
                mBinding.ivIconVoiceRecordLeft.visibility = View.VISIBLE
                mBinding.ivIconVoiceRecordLeft.i()
                mBinding.ivIconVoiceRecordRight.visibility = View.VISIBLE
                mBinding.ivIconVoiceRecordRight.i()
                mBinding.ivDuration.visibility = View.GONE
                countDownTimer?.cancel()
            }
            STATE_RECORD_DONE -> {
                // Stopping here keeps a late tick from replacing the final duration that
                // onRecordSuccess has just written.
                mBinding.tvDuration.stop()
                mBinding.ivDuration.visibility = View.VISIBLE
                mBinding.tvStatus.text = "点击试听"
                mBinding.actionIcon.setImageResource(R.drawable.vr_ic_record_preview)
                mBinding.groupRetryAndSave.visibility = View.VISIBLE
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                countDownTimer?.cancel()
            }
            // The countdown is not cancelled in this state, because startPlaybackTimer starts it
            // right after this state is applied.
            STATE_RECORD_PLAY -> {
                mBinding.groupRetryAndSave.visibility = View.VISIBLE
                mBinding.actionIcon.setImageResource(R.drawable.vr_ic_record_play)
                mBinding.tvStatus.text = "试听中"
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                mBinding.ivDuration.visibility = View.VISIBLE
            }
            // Same views as the done state, but the chronometer is left alone; used when playback
            // ends.
            STATE_RECORD_IDEA -> {
                mBinding.groupRetryAndSave.visibility = View.VISIBLE
                mBinding.actionIcon.setImageResource(R.drawable.vr_ic_record_preview)
                mBinding.tvStatus.text = "点击试听"
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                mBinding.ivDuration.visibility = View.VISIBLE
                countDownTimer?.cancel()
            }
        }
    }

    override fun onRecordReady() {
    }

    override fun onRecordStart(file: File?, type: RecordType?) {
        // Sets the same flag again when the recorder confirms it has started.
        keepScreenOn()
    }

    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(
        file: File?,
        duration: Long,
        recordType: RecordType?
    ) {
        try {
            releaseScreenOn()
            // The recorder's duration is in milliseconds: for example, 4980 ms is rejected even if
            // the chronometer showed 5 s.
            if (duration < minDuration) {
                showTooShortToast()
                applyState(STATE_RECORD_DEFAULT)
            } else {
                isRecording = false
                mBinding.tvDuration.text = TimeFormatter.formatDuration(duration)
                applyState(STATE_RECORD_DONE)
                // A null file leaves the path empty, so isRecordValid stays false despite the
                // positive duration.
                filePath = file?.absolutePath ?: ""
                recordDuration = duration
                // Forces startPlaybackTimer to build a new countdown sized to this take's
                // duration.
                countDownTimer = null
                recordListener.onSuccess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRecordFail() {
        isRecording = false
        releaseScreenOn()
        applyState(STATE_RECORD_DEFAULT)
    }

    override fun onRecordCancel() {
        isRecording = false
        releaseScreenOn()
        applyState(STATE_RECORD_DEFAULT)
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        // The recorder's limit callback is handed back to the recorder itself.
        audioRecorderHelper.handleEndRecord(true, maxTime)
    }

    private fun startPlaybackTimer() {
        if (countDownTimer == null) {
            // Created with the recordDuration of the current take. Later playbacks of that take
            // reuse the same timer.
            countDownTimer = object : CountDownTimer(recordDuration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mBinding.tvDuration.text =
                        TimeFormatter.formatDuration(millisUntilFinished)
                }

                override fun onFinish() {
                    mBinding.tvDuration.text =
                        TimeFormatter.formatDuration(recordDuration)
                }
            }
        }
        // Cancel then start restarts the countdown from the full take length on every playback:
        // for example, a 7000 ms take counts down from 7 s in one-second ticks, and the finish
        // shows 7 s again.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    /**
     * Failures to change the window flag are only printed and do not stop recording.
     */
    private fun keepScreenOn() {
        try {
            mActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseScreenOn() {
        try {
            // With mask FLAG_KEEP_SCREEN_ON and value 0, setFlags clears only that flag and leaves
            // all other window flags unchanged.
            mActivity.window.setFlags(
                0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the current take in an AudioItem whose path getter reads filePath on each access, so
     * the item follows whatever take is stored when it is used.
     */
    override fun playRecord(id: Long, extra: String?, layer: AudioPlayerBase.PlayerListener?, playType: Int) {
        playItem(object : AudioItem() {
            override val path: String
                get() = filePath

            override fun isSame(item: AudioItem?): Boolean {
                // A null item is compared as an empty path, so it matches only while no take is
                // stored.
                return (item?.path ?: "") == path
            }
        }, layer, playType, true, id)
    }

    companion object {
        /**
         * Used only as keys in applyState, so only their being distinct matters, not their order.
         */
        private const val STATE_RECORD_DEFAULT = 0x101
        private const val STATE_RECORD_ING = 0x103
        private const val STATE_RECORD_PLAY = 0x104
        private const val STATE_RECORD_IDEA = 0x105
        private const val STATE_RECORD_DONE = 0x102
    }

    class PermissionResultCallback : PermissionCallback() {
        override fun onResult(granted: Boolean) {
            super.onResult(granted)
        }
    }

    /**
     * onStart fires before the recorder starts, onSuccess after a take of at least minDuration is
     * stored, and onConfirm passes that take's path and length in milliseconds.
     */
    interface RecordListener {
        fun onStart()
        fun onConfirm(filePath: String, duration: Long)
        fun onSuccess()
    }
}
