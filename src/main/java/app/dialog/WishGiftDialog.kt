/*
 * Bottom-anchored dialog in which the user picks one wished gift and a quantity, then hands both
 * to a GiftSelectListener. When the dialog is created, gift details come from GiftCache and are
 * filtered by the tabs of the GiftCombineV2Bean passed in. The result is shown in a ViewPager with
 * a page indicator, and the pager adapter's page-select callback fills the selected-gift fields.
 * Quantity comes from three fixed buttons (1, 10, 100) or from a CountSelectDialog opened by the
 * fourth button, whose callback writes a custom count. Confirm checks that both a gift and a
 * positive count are set before calling the listener and dismissing.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.lannenia.peanut.R
import app.ui.binding.WishListGiftDialogBinding
import app.ui.util.GiftCache
import app.lantaren.join.gift.adapter.GiftPagerAdapter
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.bean.GiftCell
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.view.indicator.CommonLinearIndicator
import common.CopyUtils
import app.core.common.toast.ToastUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/*
 * 许愿礼物选择弹窗，选择礼物及数量
 */
class WishGiftDialog(
    context: AppCompatActivity,
    private val mCombineBean: GiftCombineV2Bean?
) : ScreenDialog(context), View.OnClickListener {
    private val mBinding = WishListGiftDialogBinding.inflate(layoutInflater)
    private val activity = context
    /**
     * Selected-gift state, written only by the pager's page-select callback; a zero id or an empty
     * url or name counts as "no gift picked" and blocks confirm.
     */
    private var selectedUid: Long = 0
    private var selectedUrl: String = ""
    private var selectedName: String = ""
    /**
     * Price reported by the pager callback, passed unchanged to the listener as price.
     */
    private var selectedTotal = 0
    /**
     * Stays 0 until a quantity button or a custom count is chosen, so confirm is rejected until
     * then.
     */
    private var selectedCount = 0
    /**
     * If no listener is set, confirm still passes its checks and dismisses, but nobody is
     * notified.
     */
    private var selectListener: GiftSelectListener? = null
    /**
     * Items counted per page by countPages when sizing the indicator.
     */
    private val spanCount = 8

    /**
     * Full width, content height, pinned to the bottom of the screen.
     */
    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(true)
        // Runs after setContentView because it touches binding views and fills the pager.
        bindListeners()
    }

    fun bindListeners() {
        mBinding.selectWishNumber1Txt.setOnClickListener(this)
        mBinding.selectWishNumber2Txt.setOnClickListener(this)
        mBinding.selectWishNumber3Txt.setOnClickListener(this)
        mBinding.selectWishNumber4Layout.setOnClickListener(this)
        mBinding.wishGiftConfirmTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The gift is checked before the count; each failure shows a toast and leaves the
                // dialog open.
                if (selectedUid <= 0 || selectedUrl.isEmpty() || selectedName.isEmpty()) {
                    showMessage(context.getString(R.string.please_select_wish_gift))
                    return
                }
                if (selectedCount <= 0) {
                    showMessage(context.getString(R.string.please_select_number))
                    return
                }
                selectListener?.onGiftSelected(selectedUid, selectedCount, selectedUrl, selectedName, selectedTotal)
                dismiss()
            }
        })
        // With no cached combine info, loadGiftTabs is not called, so the pager stays empty, no
        // failure toast appears and no gift can be selected.
        val combineInfo = GiftCache.getGiftCombine()
        if (combineInfo != null) {
            loadGiftTabs(combineInfo.gifts)
        }
        mBinding.bottomCloseImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * Each fixed button highlights itself (color_c5451f text, bg_select_wish_number_1), resets the
     * other three to white text and bg_select_wish_number_2, and stores its count.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.select_wish_number_1_txt -> { //1
                mBinding.selectWishNumber1Txt.setTextColor(context.resources.getColor(R.color.color_c5451f))
                mBinding.selectWishNumber1Txt.setBackgroundResource(R.drawable.bg_select_wish_number_1)
                mBinding.selectWishNumber2Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber2Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.selectWishNumber3Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber3Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber4Layout.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                selectedCount = 1
            }
            R.id.select_wish_number_2_txt -> { //10
                mBinding.selectWishNumber1Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber1Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.selectWishNumber2Txt.setTextColor(context.resources.getColor(R.color.color_c5451f))
                mBinding.selectWishNumber2Txt.setBackgroundResource(R.drawable.bg_select_wish_number_1)
                mBinding.selectWishNumber3Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber3Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber4Layout.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                selectedCount = 10
            }
            R.id.select_wish_number_3_txt -> { //100
                mBinding.selectWishNumber1Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber1Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.selectWishNumber2Txt.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber2Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                mBinding.selectWishNumber3Txt.setTextColor(context.resources.getColor(R.color.color_c5451f))
                mBinding.selectWishNumber3Txt.setBackgroundResource(R.drawable.bg_select_wish_number_1)
                mBinding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.white))
                mBinding.selectWishNumber4Layout.setBackgroundResource(R.drawable.bg_select_wish_number_2)
                selectedCount = 100
            }
            // The count and highlight are not touched here; they change only in
            // countSelectCallback.onSelect, so closing the sub-dialog keeps the previous count.
            R.id.select_wish_number_4_layout -> { //其他数量
                val dialog = CountSelectDialog()
                dialog.setCallback(countSelectCallback)
                dialog.show(activity.supportFragmentManager, CountSelectDialog::class.java.simpleName)
            }
        }
    }

    //其他数量选择回调
    private val countSelectCallback: CountSelectListener = object : CountSelectListener {
        // Highlights the fourth button, shows the chosen count as its text, reveals its icon and
        // stores the count as given; the confirm check later rejects zero or negative values.
        override fun onSelect(count: Int) {
            mBinding.selectWishNumber1Txt.setTextColor(activity.resources.getColor(R.color.white))
            mBinding.selectWishNumber1Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
            mBinding.selectWishNumber2Txt.setTextColor(activity.resources.getColor(R.color.white))
            mBinding.selectWishNumber2Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
            mBinding.selectWishNumber3Txt.setTextColor(activity.resources.getColor(R.color.white))
            mBinding.selectWishNumber3Txt.setBackgroundResource(R.drawable.bg_select_wish_number_2)
            mBinding.tvSelectWishNumber4.setTextColor(activity.resources.getColor(R.color.color_c5451f))
            mBinding.selectWishNumber4Layout.setBackgroundResource(R.drawable.bg_select_wish_number_1)
            mBinding.tvSelectWishNumber4.setText(count.toString())
            mBinding.ivSelectWishNumber4.visibility = View.VISIBLE
            selectedCount = count
        }

        // Dismissing the count dialog, or its other action, leaves the current selection
        // unchanged.
        override fun onDismiss() {
        }

        override fun onOther() {
        }
    }

    fun setSelectListener(selectItemClick: GiftSelectListener) {
        selectListener = selectItemClick
    }

    fun showMessage(msg: String?) {
        ToastUtil.show(context, msg)
    }

    /**
     * Ceiling division by spanCount: 17 gifts give 17 / 8 = 2 plus 1 for the remainder, so 3
     * pages; 16 give exactly 2; 0 gives 0.
     */
    fun countPages(count: Int): Int {
        var pageCount = count / spanCount
        if (count % spanCount != 0) {
            pageCount += 1
        }
        return pageCount
    }

    /**
     * Builds one flat gift list, taking tab layout from mCombineBean and gift details from giftMap
     * keyed by gift id. Missing tabs or a null map show the load-failure toast and leave the pager
     * without an adapter.
     */
    private fun loadGiftTabs( giftMap: Map<Long, GiftBean>?) {
        val giftTabs = mCombineBean?.gift_tabs
        if (giftTabs == null || giftTabs.isEmpty() || giftMap == null) {
            showMessage(context.getString(R.string.gift_load_fail_text))
            return
        }
        val tabs: MutableList<GiftBean> = ArrayList()
        for (giftTab in giftTabs) {
            // Only the tabs named 礼物 and 礼盒 are used; every other tab is skipped.
            if ("礼物" != giftTab.name && "礼盒" != giftTab.name) {
                continue
            }
            val gifts: List<GiftCell>? = giftTab.gifts
            val beans: MutableList<GiftBean> = ArrayList()
            if (gifts == null || gifts.size == 0) {
                continue
            }
            for (gift in gifts) {                                                                   //从礼物配置信息Map中取出对应礼物的信息
                // Null cells, id 0 and ids absent from giftMap are skipped, so a tab that lists an
                // unknown gift simply omits it.
                if (gift == null || gift.id == 0L || !giftMap.containsKey(gift.id)) {
                    continue
                }
                // A null result from CopyUtils.copy drops the gift. Otherwise this cell's backpack
                // id, gift count and display count are set on the returned bean.
                val bean: GiftBean? = CopyUtils.copy(giftMap[gift.id])
                if (bean != null) {
                    bean.backPackId = gift.back_pack_id
                    bean.giftNum = gift.gift_num
                    bean.numShow = gift.num_show
                    beans.add(bean)
                }
            }                                                                                        //分类,选出同一类型的礼物(BOX、NORMAL)
            val result: MutableList<GiftBean> = ArrayList()
            for (bean in beans) {
                // A tab keeps only gifts of its own type: 礼物 keeps NORMAL and 礼盒 keeps BOX. A BOX
                // gift listed under 礼物, for example, is dropped.
                if ("礼物" == giftTab.name && "NORMAL" == bean.type) {
                    result.add(bean)
                } else if ("礼盒" == giftTab.name && "BOX" == bean.type) {
                    result.add(bean)
                }
            }
            // All kept gifts from both tabs are concatenated in tab order into the single list the
            // pager shows.
            tabs.addAll(result)
        }                                                                                            //为viewPager适配数据
        val giftAdapter = GiftPagerAdapter(tabs )
        mBinding.vpMineWishList.adapter = giftAdapter
        // This callback is the only source of the selected gift; the pager reports the id, url,
        // name and price.
        giftAdapter.setPageSelectListener(object : GiftPagerAdapter.GiftPageSelectListener {
            override fun onGiftPageSelected(id: Long, url: String, name: String, price: Int) {
                selectedUid = id
                selectedUrl = url
                selectedName = name
                selectedTotal = price
            }
        })
        setupIndicator(tabs, mBinding.vpMineWishList, mBinding.indicator)
    }

    /**
     * Shows the indicator only when there is more than one page. For example, 8 gifts make 1 page,
     * so it is hidden; 9 make 2, so two title views are bound to the pager. A null list returns
     * without changing visibility.
     */
    private fun setupIndicator(
        list: List<GiftBean>?, viewPager: ViewPager,
        indicator: MagicIndicator
    ) {
        if (list == null) {
            return
        }
        val totalPage = countPages(list.size)
        if (totalPage > 1) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = GiftIndicatorAdapter(totalPage, viewPager)
            commonNavigator.isAdjustMode = false
            indicator.navigator = commonNavigator
            ViewPagerHelper.bind(indicator, viewPager)
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }
    }

    interface GiftSelectListener {
        fun onGiftSelected(id: Long, count: Int, url: String, name: String, price: Int)
    }

    /**
     * Navigator adapter with one CommonLinearIndicator per page and no separate indicator, since
     * getIndicator returns null.
     */
    class GiftIndicatorAdapter(private val pageCount: Int, private val viewPager: ViewPager) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return pageCount
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }

        /**
         * The view is marked selected when the page equals the pager's current item at the moment
         * the view is created.
         */
        override fun getTitleView(context: Context, page: Int): IPagerTitleView {
            val indicator = CommonLinearIndicator(
                context, viewPager.getCurrentItem() == page,
                R.drawable.bg_gift_indicator_start,
                R.drawable.bg_gift_indicator_end, true
            )
            return indicator
        }
    }
}
