/*
 * A full-screen panel of actions for the current LantaRen room, built as a BaseDialogFragment
 * around its own view binding. onViewCreated reads the room info from LantaRenManager, fills
 * rvList with three fixed menu items and sends a RoomEnterRequest. A non-null result fills the
 * banner and the flow-room list, each only when its data is non-empty. Taps on both lists reach
 * onItemClick, which tells the adapters apart by type. A menu item goes to handleMenuItem, a flow
 * room is posted as NewRoom on EventBus, and either tap dismisses the panel.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.ui.binding.DialogLantaRenMoreBinding
import app.ui.common.BannerClickListener
import app.ui.loader.BannerImageLoader as ImageLoader
import app.ui.util.createDividerDecoration
import app.ui.util.dpToPx
import app.lantaren.join.LantaRenManager
import app.lantaren.join.RoomEnterRequest
import app.lantaren.seat.TypedItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenFlowBean
import cn.lannenia.peanut.bean.LantaRenListBean
import cn.lannenia.peanut.dialog.ReportDialog
import cn.lannenia.peanut.message.voiceroom.adapter.FlowRoomQuitAdapter
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSetAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import common.dialog.BaseDialogFragment
import app.ui.common.ResultCallback
import app.common.track.EventTracker
import deeplink.route.DeepLinkHandler
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus

class LantaRenMoreDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {
  /**
   * Read once in onViewCreated; when null, ids fall back to 0L and the close action takes the
   * non-anchor branch.
   */
  private var roomCombineInfo: LantaRenCombineInfo? = null
  private lateinit var mBinding: DialogLantaRenMoreBinding
  private lateinit var adapter: LantaRenSetAdapter
  /**
   * The type string, not the list position, selects the action in handleMenuItem.
   */
  private val menuItems by lazy {
    mutableListOf<TypedItem>().apply {
      add(TypedItem(R.mipmap.icon_room_jubao, "举报", "report"))
      add(TypedItem(R.mipmap.icon_room_zuixiaohua, "最小化", "minimize"))
      add(TypedItem(R.mipmap.icon_room_guanbifanghua, "退出房间", "close"))
    }
  }

  /**
   * dismissDialog runs even when the item is null or the adapter matches neither type; for close,
   * the anchor's prompt is shown before the panel goes away.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    if (adapter is LantaRenSetAdapter) {
      val item = adapter.data[position] ?: return
      handleMenuItem(item)
    } else if (adapter is FlowRoomQuitAdapter) {
      val item = adapter.data[position] ?: return
      EventBus.getDefault().post(NewRoom(item.voice_room_id))
    }
    dismissDialog()
  }

  /**
   * The view comes from the binding inflated in onCreateView below, not from this id.
   */
  override fun getLayoutId(): Int {
    return 0
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // mBinding is lateinit and set only here, so showRoomFlow and showBanners work only after the
    // view is created; here they run from the request callback started in onViewCreated.
    mBinding = DialogLantaRenMoreBinding.inflate(inflater)
    return mBinding.root
  }

  fun showRoomFlow(list: ArrayList<LantaRenListBean>?) {
    if (list == null || list.isEmpty()) {
      return
    }
    mBinding.roomFlowLl.visibility = View.VISIBLE
    val flowRoomQuitAdapter: BaseQuickAdapter<LantaRenListBean, DefaultViewHolder> = FlowRoomQuitAdapter(list)
    mBinding.roomList.adapter = flowRoomQuitAdapter
    // Each call adds another divider decoration; here it is called once per request result.
    context?.let { mBinding.roomList.addItemDecoration(it.createDividerDecoration(10, false)) }
    flowRoomQuitAdapter.onItemClickListener = this
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    roomCombineInfo = LantaRenManager.instance.getCombineInfo()
    mBinding.close.setOnClickListener { dismissDialog() }
    adapter = LantaRenSetAdapter(menuItems)
    adapter.onItemClickListener = this
    mBinding.rvList.adapter = adapter
    // asSpace makes the divider a blank gap, sized to 30 dp, between menu items.
    val spaceDecoration = context!!.dividerBuilder()
    spaceDecoration.asSpace()
    spaceDecoration.size(dpToPx(30))
    mBinding.rvList.addItemDecoration(spaceDecoration.build())

    val request = RoomEnterRequest(context!!)
    // When no voice room is known, 0L is still sent as the id.
    val lantaRenId = roomCombineInfo?.voice_room?.voice_room_id ?: 0L
    request.request(lantaRenId, object : ResultCallback<LantaRenFlowBean> {
      override fun onResult(result: LantaRenFlowBean?) {
        // A null result leaves both the banner and flow sections untouched.
        result?.let {
          showBanners(it.ad_list)
          showRoomFlow(it.flow)
        }
      }
    })
  }

  fun showBanners(adList: ArrayList<BannerBean>?) {
    if (adList.isNullOrEmpty()) {
      return
    }
    mBinding.bannerParent.visibility = View.VISIBLE
    mBinding.banner.setDatas(adList)
    mBinding.banner.setImageLoader(object : ImageLoader<NetImageView> {
      override fun displayImage(context: Context, path: Any, simple: Boolean, imageView: NetImageView) {
        ImageLoader2.getInstance().load(context, imageView, path)
      }
      override fun createImageView(context: Context): RoundedImageView {
        // Each banner page is a RoundedImageView with radius 24, center-cropped.
        var imageView = RoundedImageView(context)
        imageView?.setRadius(24)
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView!!
      }
    })
    mBinding.banner.setBannerClickListener(object : BannerClickListener {
      override fun onBannerClick(position: Int) {
        // Dismisses first, then follows the tapped banner's link; an out-of-range position or a
        // throwing handler is caught and only printed.
        try {
          dismissDialog()
          var item = adList[position]
          DeepLinkHandler.handleLink(item.link, null)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    })
    mBinding.banner.start()
  }

  fun handleMenuItem(item: TypedItem) {
    when (item.type) {
      "report" -> {
        EventTracker.track(context, -201, 25)
        var time = System.currentTimeMillis()
        // The owner uid goes as a string, or null when unknown; the live record and voice room ids
        // fall back to 0L.
        ReportDialog.show(
          time,
          activity?.supportFragmentManager,
          roomCombineInfo?.room_owner?.uid?.toString(),
          "LantaRen",
          0,
          roomCombineInfo?.live_record?.live_record_id ?: 0L,
          roomCombineInfo?.voice_room?.voice_room_id ?: 0L,
          null
        )
      }
      "minimize" -> {
        EventTracker.track(context, -202, 25)
        // Minimizing finishes the host activity without quitting the room.
        activity?.finish()
      }
      "close" -> {
        EventTracker.track(context, -203, 25)
        // An anchor must confirm through a non-cancelable prompt. Everyone else leaves at once
        // with different quitRoom flags.
        if (roomCombineInfo?.isAnchor() == true) {
          // activity!! throws if the fragment is no longer attached.
          val dialog = SimpleDialog(activity!!)
          dialog.setTitleText("温馨提示")
          dialog.setMessageText("关闭后用户将无法进入你的房间，确认关闭房间？")
          dialog.setMessageCentered(true)
          dialog.setConfirmText("关闭")
          dialog.setCancelText("取消")
          dialog.setListener(object : DefaultDialogListener() {
            // Only confirmation is overridden, so cancelling leaves the room open.
            override fun onConfirmed() {
              LantaRenManager.instance.quitRoom(true, false)
            }
          })
          dialog.setCancelableFlag(false)
          dialog.show()
        } else {
          LantaRenManager.instance.quitRoom(false, true)
        }
      }
      else -> {
      }
    }
  }

  /**
   * Each time the attributes change, size and animation are forced to full screen and
   * dialogSignWindowAnim, replacing the incoming values.
   */
  override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    attributes.windowAnimations = R.style.dialogSignWindowAnim
  }
}
