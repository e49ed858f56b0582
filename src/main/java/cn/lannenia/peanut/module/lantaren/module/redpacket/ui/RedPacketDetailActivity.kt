/*
 * A red-packet detail screen reached by router path. onCreate reads the packet info, diamond count
 * and status from intent extras, and the extras must come first because initView and
 * loadRedPacketDetail both read those fields. initView draws the header, and loadRedPacketDetail
 * asks the presenter for the detail. On success, a summary line is shown and a
 * RedPacketDetailFragment carrying the whole detail bean is put into the container; on failure,
 * only the header stays.
 */
package cn.lannenia.peanut.module.lantaren.module.redpacket.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean

import com.alibaba.android.arouter.facade.annotation.Route

import shared.media.image.ImageLoader
import app.core.common.StatusBarUtil
import app.core.main.account.AccountManager
import app.core.main.databinding.ActivityRedPacketDetailBinding
import app.core.main.feature.room.packet.detail.fragment.RedPacketDetailFragment
import app.core.main.feature.room.packet.detail.presenter.RedPacketDetailPresenter
import app.core.main.feature.room.packet.detail.view.RedPacketDetailView

/**
 * @Description 红包详情
 */
@Route(path = "/chat/red_packet_detail")
class RedPacketDetailActivity : MVPBaseActivity<RedPacketDetailPresenter, RedPacketDetailView>(), RedPacketDetailView {
    /**
     * The binding is inflated on first use, which happens in onCreate through setContentView.
     */
    val binding by lazy { ActivityRedPacketDetailBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<RedPacketDetailPresenter> {
        return RedPacketDetailPresenter::class.java
    }

    override fun getViewClass(): Class<RedPacketDetailView> {
        return RedPacketDetailView::class.java
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // If an extra is missing, the info stays null and the diamond count and status fall back
        // to 0.
        redPacketInfo = intent.getParcelableExtra("red_packet_info")
        diamondNumber = intent.getIntExtra("red_packet_diamond_number", 0)
        redPacketStatus = intent.getIntExtra("RED_PACKET_STATUS", 0)
        initView()
        loadRedPacketDetail()
    }

    fun initView() {
        // The placeholder view is sized to the status bar height; this goes with
        // useDefaultStatusBar returning false.
        val layoutParams = binding.viewStatusBar.layoutParams
        if (layoutParams != null) {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        if (redPacketInfo != null) {
            // A GIFT_RAIN packet shows the light image, its t text (or a default title when that
            // is empty) and the current user's avatar. Any other type shows the sender's nickname
            // and avatar.
            if (redPacketInfo?.type == "GIFT_RAIN") {
                binding.ivRedPacket.setImageResource(R.drawable.ic_red_packet_light)
                binding.redPacketName.text = if (redPacketInfo?.t.isNullOrEmpty()) getString(R.string.default_red_packet_t) else redPacketInfo?.t
                ImageLoader.getInstance().displayImage(this, binding.ivAvatar, AccountManager.getAvatar())
            } else {
                binding.ivRedPacket.setImageResource(R.drawable.red_packet_dark)
                binding.redPacketName.text = getString(R.string.amount, redPacketInfo?.nick_name)
                ImageLoader.getInstance().displayImage(this, binding.ivAvatar, redPacketInfo?.avatar)
            }
        }
        // Status 1 shows the all-claimed view in place of the count. Any other status shows
        // diamondNumber, so a missing extra shows 0.
        if (redPacketStatus == 1) {
            binding.tvDiamondCount.visibility = View.GONE
            binding.redPacketLootAll.visibility = View.VISIBLE
        } else {
            binding.redPacketLootAll.visibility = View.GONE
            binding.tvDiamondCount.visibility = View.VISIBLE
            binding.tvDiamondCount.text = diamondNumber.toString()
        }
    }

    fun loadRedPacketDetail() {
        // This needs the red_packet_info extra; if it is null, the !! throws before any request is
        // made.
        presenter.getRedPacketDetail(redPacketInfo!!.id, 1, 0, false)
    }

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun onRedPacketDetailFailed(message: String?) {}

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onRedPacketDetailSuccess(info: RedPacketDetailBean?, isShowMax: Boolean) {
        if (info == null) return
        // The summary line is formatted from the detail's number, amount and receive_number, in
        // that order.
        binding.redPacketHint.text = getString(R.string.red_packet_send_info, info.number, info.amount, info.receive_number)
        val sfManager = supportFragmentManager
        val ft = sfManager.beginTransaction()
        val redPacketDetailFragment: Fragment = RedPacketDetailFragment()
        val bundle = Bundle()
        bundle.putLong("red_packet_id", redPacketInfo?.id!!)
        bundle.putParcelable("red_packet_detail_list", info)
        redPacketDetailFragment.arguments = bundle
        // replace swaps out whatever the container holds, so a second success swaps in a new
        // fragment instead of stacking one on top.
        ft.replace(R.id.fl_view_container, redPacketDetailFragment, redPacketDetailFragment.javaClass.name)
        ft.commit()
    }

    /**
     * These fields are set only in onCreate, from the intent.
     */
    var redPacketInfo: RedPacketInfoBean? = null
    var diamondNumber: Int = 0
    var redPacketStatus: Int = 0
}
