/*
 * Shows a screen for writing a short note, optionally attaching a recorded voice clip, and sending
 * both through the presenter, over a looping background video and a scrolling hint overlay the
 * user can toggle. The send button is enabled only while the trimmed text is non-empty and the
 * cached remaining-send count is above zero. A finished recording is uploaded, and its url, md5,
 * size and duration wait in voiceInfo until a send click copies them into the request body. On
 * success, showResult lowers the cached count, clears the form and plays a three-second sent
 * indicator. Hints are re-added every 20 seconds by a Handler loop that starts on the first
 * inspiration toggle and is cancelled in onDestroy.
 */
package cn.lannenia.peanut.message.smallnote.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.IssueWelreRaBody
import cn.lannenia.peanut.bean.VoiceInfoPublicBean
import com.alibaba.android.arouter.facade.annotation.Route
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import androidx.core.content.ContextCompat
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import lib.core.app.danmaku.SmallNoteCacheStuffer
import app.ui.binding.WelreRaBinding as ActivityIssueSmallNoteBinding
import app.stranger.voice.VoiceRecordHelper
import lib.core.app.message.smallnote.presenter.SmallNotePresenter
import welrera.WelreRaResultView
import deeplink.route.RouteNavigator
import app.upload.MusicUploader
import app.upload.UploadCallback
import app.upload.UploadResult
import app.ui.util.GiftCache
import app.core.common.toast.ToastUtil
import app.common.CacheUtil
import common.DensityUtil
import app.core.common.ScreenUtils
import app.common.track.EventTracker
import lib.core.common.statistics.StatisticsUtils
import org.json.JSONObject
import java.io.File

/**
 * Serves as the presenter's result view and as the one click listener for the screen's buttons,
 * with onClick dispatching by view id.
 */
@Route(path = "/message/issue_drifting_bottle")
class IssueWelreRaActivity : MVPBaseActivity<SmallNotePresenter, WelreRaResultView>(),
    WelreRaResultView,
    View.OnClickListener {
    /**
     * 可发送纸条数量
     */
    private var publishCount = 0

    /**
     * 0:idle, 1:recording, 2:record_stop
     */
    private var recordStatus = 0

    /**
     * Assigned in onCreate before initViews runs. Every member that touches binding, including the
     * lazy voice helper, must run after that assignment.
     */
    private lateinit var binding: ActivityIssueSmallNoteBinding


    override fun getStatisticsJson(): JSONObject {
        return StatisticsUtils.buildJSONObject(-123, 27)
    }


    /**
     * The MVP base pairs this class with the view class below, and `presenter` in onClick comes
     * from that base.
     */
    override fun getPresenterClass(): Class<SmallNotePresenter> {
        return SmallNotePresenter::class.java
    }

    override fun getViewClass(): Class<WelreRaResultView> {
        return WelreRaResultView::class.java
    }

    /**
     * 音频
     */
    private val voiceInfo = VoiceInfoPublicBean()

    /**
     * Configured once in initDanmaku and also used by addDanmaku's factory, so initDanmaku must
     * run before any hint is added.
     */
    private val danmakuContext = DanmakuContext.create()

    /**
     * 弹幕提示语刷新
     */
    private val handler = Handler()

    /**
     * Stays true until the first inspiration toggle. Posting hintRunnable a second time would run
     * two loops and double every hint batch.
     */
    private var hintLoopPending = true

    /**
     * Each run adds every cached hint at times spaced 1000 apart from the overlay's current time,
     * then reposts itself 20000 ms later. For example, three hints at currentTime 5000 get times
     * 5000, 6000 and 7000. Only onDestroy's removeCallbacksAndMessages ends the loop.
     */
    private inner class HintRunnable : Runnable {
        override fun run() {
            val currentTime: Long = binding.danmaKu.currentTime
            val hints = GiftCache.getWelreRaHints()
            for ((index, item) in hints.withIndex()) {
                addDanmaku(item, currentTime + index * 1000)
            }
            handler.postDelayed(this, 20 * 1000L)
        }
    }

    private val hintRunnable = HintRunnable()

    /**
     * The layout must be inflated and set before initViews, which reads views from binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIssueSmallNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Pauses the video and overlay, and stops any recording in progress so it does not continue
     * while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        binding.bgIssueWelreRaVv.pause()
        binding.danmaKu.pause()
        getVoiceHelper().stopRecord()
    }


    /**
     * Pending Handler posts are removed first, so hintRunnable cannot add items to the overlay
     * after it is released.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        binding.bgIssueWelreRaVv.release()
        binding.danmaKu.release()
        binding.issueWelreRaCl.removeAllViews()
        super.onDestroy()
    }

    /**
     * Resumes what onPause paused. On the first resume the video may not be prepared yet, which is
     * why initVideo's prepared listener also starts it.
     */
    override fun onResume() {
        super.onResume()
        binding.bgIssueWelreRaVv.start()
        binding.danmaKu.resume()
    }

    /**
     * Returning false here and in the next method keeps the base from adding its own bars. The
     * layout supplies a status-bar spacer that initViews sizes.
     */
    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun useDefaultTitleBar(): Boolean {
        return false
    }

    /**
     * Called after a successful post, and params is ignored. The cache is written with
     * publishCount minus one and then read back, so the field and the label agree; for example, 3
     * becomes 2.
     */
    override fun showResult(params: Any?) {
        //更新次数
        CacheUtil.putInt("publish_cnt", publishCount - 1)
        updatePublishCount()

        resetVoice()
        // Clearing the text fires the text watcher, which disables the send button again.
        binding.contentEt.setText("")
        binding.titleBarCl.visibility = View.GONE
        binding.layoutCl.visibility = View.GONE
        binding.linearLl.visibility = View.GONE
        binding.welreRaSendTv.visibility = View.VISIBLE
        binding.welreRaSendIv.visibility = View.VISIBLE
        binding.welreRaSendHintTv.visibility = View.VISIBLE

        binding.welreRaSendIv.let {
            // Moves the icon up 28 pixels and back over 2000 ms. A repeatCount of 1 plays that
            // motion twice.
            val animation = ObjectAnimator.ofFloat(
                binding.welreRaSendIv,
                View.TRANSLATION_Y,
                0f, -28f, 0f
            )
            animation.duration = 2000
            animation.repeatCount = 1
            animation.interpolator = LinearInterpolator()
            animation.start()
        }
        // After 3000 ms the sent indicator views are hidden and the title bar, form and link row
        // are shown again.
        binding.welreRaSendTv.postDelayed(
            {
                binding.welreRaSendTv.visibility = View.GONE
                binding.welreRaSendIv.clearAnimation()
                binding.welreRaSendIv.visibility = View.GONE
                binding.welreRaSendHintTv.visibility = View.GONE

                binding.titleBarCl.visibility = View.VISIBLE
                binding.linearLl.visibility = View.VISIBLE
                binding.layoutCl.visibility = View.VISIBLE
            }, 3 * 1000L
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.small_note_back_iv -> {
                finish()
            }
            R.id.linear_ll -> {
                RouteNavigator.navigateTo("/message/watch_small_note", null)
                EventTracker.track(this, -141L, 27)
            }
            R.id.issue_small_note_tv -> {
                // Sending is blocked only while recording (status 1). In idle or stopped state the
                // note goes out with whatever voiceInfo holds, which is empty values after a
                // reset.
                if (recordStatus == 1) {
                    ToastUtil.showToast(getString(R.string.toast_stop_record_before_send))
                    return
                }
                // Hides the overlay before sending and then picks the icon from isShown, which
                // keeps the icon in step with the overlay's state.
                binding.danmaKu.hide()
                binding.inspirationTv.setCompoundDrawablesWithIntrinsicBounds(
                    if (binding.danmaKu.isShown) {
                        R.drawable.ic_small_note_inspiration
                    } else {
                        R.drawable.ic_small_note_inspiration_close
                    }, 0, 0, 0
                )
                val bean = IssueWelreRaBody()
                bean.voice_url = voiceInfo.voice_url
                bean.content_md5 = voiceInfo.content_md5
                // Integer division truncates, so a duration of 12500 is sent as "12".
                bean.voice_duration = (voiceInfo.voice_duration / 1000).toInt().toString()
                bean.content_size = voiceInfo.content_size.toInt()
                // The same trimmed text that enabled the button is what gets sent.
                bean.text_content = binding.contentEt.text.trim().toString()
                presenter.postWelreRaInfo(bean)

                EventTracker.track(this, -140L, 27)
            }
            R.id.retry_tv -> {
                resetVoice()
            }
            R.id.inspiration_tv -> {
                // Hides the keyboard so the overlay can be seen, flips the overlay's visibility,
                // updates the icon to match, and starts the hint loop on the first toggle only.
                val inputManager: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)

                if (binding.danmaKu.isShown) {
                    binding.danmaKu.hide()
                } else {
                    binding.danmaKu.show()
                }
                binding.inspirationTv.setCompoundDrawablesWithIntrinsicBounds(
                    if (binding.danmaKu.isShown) {
                        R.drawable.ic_small_note_inspiration
                    } else {
                        R.drawable.ic_small_note_inspiration_close
                    }, 0, 0, 0
                )
                if (hintLoopPending) {
                    startHintLoop()
                    hintLoopPending = false
                }
            }
        }
    }

    /**
     * 更新提示：还能发送纸条数
     */
    private fun updatePublishCount() {
        // Reloads the count from the cache instead of trusting the field, so the label reflects
        // the value showResult just wrote.
        publishCount = CacheUtil.getInt("publish_cnt")
        binding.issueWelreRaHintTv.text = getString(
            R.string.text_issue_small_note_hint_count,
            "$publishCount"
        )
    }

    /**
     * Limits the danmaku type key 1 to three lines, and sets that type to allow overlapping. It
     * also sets a scroll speed factor of 1.9 and turns off duplicate merging, so identical hints
     * each appear. Items are drawn through SmallNoteCacheStuffer, with DanmakuTextFilter as the
     * proxy.
     */
    private fun initDanmaku() {
        val maxLinesPair = HashMap<Int, Int>()
        maxLinesPair[1] = 3 //滚动弹幕最大显示3行
        val overlappingEnablePair = HashMap<Int, Boolean?>()
        overlappingEnablePair[1] = true
        overlappingEnablePair[5] = false
        danmakuContext.setScrollSpeedFactor(1.9f)
        danmakuContext.setDanmakuStyle(0, floatArrayOf(3F))
        danmakuContext.setDuplicateMergingEnabled(false)
        danmakuContext.setCacheStuffer(SmallNoteCacheStuffer(this), DanmakuTextFilter())
        danmakuContext.setMaximumLines(maxLinesPair)
        danmakuContext.preventOverlapping(overlappingEnablePair)

        binding.danmaKu.setCallback(object : DrawHandler.Callback {
            // The overlay starts drawing as soon as it is prepared, even while hidden, so hints
            // keep flowing on its timeline before the user shows it.
            override fun prepared() {
                binding.danmaKu.start()
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {

            }

            override fun updateTimer(danmakuTimer: DanmakuTimer?) {
            }

            override fun drawingFinished() {

            }
        })
        // The parser yields an empty collection, so every item comes from addDanmaku.
        binding.danmaKu.prepare(DanmakuRetainerFactory(), danmakuContext)
        binding.danmaKu.enableDanmakuDrawingCache(true)
    }

    /**
     * Sizes the status-bar spacer, starts the video, wires the clicks, and sets the label and
     * button state before the text watcher is attached.
     */
    private fun initViews() {
        val layoutParams = binding.viewStatusBar.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this)
        }
        initVideo()
        binding.welreRaBackIv.setOnClickListener(this)
        binding.linearLl.setOnClickListener(this)
        binding.issueWelreRaTv.setOnClickListener(this)
        binding.retryTv.setOnClickListener(this)
        binding.letterCountTv.text = getString(R.string.text_progress_count, 0)

        updatePublishCount()
        updateSendButton()

        binding.contentEt.addTextChangedListener(object : TextWatcher {
            // Counts the trimmed length, so whitespace-only text shows 0 and keeps send disabled.
            // For example, "  hi " shows 2.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = binding.contentEt.text.toString()
                val length = text.trim().length
                if (length > 0) {
                    binding.letterCountTv.text =
                        getString(R.string.text_progress_count, (length))
                } else {
                    binding.letterCountTv.text =
                        getString(R.string.text_progress_count, 0)
                }
                updateSendButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        //最长录制60秒
        getVoiceHelper().setMaxRecordMillis(60 * 1000L)

        binding.inspirationTv.setOnClickListener(this)

        // The overlay starts hidden, so the first inspiration tap shows it.
        binding.danmaKu.hide()

        //弹幕显示用
        initDanmaku()
        //弹幕点击回调
        binding.danmaKu.setOnDanmakuClickListener(
            object : IDanmakuView.OnDanmakuClickListener {
                override fun onDanmakuClick(danmakus: IDanmakus?): Boolean {
                    // Uses the last clicked item, copies its text into the editor and puts the
                    // cursor at the trimmed length. Setting the text also fires the watcher, which
                    // re-checks the send button. Returning true marks the click as handled.
                    val danmaku = danmakus?.last() ?: return false
                    binding.contentEt.setText(danmaku.text)
                    binding.contentEt.setSelection(binding.contentEt.text.toString().trim().length)
                    return true
                }

                // Plain clicks on the view and long presses on items are left unhandled by
                // returning false.
                override fun onViewClick(view: IDanmakuView?): Boolean {
                    return false
                }

                override fun onDanmakuLongClick(danmakus: IDanmakus?): Boolean {
                    return false
                }
            })
    }

    /**
     * Both conditions must hold: with publishCount at 0, even non-blank text leaves the button
     * disabled and shows the normal background.
     */
    private fun updateSendButton() {
        val text = binding.contentEt.text.toString()
        val length = text.trim().length
        if (length > 0 && publishCount > 0) {
            binding.issueWelreRaTv.isEnabled = true
            binding.issueWelreRaTv.setBackgroundResource(R.drawable.selector_send_letter_selected)
        } else {
            binding.issueWelreRaTv.isEnabled = false
            binding.issueWelreRaTv.setBackgroundResource(R.drawable.selector_send_letter_normal)
        }
    }

    /**
     * Clears the helper and all four voice fields and sets the status back to idle, so the next
     * send carries no voice.
     */
    private fun resetVoice() {
        getVoiceHelper().reset()
        voiceInfo.content_size = 0L
        voiceInfo.content_md5 = ""
        voiceInfo.voice_url = ""
        voiceInfo.voice_duration = 0L
        recordStatus = 0
    }

    /**
     * The video loops from a raw resource with centered scaling and shows a still preview image
     * until it is ready, then starts once prepared.
     */
    private fun initVideo() {
        binding.bgIssueWelreRaVv.setRepeatMode(1)
        binding.bgIssueWelreRaVv.setScaleType(ScaleType.CENTER)
        binding.bgIssueWelreRaVv.setVideoPath("rawresource:///${R.raw.bg_small_note}")
        binding.bgIssueWelreRaVv.setPreviewImage(R.drawable.bg_small_picture_note)
        binding.bgIssueWelreRaVv.setOnPreparedListener {
            binding.bgIssueWelreRaVv.start()
        }
    }

    /**
     * Returns an empty collection, so the overlay is prepared with no items.
     */
    private class DanmakuRetainerFactory : BaseDanmakuParser() {
        override fun parse(): IDanmakus {
            return Danmakus()
        }
    }

    /**
     * When an item's resources are released, Spanned text is replaced with an empty string and
     * plain text is left as it is. prepareDrawing does nothing.
     */
    private class DanmakuTextFilter : BaseCacheStuffer.Proxy() {
        override fun prepareDrawing(danmaku: BaseDanmaku, fromLimited: Boolean) {}
        override fun releaseResource(danmaku: BaseDanmaku) {
            if (danmaku.text is Spanned) {
                //如果是spannable类型的就清空掉
                danmaku.text = ""
            }
        }
    }

    /**
     * Posts without delay, so the first batch of hints appears at once and later batches follow
     * every 20 seconds.
     */
    private fun startHintLoop() {
        handler.post(hintRunnable)
    }

    /**
     * Created lazily because it takes binding, which is lateinit. Its first access comes in
     * initViews, after onCreate has set binding. The listener maps start, finish and cancel to
     * recordStatus values 1, 2 and 0, and completion hands the file to uploadVoice.
     */
    private val voiceHelperLazy: VoiceRecordHelper by lazy {
        VoiceRecordHelper(
            this,
            binding,
            object : VoiceRecordHelper.RecordListener {
                override fun onRecordStart() {
                    recordStatus = 1
                }

                override fun onRecordFinish() {
                    recordStatus = 2
                }

                override fun onRecordCancel() {
                    recordStatus = 0
                }

                override fun onRecordComplete(filePath: String, duration: Long) {
                    uploadVoice(filePath ?: "", duration)
                }
            }
        )
    }

    private fun getVoiceHelper(): VoiceRecordHelper = voiceHelperLazy

    /**
     * A blank path only shows the failure toast. The size is read from the file before uploading,
     * and only when the file exists, so it is stored even if the upload later fails.
     */
    private fun uploadVoice(localPath: String, duration: Long) {
        if (localPath.isBlank()) {
            ToastUtil.showToast(getString(R.string.text_voice_upload_fail))
            return
        }
        val file = File(localPath)
        if (file.exists() && file.isFile) {
            voiceInfo.content_size = file.length()
        }
        MusicUploader.upload(this, localPath, object : UploadCallback {
            // Shows the exception message, or the default failure text when the message is null or
            // empty.
            override fun onError(e: java.lang.Exception?) {
                ToastUtil.showToast(
                    e?.message.orEmpty().ifEmpty {
                        getString(R.string.text_voice_upload_fail)
                    }
                )
            }

            override fun onSuccess(result: UploadResult?) {
                // Requires a non-blank url and md5. Only then are the duration, url and md5
                // stored, so a rejected result leaves them unchanged.
                if (result == null || result.url.isNullOrBlank() || result.md5.isNullOrBlank()) {
                    ToastUtil.showToast(getString(R.string.text_voice_upload_fail))
                    return
                }
                voiceInfo.voice_duration = duration
                voiceInfo.voice_url = result.url
                voiceInfo.content_md5 = result.md5
            }
        })
    }

    /**
     * The duration parameter is used as the item's time on the overlay timeline, and factory type
     * 1 is the type limited to three lines in initDanmaku. The !! throws if the factory returns
     * null. Each item gets 14dp white text, priority 0 and isLive false.
     */
    private fun addDanmaku(text: String, duration: Long) {
        val danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1)
        danmaku!!.text = text
        danmaku.priority = 0
        danmaku.isLive = false
        //文字大小
        danmaku.textSize = DensityUtil.dp2px(this, 14F).toFloat()
        danmaku.setTime(duration)
        danmaku.textColor = ContextCompat.getColor(this, R.color.white)
        danmaku.textShadowColor = 0
        danmaku.underlineColor = 0
        danmaku.borderColor = 0
        binding.danmaKu.addDanmaku(danmaku)
    }
}
