/*
 * Lets the user pick friend-making tags, shown in six fixed slots on a card, from tag groups
 * cached in GiftCache and paged through a ViewPager with an indicator. The intent's "tags" list
 * sets the mode: without it the chosen ids go on to MakeFriendsVoiceActivity, and with it they
 * start preselected and are submitted through MakeFriendsAppealModel. Checking a tag in
 * MakeFriendsTagAdapter fills a slot and records the id in selectedTagIds. Tapping a slot's image
 * clears the slot, unchecks the cached tag and refreshes the adapter. Any change sets
 * hasSelectionChanged, which shows the title action and makes leaving ask for confirmation.
 */
package cn.lannenia.peanut.home.makefriends.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import app.network.ListCallback
import common.DensityUtil
import app.core.common.indicator.binder.CommonIndicatorBinder
import app.core.common.toast.ToastUtil
import app.core.main.databinding.ActivityMakeFriendsAppealBinding
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import event.ProfileUpdateEvent
import app.core.main.module.makefriends.adapter.MakeFriendsTagAdapter
import app.core.main.module.makefriends.model.MakeFriendsAppealModel
import app.core.main.account.UserSession
import app.ui.util.EventBus
import app.ui.util.GiftCache
import lib.app.main.util.UiUtils
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyCardBody
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import cn.lannenia.peanut.bean.AccompanyTagsBean

class MakeFriendsAppealActivity : BaseActivity(), View.OnClickListener {

    /**
     * Ids currently chosen, in selection order. This list, not the slots, is what gets sent or
     * passed on, and it is not capped at six.
     */
    private val selectedTagIds = ArrayList<Int>()
    private lateinit var binding: ActivityMakeFriendsAppealBinding
    /**
     * Id shown by each of the six slots, 0 until the slot is first filled. They are not reset when
     * a slot is cleared, so hideTagView checks the slot text before matching them, and removeTag
     * ignores 0.
     */
    private var tagOneId: Int = 0
    private var tagTwoId: Int = 0
    private var tagThreeId: Int = 0
    private var tagFourId: Int = 0
    private var tagFiveId: Int = 0
    private var tagSixId: Int = 0
    /**
     * Number of tags passed in through the intent, 0 otherwise; handed to the adapter when it is
     * first created.
     */
    private var totalTagCount: Int = 0
    private var tagAdapter: MakeFriendsTagAdapter? = null

    /**
     * Tags from the "tags" intent extra. Null selects the first-time flow (skip text, voice screen
     * next), and non-null selects the submit flow.
     */
    private var appealTags: ArrayList<AccompanyTagVoListBean>? = null
    /**
     * Set by any add or remove and never reset; drives refreshRightTitle and confirmExit.
     */
    private var hasSelectionChanged = false

    /**
     * Unchecks the id in every cached group and pushes the groups back to the adapter, so its
     * check marks match the slots. The groups are the objects GiftCache returns, so the cleared
     * flag stays on them until initTags resets the flags.
     */
    private fun removeTag(tagId: Int) {
        // Skips empty slots, whose id field is still 0.
        if (tagId <= 0) return
        val allGroups = GiftCache.getAccompanyTags()
        allGroups?.let { groups ->
            groups.forEach { group ->
                group.data.forEach { item ->
                    if (item.id == tagId) item.select = false
                }
            }
            tagAdapter?.updateData(groups)
        }
        // Removes by value (the first matching Int), not by index.
        selectedTagIds.remove(tagId)
        hasSelectionChanged = true
        refreshRightTitle()
    }

    /**
     * Without changes the screen closes at once. Otherwise a dialog asks: cancel only closes the
     * dialog and confirm finishes the activity.
     */
    private fun confirmExit() {
        if (hasSelectionChanged) {
            val simpleDialog = SimpleDialog(this)
            simpleDialog.apply {
                setTitleText(getString(R.string.edit_user_info_not_save))
                setMessageText(getString(R.string.appeal_whether_to_exit))
                setMessageCentered(true)
                setListener(object : NoopDialogListener() {
                    override fun onCancel() {
                        super.onCancel()
                        simpleDialog.dismiss()
                    }

                    override fun onConfirmed() {
                        super.onConfirmed()
                        finish()
                    }
                })
            }.show()
        } else {
            finish()
        }
    }

    private fun setupViews() {
        binding.includeTitleBar.btnBack.setButtonType(3)
        binding.includeTitleBar.tvTitle.setText(R.string.make_friends_card_appeal)
        binding.includeTitleBar.tvTitle.setTextColor(UiUtils.getColor(R.color.nx_m_color_text_1))
        // At start the action shows only in the first-time flow, with the skip text. In the submit
        // flow it stays hidden until refreshRightTitle shows it after a change. Either way a tap
        // runs submitAppeal, which needs at least one selected id.
        binding.includeTitleBar.tvRightTitle.isVisible = appealTags == null
        binding.includeTitleBar.tvRightTitle.setText(if (appealTags == null) R.string.skip else R.string.submit)
        binding.includeTitleBar.tvRightTitle.setTextColor(UiUtils.getColor(R.color.nx_m_color_text_1))
        binding.includeTitleBar.tvRightTitle.setOnClickListener { submitAppeal() }
        binding.includeTitleBar.btnBack.setOnClickListener { confirmExit() }
        // A sex value of 1 gets the man card with the woman voice button background; any other
        // value swaps both.
        if (UserSession.getSex() == 1) {
            binding.clMakeFriendsCard.setBackgroundResource(R.drawable.bg_make_friends_man_card)
            binding.btnMakeFriendsVoice.setBackgroundResource(R.drawable.bg_make_friends_woman_voice_btn)
        } else {
            binding.clMakeFriendsCard.setBackgroundResource(R.drawable.bg_make_friends_woman_card)
            binding.btnMakeFriendsVoice.setBackgroundResource(R.drawable.bg_make_friends_man_voice_btn)
        }
        binding.ivMakeFriendsOne.setOnClickListener(this)
        binding.ivMakeFriendsTwo.setOnClickListener(this)
        binding.ivMakeFriendsThree.setOnClickListener(this)
        binding.ivMakeFriendsFour.setOnClickListener(this)
        binding.ivMakeFriendsFive.setOnClickListener(this)
        binding.ivMakeFriendsSix.setOnClickListener(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Each slot's image removes that slot's tag. hideTagView first clears the slot so addTagView
     * can reuse it, then removeTag updates the cache, the adapter and selectedTagIds.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_make_friends_one -> {
                hideTagView(tagOneId)
                removeTag(tagOneId)
            }
            R.id.iv_make_friends_two -> {
                hideTagView(tagTwoId)
                removeTag(tagTwoId)
            }
            R.id.iv_make_friends_three -> {
                hideTagView(tagThreeId)
                removeTag(tagThreeId)
            }
            R.id.iv_make_friends_four -> {
                hideTagView(tagFourId)
                removeTag(tagFourId)
            }
            R.id.iv_make_friends_five -> {
                hideTagView(tagFiveId)
                removeTag(tagFiveId)
            }
            R.id.iv_make_friends_six -> {
                hideTagView(tagSixId)
                removeTag(tagSixId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMakeFriendsAppealBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before setupViews and initTags, which both branch on whether this list is null.
        appealTags = intent.getParcelableArrayListExtra("tags")
        setupViews()
        initTags(appealTags)
        // Registered here and unregistered in onDestroy, so the profile event reaches this screen
        // only while it exists.
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * submitAppeal does not finish the screen in the first-time flow, so apart from back
     * navigation a non-null event of this type is what closes it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onEventUpdateProfile(event: ProfileUpdateEvent?) {
        if (event == null) return
        finish()
    }

    /**
     * With no selection, both flows only show the same tip toast.
     */
    private fun submitAppeal() {
        if (appealTags == null) {
            if (selectedTagIds.size > 0) {
                // The id list goes out under the "label" extra, and this screen stays open.
                val intent = Intent(this, MakeFriendsVoiceActivity::class.java)
                intent.putExtra("label", selectedTagIds)
                startActivity(intent)
            } else {
                UiUtils.showToast(getString(R.string.make_friends_appeal_tips_one))
            }
        } else {
            if (selectedTagIds.size > 0) {
                val bean = AccompanyCardBody()
                bean.tag_ids = selectedTagIds
                bean.sex = UserSession.getSex()
                bean.nick_name = UserSession.getNickName()
                // Only onError and onSuccess act. An error toasts the returned message and keeps
                // the screen; success toasts and finishes.
                MakeFriendsAppealModel().submit(bean, object : ListCallback<Any>() {
                    override fun onError(message: String?, code: String?) {
                        ToastUtil.show(message)
                    }

                    override fun onSuccess(result: Any?) {
                        ToastUtil.show(getString(R.string.submit_success))
                        finish()
                    }

                    override fun onStart() {
                    }

                    override fun onFinish() {
                    }

                    override fun onCancel() {
                    }

                    override fun onComplete() {
                    }
                })
            } else {
                UiUtils.showToast(getString(R.string.make_friends_appeal_tips_one))
            }
        }
    }

    private fun refreshRightTitle() {
        // Once any change has happened the action stays visible. Before that this is not called,
        // so the state set by setupViews holds.
        binding.includeTitleBar.tvRightTitle.isVisible = hasSelectionChanged
    }

    /**
     * Builds one page title per cached group and fills the slots with the passed tags. It also
     * sets each cached item's select flag to whether its id was passed, so the adapter starts with
     * matching check marks. Example: passed ids 4 and 7 fill slots one and two, selectedTagIds
     * becomes [4, 7], totalTagCount becomes 2, and only items 4 and 7 are selected in the cache.
     */
    private fun initTags(tag: ArrayList<AccompanyTagVoListBean>?) {
        val allGroups = GiftCache.getAccompanyTags()
        val pageTitles = ArrayList<String>()
        allGroups?.forEach { group -> pageTitles.add(group.desc) }

        if (tag != null) {
            val tagIds = tag.map { it.id }
            tag.forEach { item ->
                addTagView(item.tag_name, item.id)
                selectedTagIds.add(item.id)
            }
            totalTagCount = tagIds.size
            allGroups?.forEach { group ->
                group.data.forEach { item ->
                    item.select = tagIds.contains(item.id)
                }
            }
        } else {
            // Clears flags left on the shared cached items by an earlier visit or removal.
            allGroups?.forEach { group ->
                group.data.forEach { item ->
                    item.select = false
                }
            }
        }
        setupTagPages(allGroups, pageTitles)
    }

    private fun setupTagPages(
        data: List<AccompanyTagsBean>?,
        titles: ArrayList<String>
    ) {
        // The adapter is made once, with the cached groups and totalTagCount. Later unchecks reach
        // it through updateData in removeTag.
        if (tagAdapter == null) {
            tagAdapter = MakeFriendsTagAdapter(data, totalTagCount)
        }
        binding.vpMineWishList.adapter = tagAdapter
        // Links the indicator tabs to the pager, one tab per group description in titles.
        CommonIndicatorBinder.bind(
            this,
            binding.magicIndicator,
            binding.vpMineWishList,
            titles,
            false,
            R.color.make_friends_tag_page_text_color,
            R.color.make_friends_tag_page_check_color,
            R.color.make_friends_tag_page_text_color,
            DensityUtil.dpToPx(this, 10f),
            null,
            -1
        )
        tagAdapter?.setOnTagCheckedListener(object : MakeFriendsTagAdapter.OnTagCheckedListener {
            override fun onTagChecked(tagId: Int, tagName: String, isChecked: Boolean) {
                // Ignores ids of 0 or less and empty names. An empty name would leave the slot
                // text empty, and empty text is what marks a slot as free.
                if (tagId > 0 && tagName.isNotEmpty()) {
                    if (isChecked) {
                        addTagView(tagName, tagId)
                        // Added to the list even when all six slots are taken and addTagView
                        // places nothing.
                        selectedTagIds.add(tagId)
                    } else {
                        hideTagView(tagId)
                        selectedTagIds.remove(tagId)
                    }
                    hasSelectionChanged = true
                    refreshRightTitle()
                }
            }
        })
    }

    // Clears the first filled slot that holds the given tag.
    private fun hideTagView(tagId: Int?) {
        // A slot counts as filled only while its text is non-empty. This keeps a stale id field
        // from matching a slot that was already cleared.
        if (binding.tvMakeFriendsTextOne.text.isNotEmpty()) {
            if (tagId == tagOneId) {
                // isInvisible keeps the slot's space in the layout, so the other slots do not
                // shift.
                binding.clMakeFriendsOne.isInvisible = true
                binding.tvMakeFriendsTextOne.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextTwo.text.isNotEmpty()) {
            if (tagId == tagTwoId) {
                binding.clMakeFriendsTwo.isInvisible = true
                binding.tvMakeFriendsTextTwo.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextThree.text.isNotEmpty()) {
            if (tagId == tagThreeId) {
                binding.clMakeFriendsThree.isInvisible = true
                binding.tvMakeFriendsTextThree.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextFour.text.isNotEmpty()) {
            if (tagId == tagFourId) {
                binding.clMakeFriendsFour.isInvisible = true
                binding.tvMakeFriendsTextFour.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextFive.text.isNotEmpty()) {
            if (tagId == tagFiveId) {
                binding.clMakeFriendsFive.isInvisible = true
                binding.tvMakeFriendsTextFive.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextSix.text.isNotEmpty()) {
            if (tagId == tagSixId) {
                binding.clMakeFriendsSix.isInvisible = true
                binding.tvMakeFriendsTextSix.text = ""
            }
        }
    }

    // Puts the tag into the first empty slot; nothing happens when all six are taken.
    private fun addTagView(tagName: String, tagId: Int) {
        // Slots fill by the first free one, not by selection order. Example: with ids 5 and 9 in
        // slots one and two, removing 5 and then checking 12 puts 12 in slot one.
        if (binding.tvMakeFriendsTextOne.text.isEmpty()) {
            binding.clMakeFriendsOne.isVisible = true
            binding.tvMakeFriendsTextOne.text = tagName
            tagOneId = tagId
        } else if (binding.tvMakeFriendsTextTwo.text.isEmpty()) {
            binding.clMakeFriendsTwo.isVisible = true
            binding.tvMakeFriendsTextTwo.text = tagName
            tagTwoId = tagId
        } else if (binding.tvMakeFriendsTextThree.text.isEmpty()) {
            binding.clMakeFriendsThree.isVisible = true
            binding.tvMakeFriendsTextThree.text = tagName
            tagThreeId = tagId
        } else if (binding.tvMakeFriendsTextFour.text.isEmpty()) {
            binding.clMakeFriendsFour.isVisible = true
            binding.tvMakeFriendsTextFour.text = tagName
            tagFourId = tagId
        } else if (binding.tvMakeFriendsTextFive.text.isEmpty()) {
            binding.clMakeFriendsFive.isVisible = true
            binding.tvMakeFriendsTextFive.text = tagName
            tagFiveId = tagId
        } else if (binding.tvMakeFriendsTextSix.text.isEmpty()) {
            binding.clMakeFriendsSix.isVisible = true
            binding.tvMakeFriendsTextSix.text = tagName
            tagSixId = tagId
        }
    }
}
