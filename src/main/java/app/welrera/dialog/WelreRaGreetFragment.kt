/*
 * Shows a centered dialog for sending a greeting to the item identified by the "small_note_id"
 * argument, either as typed text or as a voice recording. Two content views share one container,
 * the switch button swaps them, and sendMode tracks which one is shown. In voice mode the
 * RecordController singleton drives the UI through voiceRecordListener, and that listener's
 * complete() callback stores the finished recording in welreRaBody. The send button passes the
 * text, or the stored body, to WelreRaPresenter. When the presenter calls onAction, the sent flag
 * is set, setSendEnabled stops changing the button, and the dialog closes.
 */
package app.welrera.dialog

import android.Manifest
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Chronometer
import app.base.mvp.PresenterFragment
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import app.recording.RecordController
import app.recording.listener.RecordStateListener
import app.ui.util.EventBus
import app.ui.util.clear.AutoClearFactory
import app.ui.util.getDrawableWithBounds
import app.ui.util.showToast
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.IssueWelreRaBody
import cn.lannenia.peanut.bean.record.RecordFileBean
import cn.lannenia.peanut.databinding.DialogWelreRaGreetBinding
import cn.lannenia.peanut.databinding.ViewWelreRaSendVoiceMessageBinding
import cn.lannenia.peanut.databinding.ViewWelreRaSendWordMessageBinding
import com.airbnb.lottie.LottieAnimationView
import app.common.PermissionRequester
import app.common.permission.PermissionCallback
import app.common.track.EventTracker
import app.core.common.time.TimeFormatter
import event.toggle.ToggleOnEvent
import welrera.WelreRaActionView
import app.welrera.presenter.WelreRaPresenter

class WelreRaGreetFragment : PresenterFragment<WelreRaPresenter, WelreRaActionView>(),
    WelreRaActionView {

    private var welreRaId: Long? = null

    //打招呼方式：0-文字打招呼，1-语音打招呼
    private var sendMode: Int = 0
    /**
     * Set once by onAction. After that, setSendEnabled leaves the send button as it is, so later
     * text or recording callbacks cannot re-enable it.
     */
    private var sent: Boolean = false

    //语音打招呼时保存的数据
    private var welreRaBody: IssueWelreRaBody = IssueWelreRaBody()

    /**
     * All three bindings are inflated from the fragment's layoutInflater through AutoClearFactory.
     * The word and voice views are reused across mode switches, so typed text is still there after
     * switching to voice and back.
     */
    private val mSendWordViewBinding: ViewWelreRaSendWordMessageBinding by AutoClearFactory.create { ViewWelreRaSendWordMessageBinding.inflate(layoutInflater) }
    private val mSendVoiceViewBinding: ViewWelreRaSendVoiceMessageBinding by AutoClearFactory.create { ViewWelreRaSendVoiceMessageBinding.inflate(layoutInflater) }
    private val mBinding: DialogWelreRaGreetBinding by AutoClearFactory.create { DialogWelreRaGreetBinding.inflate(layoutInflater) }


    private val wordTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Maps the text length to the send state. Empty text disables sending, 1 to 19 characters
        // enable it, and 20 or more show the limit toast and leave the state as the previous call
        // set it. For example, typing the 20th character shows the toast, the counter reads 20,
        // and sending stays enabled from the 19th.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val wordCount: String = when {
                s.isNullOrEmpty() -> {
                    setSendEnabled()
                    "0"
                }
                s.length < 20 -> {
                    setSendEnabled(true)
                    s.length.toString()
                }
                else -> {
                    showToast(this@WelreRaGreetFragment, getString(R.string.small_note_toast_greet))
                    s.length.toString()
                }
            }
            // The counter shows the same length string that decided the send state above, placed
            // into the small_note_word_count format.
            mSendWordViewBinding.greetLetterCountTxt.text =
                getString(R.string.small_note_word_count, wordCount)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }


    private val chronometerTickListener: Chronometer.OnChronometerTickListener =
        object : Chronometer.OnChronometerTickListener {
            override fun onChronometerTick(chronometer: Chronometer) {
                // Shows the time elapsed since the chronometer base. setMaxDuration sets that base
                // when it starts counting up. The view is made visible on the first tick.
                mSendVoiceViewBinding.greetChronometer.text =
                    TimeFormatter.format(SystemClock.elapsedRealtime() - chronometer.base)
                        .toString()
                mSendVoiceViewBinding.greetChronometer.visibility = View.VISIBLE
            }
        }

    private val voiceRecordListener: RecordStateListener = object : RecordStateListener {

        override fun setMaxDuration(maxDuration: Long) {
            // A non-zero maxDuration is only shown as text. Zero resets the base to now and starts
            // the chronometer, so the tick listener counts up from 0. Both cases then switch the
            // UI to the recording state.
            if (maxDuration != 0L) {
                mSendVoiceViewBinding.greetChronometer.text = TimeFormatter.format(maxDuration)
            } else {
                mSendVoiceViewBinding.greetChronometer.base = SystemClock.elapsedRealtime()
                mSendVoiceViewBinding.greetChronometer.start()
            }
            mSendVoiceViewBinding.actionImage.setImageResource(R.drawable.small_notes_voice_recording)
            playAnimation(mSendVoiceViewBinding.greetVoiceAnimationLeft)
            playAnimation(mSendVoiceViewBinding.greetVoiceAnimationRight)
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
        }

        // Ends the recording display by freezing the chronometer on the given duration, showing
        // the pause icon and offering retry.
        override fun setDuration(duration: Long) {
            mSendVoiceViewBinding.greetChronometer.stop()
            mSendVoiceViewBinding.greetChronometer.text = TimeFormatter.format(duration)

            mSendVoiceViewBinding.actionImage.setImageResource(R.drawable.small_notes_voice_pause)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.VISIBLE
        }

        override fun start() {
            mSendVoiceViewBinding.actionImage.setImageResource(R.drawable.small_notes_voice_dancing)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
        }

        override fun cancel() {
            resetVoiceView()
        }

        override fun release() {
            // Completes the controller first, then shows the length that release() returns. The
            // rest of the UI matches the stopped state from setDuration.
            RecordController.instance.complete()
            mSendVoiceViewBinding.greetChronometer.text = TimeFormatter.format(RecordController.instance.release())
            mSendVoiceViewBinding.actionImage.setImageResource(R.drawable.small_notes_voice_pause)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.VISIBLE
        }

        // Enables sending in voice mode and stores the file's MD5, size, duration text and URL for
        // the send button to post.
        override fun complete(recordFileBean: RecordFileBean) {
            setSendEnabled(true)
            welreRaBody = IssueWelreRaBody(
                recordFileBean.contentMd5,
                recordFileBean.contentSize.toInt(),
                recordFileBean.fileDuration.toString(),
                recordFileBean.fileUrl
            )
        }

        // Loads the Lottie animation and its image folder from the app's assets each time the view
        // is shown, then plays it.
        private fun playAnimation(view: LottieAnimationView) {
            view.visibility = View.VISIBLE
            view.setImageAssetsFolder("voice/images")
            view.setAnimation("voice/voice_record_data_yellow.json")
            view.playAnimation()
        }
    }

    override fun getPresenterClass(): Class<WelreRaPresenter> {
        return WelreRaPresenter::class.java
    }

    override fun getViewClass(): Class<WelreRaActionView> {
        return WelreRaActionView::class.java
    }

    override fun getThemeResId(): Int {
        return 0
    }

    /**
     * Detaches both listeners before the view is destroyed. It also completes and then resets the
     * RecordController singleton, which lives longer than this fragment.
     */
    override fun onDestroyView() {
        mSendWordViewBinding.greetMessageContentEdt.removeTextChangedListener(wordTextWatcher)
        mSendVoiceViewBinding.greetChronometer.onChronometerTickListener = null
        RecordController.instance.complete()
        RecordController.instance.reset()
        super.onDestroyView()
    }

    /**
     * Success callback from the presenter. It marks the greeting as sent before dismissing, so no
     * later call re-enables the button, then posts ToggleOnEvent on the app EventBus and shows the
     * sent toast.
     */
    override fun onAction() {
        this.sent = true
        EventBus.instance.post(ToggleOnEvent())
        dismissDialog()
        showToast(this, getString(R.string.small_note_toast_send))
    }


    /**
     * Defaults to false, so a call with no argument disables sending. Selected, clickable and
     * enabled always change together, and nothing changes once sent is true.
     */
    fun setSendEnabled(enabled: Boolean = false) {
        if (!sent) mBinding.greetSendMessageTxt.also {
            it.isSelected = enabled
            it.isClickable = enabled
            it.isEnabled = enabled
        }
    }

    private fun readArguments() {
        arguments?.also {
            // Bundle.getLong returns 0 when the key is absent, so welreRaId stays null only when
            // there are no arguments at all.
            welreRaId = it.getLong("small_note_id")
        }
    }

    private fun bindListeners() {
        mBinding.closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Closing completes the recorder and marks it as submitted before dismissing the
                // dialog.
                RecordController.instance.complete()
                RecordController.instance.setSubmit(true)
                dismissDialog()
            }
        })

        mBinding.greetSwitchSendOperatorTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switching modes is refused while the controller reports an active recording.
                if (RecordController.instance.isRecording) {
                    showToast(this@WelreRaGreetFragment, getString(R.string.voice_mode_record_hint))
                    return
                }
                // The if-expression does the view swap and returns the new mode. Going from 0, it
                // resets the voice view and registers this fragment as the controller's source and
                // listener. Going from 1, it stops the chronometer and resets the controller
                // before showing the word view.
                sendMode = if (sendMode == 0) {
                    resetVoiceView()
                    mBinding.greetSendMessageTxt.text = getString(R.string.small_note_send_voice)
                    RecordController.instance.also {
                        it.source = pageName()
                        it.listener = voiceRecordListener
                    }
                    setWordContentView(mSendVoiceViewBinding.root)
                    1
                } else {
                    mSendVoiceViewBinding.greetChronometer.stop()
                    RecordController.instance.also {
                        it.source = pageName()
                        it.reset()
                    }
                    mBinding.greetSendMessageTxt.text = getString(R.string.small_note_send_word)
                    setWordContentView(mSendWordViewBinding.root)
                    0
                }

                // Recomputes the send state for the mode now shown: word mode from the text field,
                // voice mode from the controller.
                when (sendMode) {
                    0 -> {
                        setSendOperator(R.drawable.small_notes_word, R.string.small_note_send_operator_word)
                        if (mSendWordViewBinding.greetMessageContentEdt.text.isEmpty()) {
                            setSendEnabled()
                        } else {
                            setSendEnabled(true)
                        }
                    }
                    1 -> {
                        RecordController.instance.complete()
                        // In voice mode, sending is enabled only when release() returns non-zero
                        // and, after a second complete(), recordedLength() is also non-zero. Every
                        // other case disables it.
                        if (RecordController.instance.release() != 0L) {
                            RecordController.instance.complete()
                            if (RecordController.instance.recordedLength() != 0L) {
                                setSendEnabled(true)
                            } else {
                                setSendEnabled()
                            }
                        } else {
                            setSendEnabled()
                        }
                        setSendOperator(R.drawable.small_notes_voice, R.string.small_note_send_operator_voice)
                    }
                }
            }
        })

        // The listeners are attached only here, after initWordView has already set the starting
        // counter and send state.
        mSendWordViewBinding.greetMessageContentEdt.addTextChangedListener(wordTextWatcher)
        mSendVoiceViewBinding.greetChronometer.onChronometerTickListener = chronometerTickListener
        mSendVoiceViewBinding.actionImage.setOnClickListener(RecordButtonClickListener())
        // Retry disables sending, then completes and discards the current recording through the
        // controller.
        mSendVoiceViewBinding.greetRetryTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setSendEnabled()
                RecordController.instance.also {
                    it.complete()
                    it.discard()
                }
            }
        })

        mBinding.greetSendMessageTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This local welreRaBody shadows the field of the same name, which is why voice
                // mode uses the qualified reference.
                val welreRaBody =
                    if (sendMode == 0) {
                        EventTracker.track(pageName(), -120, 27)
                        IssueWelreRaBody(mSendWordViewBinding.greetMessageContentEdt.text.toString())
                    } else {
                        EventTracker.track(pageName(), -121, 27)
                        // Voice mode sends the body saved by complete(). Until a recording
                        // completes, this is an empty IssueWelreRaBody().
                        this@WelreRaGreetFragment.welreRaBody
                    }
                // welreRaId is still null when the fragment has no arguments, and it is passed to
                // the presenter unchanged.
                presenter.postGreetWelreRa(welreRaId, welreRaBody)
            }
        })
    }

    private fun initWordView() {
        // Called with no argument first, then with whether the text view holds any input, so the
        // dialog opens with send disabled for the empty text view.
        setSendEnabled()
        mBinding.contentLayout.addView(mSendWordViewBinding.root)
        mSendWordViewBinding.greetLetterCountTxt.text =
            getString(R.string.small_note_word_count, mSendWordViewBinding.greetMessageContentEdt.text.length.toString())
        setSendEnabled(mSendWordViewBinding.greetMessageContentEdt.text.isNotEmpty())
    }

    /**
     * Returns the voice view to its idle look: stopped chronometer, play icon, zero time text, and
     * no animations or retry.
     */
    private fun resetVoiceView() {
        mSendVoiceViewBinding.greetChronometer.stop()
        mSendVoiceViewBinding.actionImage.setImageResource(R.drawable.small_notes_voice_play)
        mSendVoiceViewBinding.greetChronometer.text = getString(R.string.small_note_record_time_zero)
        mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
        mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
        mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
    }

    private fun setWordContentView(view: View) {
        // Clearing the container first keeps it at a single child. Each binding root is reused,
        // and a view that is still attached to a parent cannot be added again.
        mBinding.contentLayout.removeAllViews()
        mBinding.contentLayout.addView(view)
    }

    /**
     * Sets the switch button's label and its left compound drawable. getDrawableWithBounds
     * supplies the bounds that setCompoundDrawables needs.
     */
    private fun setSendOperator(imageRes: Int, stringRes: Int) {
        with(mBinding.greetSwitchSendOperatorTxt) {
            text = getString(stringRes)
            setCompoundDrawables(getDrawableWithBounds(context, imageRes), null, null, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the binding root that was already inflated instead of using the inflater passed
        // in.
        setBackPressEnabled(false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initWordView runs before bindListeners, so the text watcher is not yet attached while
        // the starting counter and send state are set.
        initWordView()
        readArguments()
        bindListeners()
    }

    override fun applyWindowLayout(attributes: WindowManager.LayoutParams) {
        super.applyWindowLayout(attributes)
        val metrics = resources.displayMetrics
        // Width is five sixths of the screen. Multiplying before dividing keeps integer precision,
        // so a 1080 px screen gives 900 px.
        attributes.width = metrics.widthPixels * 5 / 6
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }

    inner class RecordButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Recording starts only when audio permission is held and the requester reports it is
            // ready. Otherwise it requests RECORD_AUDIO and leaves a denial to the callback.
            if (PermissionRequester.hasAudioPermission(activity) && PermissionRequester.isPermissionsReady(activity)) {
                RecordController.instance.complete()
                RecordController.instance.startRecord()
            } else
                PermissionRequester.requestPermission(activity, RecordPermissionCallback(), Manifest.permission.RECORD_AUDIO)
        }

        inner class RecordPermissionCallback : PermissionCallback() {
            /**
             * On denial, shows a tips dialog that cannot be cancelled and whose confirm button
             * opens the app settings. If the fragment has no activity, nothing is shown.
             */
            override fun onPermissionResult(granted: Boolean) {
                super.onPermissionResult(granted)
                if (!granted) {
                    activity?.also {
                        SimpleDialog(it).apply {
                            setCancelableFlag(false)
                            setCancelableOutside(false)
                            setTitleText(getString(R.string.title_dialog_tips))
                            setTitleTextSize(16)
                            setListener(RecordPermissionDialogListener(this))
                        }.showSelf()
                    }

                }
            }

            /**
             * Keeps a reference to its own dialog so confirming can dismiss it before opening the
             * settings.
             */
            inner class RecordPermissionDialogListener(val dialog: SimpleDialog) : NoopDialogListener() {
                override fun onConfirmed() {
                    dialog.dismiss()
                    PermissionRequester.openAppSettings(activity)
                }
            }
        }
    }


}
