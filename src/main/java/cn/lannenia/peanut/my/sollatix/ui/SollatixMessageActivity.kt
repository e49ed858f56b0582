/*
 * The page loads the user's strategies once in onCreate, and the presenter answers through
 * showStrategyList, showStrategy, showSwitchResult and showError. Each row's greeting lives in
 * contents, and every edit path (text dialog, image upload, voice dialog, close icons) ends in
 * setContent, which keeps the row's views in step with that array. save() sends the filled rows
 * with the strategyId taken from the last strategy shown. The switch is set from the server's
 * answers, never from the user's tap alone.
 */
package cn.lannenia.peanut.my.sollatix.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.common.toast.ToastUtil
import app.core.main.account.UserSession
import app.core.main.my.accost.view.AccostStrategyView
import app.dialog.AddTextDialog
import app.dialog.AddVoiceDialog
import app.sollatix.presenter.SollatixStrategyPresenter
import app.ui.binding.SollatixSelectBinding
import app.ui.binding.StrategyBinding
import app.ui.util.MusicPlayer
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.PostSollatixBody
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import com.alibaba.android.arouter.facade.annotation.Route
import deeplink.route.RouteNavigator
import lib.framework.app.upload.ImageUploader
import shared.media.image.ImageLoader

/**
 * 搭讪策略页: the user's three greetings, each a text (AddTextDialog), an image (the picker) or a
 * voice (AddVoiceDialog), saved together, and the switch of automatic accosting, which shows what
 * the server keeps. The notice on top tells today's accosts and opens today's accost list.
 */
@Route(path = "/me/sollatix_message")
class SollatixMessageActivity : MVPBaseActivity<SollatixStrategyPresenter, AccostStrategyView>(),
    AccostStrategyView {

    private lateinit var binding: StrategyBinding
    /**
     * 0 until showSaved takes the id from a strategy the server returned; save() and the switch
     * send whatever it holds at that moment.
     */
    private var strategyId = 0
    /**
     * Kept from the last list so a tap on the notice can pass it to the list page; empty hides the
     * notice.
     */
    private var progressDesc = ""

    /** Each row's greeting, null while the row has none. */
    private val contents = arrayOfNulls<SollatixStrategyBean.Content>(3)
    /**
     * Lazy because binding is only set in onCreate; index 0 to 2 here matches the indices of
     * contents and of the titles in initRow.
     */
    private val rows by lazy { listOf(binding.layoutOne, binding.layoutTwo, binding.layoutThree) }
    /**
     * One uploader shared by all rows; its results reach it through onActivityResult.
     */
    private val imageUploader by lazy { ImageUploader(this, 1, false, 0, 0) }

    override fun getPresenterClass(): Class<SollatixStrategyPresenter> {
        return SollatixStrategyPresenter::class.java
    }

    override fun getViewClass(): Class<AccostStrategyView> {
        return AccostStrategyView::class.java
    }

    override fun useDefaultTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StrategyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTitleBar.tvTitle.text = getString(R.string.sollatix_strategy_page)
        binding.includeTitleBar.btnBack.setButtonType(IconButtonTextView.TYPE_BACK)
        binding.includeTitleBar.btnBack.setOnClickListener { finish() }
        // Stays hidden until showStrategyList gets a non-empty progress description.
        binding.clInform.visibility = View.GONE
        binding.clInform.setOnClickListener {
            val bundle = Bundle().apply {
                putString("type", "TODAY")
                putString("progress_desc", progressDesc)
            }
            RouteNavigator.navigateTo("/me/sollatix_message_list", bundle)
        }
        rows.forEachIndexed { index, row -> initRow(index, row) }
        binding.tvSollatixSave.setOnClickListener { save() }
        binding.scStrategySwitch.setOnClickListener {
            // The switch goes back to what the server keeps until it answers (showSwitchResult).
            val enabled = binding.scStrategySwitch.isChecked
            binding.scStrategySwitch.isChecked = !enabled
            // Sends 1 to turn on and 0 to turn off, with strategyId, which is 0 if no strategy has
            // been loaded yet.
            presenter.postSollatixStrategySwitch(UserSession.getUid(), if (enabled) 1 else 0, strategyId, enabled)
        }
        // The answer arrives in showStrategyList.
        presenter.getSollatixStrategyList(UserSession.getUid())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on, so an image pick started in pickImage can finish
        // here.
        imageUploader.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Stops a greeting started by a row's play button so it does not go on after the page
        // closes.
        MusicPlayer.stop()
        super.onDestroy()
    }

    private fun initRow(index: Int, row: SollatixSelectBinding) {
        // The titles follow the row's index, 0 to 2.
        row.sollatixItemTitleTv.text = listOf("第一句", "第二句", "第三句")[index]
        row.selectTextLayout.setOnClickListener { editText(index) }
        row.selectImgLayout.setOnClickListener { pickImage(index) }
        row.selectVoiceLayout.setOnClickListener { recordVoice(index) }
        row.voiceRerecordingTv.setOnClickListener { recordVoice(index) }
        // Plays the row's stored content; with no greeting the argument is null.
        row.voicePlayTv.setOnClickListener { MusicPlayer.play(contents[index]?.content, null) }
        row.sollatixItemUpdateTv.setOnClickListener {
            // Reopens the editor for the greeting's kind; a null type or any type other than TEXT
            // or IMAGE goes to recording.
            when (contents[index]?.type) {
                "TEXT" -> editText(index)
                "IMAGE" -> pickImage(index)
                else -> recordVoice(index)
            }
        }
        // All three close icons clear the row, which brings back the choice of kinds.
        val clear = View.OnClickListener { setContent(index, null) }
        row.editInfoCloseIv.setOnClickListener(clear)
        row.selectImgCloseIv.setOnClickListener(clear)
        row.recordVoiceCloseIv.setOnClickListener(clear)
    }

    private fun editText(index: Int) {
        val dialog = AddTextDialog(this)
        dialog.setItemClickListener(object : AddTextDialog.OnAddItemClickListener {
            override fun onItemAdded(content: String) {
                // A text greeting has duration 0.
                setContent(index, content("TEXT", content, 0))
            }
        })
        dialog.show()
    }

    private fun pickImage(index: Int) {
        // The listener is replaced on each pick, so the upload goes to the row that started the
        // latest pick.
        imageUploader.setListener(object : ImageUploader.Listener {
            override fun onUploaded(url: String, contentMd5: String) {
                setContent(index, content("IMAGE", url, 0))
            }

            // Only the uploaded address is used; the picked paths are ignored.
            override fun onListPicked(paths: MutableList<String>) {
            }

            override fun onPathPicked(path: String) {
            }

            override fun onFailed(code: String) {
                // On failure the code is shown and the row keeps its previous greeting.
                ToastUtil.show(code)
            }
        })
        imageUploader.pickImage()
    }

    private fun recordVoice(index: Int) {
        val dialog = AddVoiceDialog(this)
        dialog.setCallback(object : AddVoiceDialog.SaveCallback {
            override fun onSaved(url: String, md5: String, length: Long, duration: Long) {
                // Integer division drops the remainder: a duration of 7500 becomes 7, shown as 7".
                setContent(index, content("VOICE", url, duration / 1000))
            }
        })
        dialog.show()
    }

    private fun content(type: String, content: String, duration: Long): SollatixStrategyBean.Content {
        return SollatixStrategyBean.Content().also {
            it.type = type
            it.content = content
            it.duration = duration
        }
    }

    /** Shows the row's greeting (or the three kinds to choose from when it has none). */
    private fun setContent(index: Int, content: SollatixStrategyBean.Content?) {
        // Stored first, so the play and update buttons read the new greeting.
        contents[index] = content
        val row = rows[index]
        // With no greeting the chooser shows and Update hides; with one, the reverse.
        row.selectEditLayout.visibility = if (content == null) View.VISIBLE else View.GONE
        row.sollatixItemUpdateTv.visibility = if (content == null) View.GONE else View.VISIBLE
        // A type other than these three hides all three layouts while Update stays visible.
        row.sollatixTextLayout.visibility = if (content?.type == "TEXT") View.VISIBLE else View.GONE
        row.sollatixImgLayout.visibility = if (content?.type == "IMAGE") View.VISIBLE else View.GONE
        row.sollatixVoiceLayout.visibility = if (content?.type == "VOICE") View.VISIBLE else View.GONE
        when (content?.type) {
            "TEXT" -> row.editInfoTv.text = content.content
            "IMAGE" -> ImageLoader.getInstance().loadImage(this, row.selectImgIv, content.content)
            "VOICE" -> row.recordVoiceChronometer.text = "${content.duration}\""
        }
    }

    private fun save() {
        // Empty rows are dropped, so filled rows 1 and 3 send two greetings, which showSaved later
        // places in rows 1 and 2.
        val greetings = contents.filterNotNull()
        // With all three rows empty nothing is sent.
        if (greetings.isEmpty()) {
            ToastUtil.show(getString(R.string.sollatix_empty))
            return
        }
        val body = PostSollatixBody()
        body.uid = UserSession.getUid()
        body.strategy_id = strategyId
        body.contents = greetings
        presenter.postSollatixStrategy(body)
    }

    override fun showError(des: String?) {
        // The presenter has shown the error's toast; the page keeps what it shows.
    }

    override fun showStrategyList(bean: SollatixStrategyListBean?) {
        // A null bean or a missing description gives "", which hides the notice.
        progressDesc = bean?.progress_desc ?: ""
        binding.clInform.visibility = if (progressDesc.isEmpty()) View.GONE else View.VISIBLE
        binding.tvHintTrumpet.text = progressDesc
        // Only the first strategy is shown; an empty or missing list leaves the rows unchanged.
        bean?.strategies?.firstOrNull()?.let { showSaved(it) }
    }

    override fun showStrategy(bean: SollatixStrategyBean?) {
        // A null answer changes nothing and shows no toast.
        if (bean == null) return
        // The rows are redrawn from the server's answer, so they show what was saved.
        showSaved(bean)
        ToastUtil.show(getString(R.string.sollatix_saved))
    }

    /** Shows a strategy as the server keeps it: its greetings and its switch. */
    private fun showSaved(bean: SollatixStrategyBean) {
        strategyId = bean.strategy_id
        // Status 1 means on; any other value means off.
        binding.scStrategySwitch.isChecked = bean.status == 1
        for (index in rows.indices) {
            // Rows past the end of the saved list, or all three when contents is null, are
            // cleared.
            setContent(index, bean.contents?.getOrNull(index))
        }
    }

    override fun showSwitchResult(bean: Any?, enabled: Boolean) {
        // Sets the switch from the answer, undoing the flip-back made by the click.
        binding.scStrategySwitch.isChecked = enabled
    }
}
