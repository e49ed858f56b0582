/*
 * Shows a paged list of room members, with one VoiceSeatWaitListFragment page per tab. Ids and
 * options arrive through the constructor and the setters before showing. They are written to the
 * saved state and read back in onCreate. onViewCreated then picks the tabs from roomType and
 * builds the pager adapter on the child fragment manager. The window is forced to full width and a
 * fixed height.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.ui.binding.TabPagerBinding as DialogLantaRenUserBinding
import app.ui.util.dpToPx
import app.lantaren.join.VoiceSeatWaitListFragment
import cn.lannenia.peanut.R
import common.DensityUtil
import common.dialog.BaseDialogFragment
import app.core.common.fragment.FragmentPagerItems
import app.util.tab.TabPagerAdapter
import app.core.common.indicator.binder.CommonIndicatorBinder

/**
 * The ids, the head count, the room type and the setting flag are saved with the dialog's state, so a
 * dialog that the system makes again (with no arguments) shows the same lists.
 */
class LantaRenUserDialog(
  private var recordId: Long = 0,
  private var roomId: Long = 0,
  private var chatId: Long = 0,
  private var onlineNum: Int = 0
) : BaseDialogFragment() {

  /**
   * Set through setRoomType before showing. 2 gives three tabs, 1 gives two, and anything else
   * gives the single online page.
   */
  private var roomType: Int = 0
  private lateinit var mBinding: DialogLantaRenUserBinding
  /**
   * Only the single-page case passes this flag on; the tab cases always pass true.
   */
  private var showSetting = false
  /**
   * Titles and types are paired by index, so the two lists in each pair must keep the same length
   * and order.
   */
  private val titles = arrayListOf("管理员", "黑名单", "在线列表")
  private val types = arrayListOf("manager", "blacklist", "online")
  private val blackListTitle = arrayListOf("黑名单", "在线列表")
  private val blackListType = arrayListOf("blacklist", "online")

  fun setRoomType(type: Int) {
    this.roomType = type
  }

  fun enableSetting() {
    this.showSetting = true
  }

  fun setShowSetting(show: Boolean) {
    this.showSetting = show
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs only when there is saved state; the keys match those written in onSaveInstanceState.
    savedInstanceState?.run {
      recordId = getLong("recordId")
      roomId = getLong("roomId")
      chatId = getLong("chatId")
      onlineNum = getInt("onlineNum")
      roomType = getInt("roomType")
      showSetting = getBoolean("showSetting")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putAll(bundleOf("recordId" to recordId, "roomId" to roomId, "chatId" to chatId,
      "onlineNum" to onlineNum, "roomType" to roomType, "showSetting" to showSetting))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    mBinding = DialogLantaRenUserBinding.inflate(inflater)
    return mBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val creator = FragmentPagerItems.FragmentPagerItemsBuilder(activity)
    // The indicator is bound only for the tab cases. The single-page case shows the online count
    // text instead.
    if (roomType == 2) {
      CommonIndicatorBinder.bind(
        context,
        mBinding.indicator, mBinding.viewPager, titles,
        false, R.color.color_333333, DensityUtil.dp2px(context, 0f)
      )
      titles.forEachIndexed { index, item ->
        creator.add(
          item,
          VoiceSeatWaitListFragment::class.java,
          bundleOf(
            "recordId" to recordId, "roomId" to roomId, "chatId" to chatId,
            "type" to types[index], "showSetting" to true
          )
        )
      }
    } else if (roomType == 1) {
      CommonIndicatorBinder.bind(
        context,
        mBinding.indicator, mBinding.viewPager,
        blackListTitle, false, R.color.color_333333, DensityUtil.dp2px(context, 0f)
      )
      blackListTitle.forEachIndexed { index, item ->
        creator.add(
          item,
          VoiceSeatWaitListFragment::class.java,
          bundleOf(
            "recordId" to recordId, "roomId" to roomId, "chatId" to chatId,
            "type" to blackListType[index], "showSetting" to true
          )
        )
      }
    } else {
      // onlineNum is shown as given at construction or restore and is not refreshed here.
      mBinding.tvOnlineNum.text = "在线人数：${onlineNum}人"
      creator.add(
        "在线列表",
        VoiceSeatWaitListFragment::class.java,
        bundleOf(
          "recordId" to recordId, "roomId" to roomId, "chatId" to chatId,
          "type" to "online", "showSetting" to showSetting
        )
      )
    }
    // childFragmentManager keeps the page fragments owned by this dialog rather than by the
    // activity.
    mBinding.viewPager.adapter =
      TabPagerAdapter(childFragmentManager, creator.create())
  }

  override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
    super.onWindowAttributesChanged(attributes)
    // Width fills the screen and height is fixed at 510 dp converted to pixels, whatever the
    // content.
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
    attributes.height = dpToPx(510)
  }

  override fun getLayoutId(): Int {
    // Matches the TabPagerBinding inflated in onCreateView, imported here under the dialog's
    // alias.
    return R.layout.tab_pager
  }

}
