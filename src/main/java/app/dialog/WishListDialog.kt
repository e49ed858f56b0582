/*
 * Bottom dialog for editing a voice-room wish list of up to three gift wishes and turning it on or
 * off, then posting the result to the wish save endpoint. initWishList copies the given
 * WishListInfoBean into wishItems, padding it with an empty item that serves as the add button,
 * and shows the items in a three-column grid. Adding goes through WalletGiftSender and a
 * WishGiftDialog picker, and removing goes through the adapter listener; both rebuild
 * wishConfigBody with updateWishValue and enable saving. The flags canAddItem, canSave,
 * hasWishList and isGiftReady are shared by these paths. They decide whether the add item must be
 * put back and whether saving asks for confirmation first.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import cn.lannenia.peanut.R
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.ui.binding.MineWishListDialogBinding
import app.core.main.feature.gift.WalletGiftSender
import app.lantaren.join.wish.adapter.WishListAdapter
import app.util.ClickUtils
import app.common.json.GsonUtil
import app.common.ResponseCallback
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.common.toast.ToastUtil
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.bean.WishConfigBody
import cn.lannenia.peanut.bean.WishListInfoBean
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import app.base.request.RequestHelper

/**
 * 许愿池设置弹窗
 * */
class WishListDialog(mActivity: AppCompatActivity, data: WishListInfoBean?) : ScreenDialog(mActivity) {

    /**
     * Inflated at construction and set as the content view in onCreate.
     */
    private val binding = MineWishListDialogBinding.inflate(layoutInflater)
    private val activity = mActivity
    /**
     * Passed to both the save request and the gift loading call.
     */
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(activity)
    private val roomType = "VOICE_ROOM"
    /**
     * Backing list of the grid: gift wishes, plus at most one add item whose gift is null.
     */
    private val wishItems = ArrayList<WishListInfoBean.WishVoListBean>()
    /**
     * Reused list that updateWishValue clears, refills and assigns into wishConfigBody.
     */
    private val wishConfigList = ArrayList<WishConfigBody.WishConfigListBean>()
    private var wishConfigBody = WishConfigBody()
    /**
     * Initial switch state from the loaded data (wish_status 0); the switch listener compares the
     * current switch against it.
     */
    private var wishEnabled = false
    /**
     * True means wishItems holds no add item, so a removal must append one; false means one is
     * already present.
     */
    private var canAddItem = true
    private var canSave = false
    /**
     * True when the dialog opened with at least one existing wish; together with isGiftReady it
     * decides whether saving asks for confirmation.
     */
    private var hasWishList = false
    private val wishInfo: WishListInfoBean? = data
    /**
     * Copied from hasWishList after each add or remove, so confirmation is shown only once an
     * existing list has been edited.
     */
    private var isGiftReady = false

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)

        setupClickListeners()
        initWishList()
        // Runs after initWishList while canSave is still false, so the save button starts
        // disabled.
        updateSaveButton()
    }

    private fun setupClickListeners() {
        binding.tvMineWishSave.setOnClickListener {
            // Saving after editing the gifts of an existing list asks for confirmation first;
            // other saves, such as toggling only the switch, submit at once.
            if (hasWishList && isGiftReady) {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                val dialog = SimpleDialog(mContext)
                dialog.setTitleText(context.getString(R.string.text_make_wish))
                dialog.setMessageText(context.getString(R.string.text_wish_alert))
                dialog.setConfirmText(context.getString(R.string.text_confirm))
                dialog.setCancelText(context.getString(R.string.text_cancel))
                dialog.setMessageCentered(true)
                dialog.setListener(object : DefaultDialogListener() {
                    override fun onCancel() {
                        dialog.dismiss()
                    }

                    override fun onConfirmed() {
                        submitWish()
                    }
                })
                dialog.show()
            } else {
                submitWish()
            }
        }

        binding.scWishSwitch.setOnClickListener {
            // Once canSave is true this check is skipped, and nothing sets canSave back to false.
            if (!canSave) {
                // 依据开关是否不一致判断是否处于可保存状态
                canSave = binding.scWishSwitch.isChecked != wishEnabled
                updateSaveButton()
            }
        }
    }

    private fun submitWish() {
        // A checked switch maps to wish_status 0 and an unchecked one to 1, the same encoding
        // initWishList reads.
        wishConfigBody.wish_status = if (!binding.scWishSwitch.isChecked) 1 else 0
        val params = RequestParamsBuilder.Builder().build(activity)
        // The body carries whatever wish_config_list updateWishValue last assigned, with the
        // status set above.
        val body = GsonUtil.toJson(wishConfigBody)
        RequestHelper.request(
            lifecycleProvider,
            ApiRequestBuilder.builder()
                .post(ApiConfigure.WISH_SAVE_URL, body, params, ClassTypeParser(String::class.java)),
            object : ResultCallback<String>() {

                override fun onError(apiError: ApiError?) {
                    val errorMessage: String? = apiError?.message
                    // A null or empty error message falls back to the generic server error text.
                    val msg: String = if (!errorMessage.isNullOrEmpty()) {
                        errorMessage
                    } else {
                        context.getString(R.string.server_error)
                    }
                    showToast(msg)
                }

                // Success toasts and closes the dialog; on error the dialog stays open.
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    val msg: String = context.getString(R.string.save_succeed)
                    showToast(msg)
                    dismiss()
                }
            })
    }

    private fun initWishList() {
        val mineWish = WishListInfoBean.WishVoListBean()
        // Null data and an empty wish list both end with a single add item and hasWishList false.
        if (null != wishInfo) {
            wishEnabled = wishInfo?.wish_status == 0
            binding.scWishSwitch.isChecked = wishEnabled
            // 如果没有许愿信息 默认展示添加按钮
            if (null != wishInfo?.wish_vo_list && wishInfo?.wish_vo_list!!.size > 0) {
                // 如果长度小于3，需要在数组末尾填充添加按钮，否则不做处理
                if (wishInfo?.wish_vo_list!!.size < 3) {
                    // Appends the add item to the list inside the passed-in WishListInfoBean
                    // itself. For example, two wishes become [A, B, add], and canAddItem turns
                    // false.
                    wishInfo!!.wish_vo_list!!.add(wishInfo?.wish_vo_list!!.size, mineWish)
                    wishItems.clear()
                    wishItems.addAll(wishInfo!!.wish_vo_list!!)
                    updateWishValue(wishItems)
                    canAddItem = false
                } else {
                    // Three or more wishes are copied without an add item, leaving canAddItem true
                    // so that the first removal restores one.
                    wishItems.clear()
                    wishItems.addAll(wishInfo!!.wish_vo_list!!)
                    updateWishValue(wishItems)
                }
                hasWishList = true
            } else {
                wishItems.add(mineWish)
                canAddItem = false
                hasWishList = false
            }
        } else {
            wishItems.add(mineWish)
            canAddItem = false
            hasWishList = false
        }

        // Three columns, matching the limit of three wishes.
        binding.rvMineWishList.layoutManager = GridLayoutManager(context, 3)
        val adapter = WishListAdapter(context, wishItems)
        binding.rvMineWishList.adapter = adapter
        // The listener holds this adapter so that each edit can push the updated wishItems back to
        // it.
        adapter.setListener(WishItemListener(adapter))
    }


    /**
     * Sums wish_count times gift price over the entries that have a gift, skipping the add item,
     * and rebuilds the gift id and count pairs that are sent on save. For example, 2 × 10 plus 1 ×
     * 5 gives 25. With no gifts or a zero total, the empty-price text is shown.
     */
    fun updateWishValue(wishVoList: List<WishListInfoBean.WishVoListBean>) {
        var value: Int = 0
        wishConfigList.clear()
        for (wishVo in wishVoList) {
            if (wishVo.gift != null) {
                value += wishVo.wish_count * wishVo.gift.price
                val wishConfigListBean = WishConfigBody.WishConfigListBean()
                wishConfigListBean.gift_id = wishVo.gift.id
                wishConfigListBean.wish_count = wishVo.wish_count
                wishConfigList.add(wishConfigListBean)
            }
        }
        wishConfigBody.wish_config_list = wishConfigList
        if (value > 0) {
            binding.tvMineWishListValue.text = value.toString()
        } else {
            binding.tvMineWishListValue.text = context.getString(R.string.text_price_empty)
        }
    }

    /**
     * Enabled uses red text and disabled uses grey; the enabled state follows canSave alone.
     */
    private fun updateSaveButton() {
        if (canSave) {
            binding.tvMineWishSave.isEnabled = true
            binding.tvMineWishSave.setTextColor(activity.resources.getColor(R.color.color_red_ff4f3d))
        } else {
            binding.tvMineWishSave.isEnabled = false
            binding.tvMineWishSave.setTextColor(activity.resources.getColor(R.color.color_4f4d48))
        }
    }

    private inner class WishItemListener(private val adapter: WishListAdapter) : WishListAdapter.Listener {
        override fun onItemRemoved(gift: WishListInfoBean.WishVoListBean?) {
            // Removing from a full list, where canAddItem is true, appends an add item: [A, B, C]
            // minus B gives [A, C, add].
            gift?.let {
                wishItems.remove(it)
                updateWishValue(wishItems)
                if (canAddItem) {
                    val addGiftItem: WishListInfoBean.WishVoListBean = WishListInfoBean.WishVoListBean()
                    wishItems.add(addGiftItem)
                    canAddItem = false
                }
                adapter.setData(wishItems)
                // Any removal enables saving.
                canSave = true
                updateSaveButton()
                isGiftReady = hasWishList
            }
        }

        override fun onAddClicked() {
            if (ClickUtils.isFastClick()) return
            // Loads the gift data for the VOICE_ROOM type; the picker opens from onGiftLoaded.
            WalletGiftSender.send(mContext, lifecycleProvider, roomType, 0L, WishCombineCallback())
        }

        private inner class WishCombineCallback : ResponseCallback<GiftCombineV2Bean>() {
            /**
             * Every load error shows the generic server error text, whatever apiError contains.
             */
            override fun onError(apiError: ApiError) {
                val msg: String = context.getString(R.string.server_error)
                showToast(msg)
            }

            override fun onGiftLoaded(data: GiftCombineV2Bean?) {
                data?.let {
                    val pickerDialog = WishGiftDialog(activity, it)
                    pickerDialog.show()
                    // The listener is set after show; a selection then arrives in
                    // GiftSelectCallback.
                    pickerDialog.setSelectListener(GiftSelectCallback())
                }
            }

            override fun onComplete() {
            }

            private inner class GiftSelectCallback : WishGiftDialog.GiftSelectListener {
                override fun onGiftSelected(
                    giftId: Long,
                    combine: Int,
                    mGiftUrl: String,
                    mGiftName: String,
                    mGiftPrice: Int
                ) {
                    // The new gift is inserted before the last item, the add item. For example,
                    // [A, B, add] becomes [A, B, C, add]; at size four the add item is dropped,
                    // giving [A, B, C] and canAddItem true.
                    if (wishItems.size <= 3) {
                        //当选择的礼物与最后一个添加按钮进行交换
                        val giftItem: WishListInfoBean.WishVoListBean = WishListInfoBean.WishVoListBean()
                        val giftBean: GiftBean = GiftBean()
                        giftBean.id = giftId
                        giftBean.icon = mGiftUrl
                        giftBean.name = mGiftName
                        giftBean.price = mGiftPrice
                        giftItem.receive_count = 0
                        giftItem.wish_count = combine
                        giftItem.gift = giftBean
                        wishItems.add(wishItems.size - 1, giftItem)
                        if (wishItems.size == 4) {
                            wishItems.removeAt(wishItems.size - 1)
                            // 列表已满，移除了添加按钮，删除礼物时需补回
                            canAddItem = true
                        }
                        adapter.setData(wishItems)
                    }
                    // The total and the save state are refreshed even when the size check skipped
                    // the insertion.
                    updateWishValue(wishItems)
                    canSave = true
                    updateSaveButton()
                    isGiftReady = hasWishList
                }
            }
        }
    }

    /**
     * Shared by the save callbacks and the gift loading error to toast with this dialog's context.
     */
    fun showToast(msg: String) {
        ToastUtil.show(context, msg)
    }

}
