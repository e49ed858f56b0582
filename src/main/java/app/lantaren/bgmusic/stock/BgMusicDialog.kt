/*
 * Shows a bottom dialog with two tab pages and an upload button. The pages are built from fragment
 * classes, and each gets a Bundle holding the room id (when known) and the user type.
 * onViewCreated first runs initView, which runs setupTabs, and then bindUploadButton. setupTabs
 * binds the title indicator to the view pager, then resets the title spacing, then sets the pager
 * adapter. Both upload paths post a MusicStopEvent before showing their own upload dialog.
 */
package app.lantaren.bgmusic.stock

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import common.dialog.BaseDialogFragment
import app.core.common.fragment.FragmentPagerItems
import app.util.tab.TabPagerAdapter
import cn.lannenia.peanut.view.indicator.CommonTitleIndicator as CommonIndicatorTitleView
import app.core.common.indicator.binder.CommonIndicatorBinder
import cn.lannenia.peanut.R
import app.ui.binding.BgMusicBinding as DialogLayoutRoomBgMusicBinding
import event.music.MusicStopEvent
import app.lantaren.join.LantaRenManager
import cn.lannenia.peanut.message.lantaren.bgmusic.fragment.BgMusicPlayListFragment
import cn.lannenia.peanut.message.lantaren.bgmusic.fragment.RoomMusicListFragment
import app.room.music.upload.UploadMusicPopup
import app.ui.util.EventBus as EventBusHelper
import app.ui.util.clear.AutoClearFactory
import app.ui.util.dpToPx

class BgMusicDialog(private val userType: Int) : BaseDialogFragment() {
    /**
     * onCreateView returns this binding's root, so every view used below comes from this one
     * inflation.
     */
    private val mBinding by AutoClearFactory.create { DialogLayoutRoomBgMusicBinding.inflate(layoutInflater) }

    /**
     * Created on the first upload click and reused after that; it takes its context from the
     * upload button, so the binding must already exist.
     */
    private val uploadView by lazy { UploadMusicPopup(mBinding.bgmusicUpload.context) }

    fun initView() {
        setupTabs()
    }

    fun setupTabs() {
        // The order of these titles decides each tab's index, and the when block below turns that
        // index into a fragment class.
        val pageTitle = arrayListOf(
            getString(R.string.word_web_upload_bg_music),
            getString(R.string.word_play_list)
        )
        val builder = FragmentPagerItems.FragmentPagerItemsBuilder(activity)
        pageTitle.forEachIndexed { index, title ->
            val bundle = Bundle()
            // If there is no combine info or voice_room, "room_id" is left out; Bundle.getLong
            // then returns 0 for it in the page fragment.
            LantaRenManager.getInstance().getCombineInfo()?.run {
                this.voice_room?.run {
                    bundle.putLong("room_id", this.voice_room_id)
                }
            }
            bundle.putInt("user_type", userType)
            builder.add(
                title, when (index) {
                    0 -> {
                        BgMusicPlayListFragment::class.java
                    }
                    1 -> {
                        RoomMusicListFragment::class.java
                    }
                    else -> {
                        BgMusicPlayListFragment::class.java
                    }
                }, bundle
            )
        }
        // The same pageTitle list is given to the indicator and to the pager items, so tab labels
        // and pages line up by index.
        CommonIndicatorBinder.bindIndicator(
            mBinding.bgmusicIndicator.context,
            mBinding.bgmusicIndicator,
            mBinding.bgmusicViewpager,
            pageTitle,
            false,
            R.color.bg_music_tab_text,
            R.color.bg_music_tab_selected,
            R.color.bg_music_tab_text,
            0,
            Typeface.DEFAULT_BOLD,
            R.dimen.bg_music_tab_text_size
        )
        // Runs after bindIndicator because it reads the indicator's first child to reach the title
        // views.
        adjustIndicatorMargins()
        mBinding.bgmusicViewpager.adapter = TabPagerAdapter(childFragmentManager, builder.create())
        // Opens on the first tab without a scroll animation.
        mBinding.bgmusicViewpager.setCurrentItem(0, false)
    }

    fun adjustIndicatorMargins() {
        // title_container is the LinearLayout that holds one CommonIndicatorTitleView per tab.
        val indicatorTitleParentView = mBinding.bgmusicIndicator.getChildAt(0)
            .findViewById<LinearLayout>(R.id.title_container)
        var i = 0
        // Each title gets its own new WRAP_CONTENT params with a 12dp right margin, replacing
        // whatever params it had.
        do {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, 0, 12.dpToPx(), 0)
            val tagView = indicatorTitleParentView.getChildAt(i) as CommonIndicatorTitleView
            tagView.layoutParams = lp
            i++
        } while (i < indicatorTitleParentView.childCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindUploadButton()
    }

    fun bindUploadButton() {
        // Every click sets both listeners again and then shows the popup anchored to the clicked
        // view.
        mBinding.bgmusicUpload.setOnClickListener { view ->
            uploadView.apply {
                setOnLocalUploadMusicListener(localUploadListener)
                setOnWebUploadMusicListener(webUploadListener)
                showAtAnchor(view)
            }
        }
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        // Integer maths, multiply first: a 2400px-tall screen gives 2400 * 5 / 6 = 2000px.
        attributes.height = (resources.displayMetrics.heightPixels) * 5 / 6
    }

    override fun getThemeResId(): Int {
        return R.style.BottomDialogStyle
    }

    /**
     * The posted MusicStopEvent reaches RoomMusicListFragment's subscriber while it is registered
     * and stops the preview player. The activity must be attached, or the !! throws.
     */
    private val localUploadListener = object : UploadMusicPopup.LocalUploadListener {
        override fun onLocalUpload() {
            EventBusHelper.post(MusicStopEvent())
            UploadMusicFragment().show(
                activity?.run { supportFragmentManager }!!,
                UploadMusicFragment::class.simpleName
            )
        }
    }

    /**
     * Unlike the local path, nothing is shown when the activity or its fragment manager is null,
     * but the stop event is still posted.
     */
    private val webUploadListener = object : UploadMusicPopup.WebUploadListener {
        override fun onWebUpload() {
            EventBusHelper.post(MusicStopEvent())
            activity?.run {
                supportFragmentManager?.run {
                    WebUploadDialog().show(
                        this,
                        WebUploadDialog::class.simpleName
                    )
                }
            }
        }
    }

    override fun getAnimationStyle(): Int = 0
}
