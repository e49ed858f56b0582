/*
 * Builds a user's gift wall screen: it requests the wall for the "uid" argument, fills the header
 * with avatar, nickname and tip text, and sets up two tabs, a gift list and a gift-suit list. Each
 * tab gets its slice of the response plus uid and is_myself as arguments. Loading, empty and error
 * states are switched on the bound views, and the error view retries the same request. The fetched
 * wall is kept so that a first-time gift reported by GiftSentEvent from another source can raise
 * the count in the tip text, re-highlight it and post a GiftWallCountEvent.
 */
package app.contract

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.base.mvp.BaseFragment
import app.base.request.RequestHelper
import app.image.ImageLoader2
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.ui.binding.ProfileBinding as LayoutFragmentGiftWallBinding
import app.base.pager.FragmentPagerItemsBuilder
import app.util.tab.TabPagerAdapter
import app.ui.util.dpToPx
import app.ui.util.getDefaultPlaceholder
import app.ui.util.getThumbnailUrl
import app.ui.util.setupTabIndicator
import app.core.util.KeyboardUtil
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftWallBean
import event.GiftSentEvent
import event.GiftWallCountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftWallFragment : BaseFragment() {
    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: LayoutFragmentGiftWallBinding
    /**
     * Tab titles in pager order, with index 0 for the gift list and index 1 for the suit list;
     * setupTabIndicator reads the same list.
     */
    val titles = arrayListOf<String>("", "")

    companion object {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call sets up the error view again, shows the loader and re-reads uid from arguments, so
     * the retry listener can simply call it again.
     */
    private fun loadGiftWall() {
        binding.emptyView.setErrorText(getString(R.string.load_failed_tap_to_retry))
        binding.emptyView.setErrorIcon(R.drawable.default_state_ic_no_data)
        binding.emptyView.setOnErrorCLickListener { loadGiftWall() }
        binding.loadView.showLoading()
        uid = arguments?.getLong("uid") ?: 0
        val builder = RequestParamsBuilder()
        builder.put("target_uid", uid)
        val params = builder.build(mContext)
        val request = ApiRequestBuilder.instance().get(
            ApiConfigure.GIFT_WALL,
            params,
            ClassTypeParser(GiftWallBean::class.java)
        )
        RequestHelper.request(this, request, object : ResultCallback<GiftWallBean>() {
            override fun onSuccess(giftWall: GiftWallBean) {
                super.onSuccess(giftWall)
                val giftGroups = giftWall.gift_groups
                // Stored before the empty check, so the event handler can still see a wall that
                // has no gifts.
                this@GiftWallFragment.giftWall = giftWall
                val gifts = giftWall.gifts
                // The empty state appears only when both gift_groups and gifts are null or empty;
                // one non-empty list is enough to show the header and tabs.
                if (giftGroups == null || giftGroups.isEmpty()) {
                    if (gifts == null || gifts.isEmpty()) {
                        binding.appBar?.visibility = View.GONE
                        binding.loadView.hideLoading()
                        binding.emptyView.showEmpty()
                        return
                    }
                }
                binding.appBar?.visibility = View.VISIBLE
                bindWall(giftWall)
                binding.loadView.hideLoading()
                binding.emptyView.hideEmpty()
            }

            // Failure reuses the empty view, whose error text and retry listener were set at the
            // start of this load.
            override fun onFailure(error: ApiError) {
                super.onFailure(error)
                binding.appBar?.visibility = View.GONE
                binding.loadView.hideLoading()
                binding.emptyView.showEmpty()
            }
        })
    }

    /**
     * Last loaded wall; it is null until the first success, and while it is null the event handler
     * does nothing.
     */
    private var giftWall: GiftWallBean? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftSentEvent?) {
        // Ignores events from this class. Only a gift's first receipt (isFirst) can change the
        // count, and the tip must have non-blank text and exactly one highlight part.
        if (event != null && event.source != GiftWallFragment::class.java) {
            if (event.isFirst && giftWall != null && giftWall!!.tip_text != null && giftWall!!.tip_text.hl_parts != null && giftWall!!.tip_text.hl_parts.size == 1 && giftWall!!.tip_text.text != null && !giftWall!!.tip_text.text.isBlank()) {
                var lightPart = ""
                var newCount = 0
                // The tip text is rewritten through the pattern's capture groups 1 to 3: group 2
                // is parsed as a number and increased, so a captured 3 becomes 4, and lightPart
                // becomes group 1 followed by that number.
                val text = giftWall!!.tip_text.text.replace(
                    "".toRegex()
                ) {
                    var result = it.value
                    if (it.groupValues.isNotEmpty()) {
                        newCount = it.groupValues[2].toInt() + 1
                        lightPart = it.groupValues[1] + newCount
                        result = it.groupValues[1] + newCount + it.groupValues[3]
                    }
                    result
                }
                // lightPart stays empty when nothing matched, so the text, highlight and count
                // event change only after a match.
                if (lightPart.length > 0) {
                    // Other subscribers get the new count before the local tip is updated.
                    EventBus.getDefault().post(GiftWallCountEvent(newCount))
                    giftWall!!.tip_text.text = text
                    // The single highlight part is replaced so that the highlighted span follows
                    // the new number.
                    giftWall!!.tip_text.hl_parts.set(0, lightPart)
                    binding.tvLight.text = KeyboardUtil.highlight(
                        mContext,
                        giftWall!!.tip_text.text,
                        giftWall!!.tip_text.hl_parts,
                        R.color.color_FF6460,
                        giftWall!!.tip_text.hl_color
                    )
                }
            }
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val appCompatActivity = activity as AppCompatActivity
    }

    /**
     * Read from arguments on each load and passed on to both tabs.
     */
    var uid: Long = 0
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutFragmentGiftWallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before loading; onDestroyView holds the matching unregister.
        EventBus.getDefault().register(this)
        loadGiftWall()
    }

    /*
     * 设置头部用户信息及礼物分页
    */
    private fun bindWall(bean: GiftWallBean) {
        // Header fields change only when the response includes user_info or tip_text; otherwise
        // the views keep their earlier values.
        bean.user_info?.let {
            ImageLoader2.getInstance().load(context, binding.ivAvatar, getThumbnailUrl(it.avatar), getDefaultPlaceholder())
            binding.tvNick.text = it.nick_name
        }
        bean.tip_text?.let {
            binding.tvLight.text = it.text
        }
        // Both tab bundles carry the same uid and is_myself. The gift tab gets gifts under
        // "gift_list", and the suit tab gets gift_groups under "gift_suit", the key
        // GiftSuitFragment reads.
        val creator = FragmentPagerItemsBuilder(mContext)
        val bundleGifts = Bundle()
        bundleGifts.putParcelableArrayList("gift_list", bean.gifts)
        bundleGifts.putLong("uid", uid)
        bundleGifts.putBoolean("is_myself", arguments?.getBoolean("is_myself") ?: false)
        val bundleGiftGroups = Bundle()
        bundleGiftGroups.putParcelableArrayList("gift_suit", bean.gift_groups)
        bundleGiftGroups.putLong("uid", uid)
        bundleGiftGroups.putBoolean("is_myself", arguments?.getBoolean("is_myself") ?: false)
        creator.add(titles.get(0), GiftListFragment::class.java, bundleGifts)
        creator.add(titles.get(1), GiftSuitFragment::class.java, bundleGiftGroups)
        // Each successful load sets a new adapter on the pager and returns to the first tab.
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, creator.create())
        binding.viewPager.currentItem = 0
        // context!! throws if this runs while the fragment is detached; titles must match the
        // pager's pages in count and order.
        context!!.setupTabIndicator(titles, binding.viewPager, binding.magicIndicator, dpToPx(40), false, normalColor = R.color.text_color_CCFFFFFF, selectedColor = R.color.text_color_9A5387, normalSize = 17f, selectedSize = 16f)
    }
}
