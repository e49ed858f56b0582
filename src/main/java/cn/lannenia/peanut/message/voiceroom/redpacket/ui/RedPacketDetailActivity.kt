/*
 * Shows one red packet's details. onCreate first reads the packet info, diamond number and status
 * from the intent. initView then fills the header with the sender's name, avatar and either the
 * diamond count or a looted-all marker. Finally the presenter is asked for the detail and answers
 * through showRedPacketDetail, which sets the hint line and installs a detail fragment. The intent
 * must carry the packet info, because both initView and the request dereference it with !!.
 */
package cn.lannenia.peanut.message.voiceroom.redpacket.ui

import android.os.Bundle
import android.view.View
import app.core.main.databinding.RedPacketDetailBinding
import app.core.main.message.voiceroom.redpacket.fragment.RedPacketDetailFragment
import app.core.main.message.voiceroom.redpacket.presenter.RedPacketDetailPresenter
import app.core.main.message.voiceroom.redpacket.view.RedPacketDetailView
import app.core.util.StatusBarUtils
import shared.media.image.ImageLoader
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 红包详情
 */
@Route(path = "/chat/red_packet_detail")
class RedPacketDetailActivity : MVPBaseActivity<RedPacketDetailPresenter, RedPacketDetailView>(), RedPacketDetailView {
    /**
     * The Parcelable passed under "red_packet_info". It is read once in onCreate and used for the
     * header and every request.
     */
    private var redPacketInfo: RedPacketInfoBean? = null
    private var diamondNumber: Int = 0
    /**
     * Only the value 1 changes the header. Any other value, including the default 0, shows the
     * diamond count.
     */
    private var redPacketStatus: Int = 0

    /**
     * The binding is lazy, so inflation happens on first use, which is setContentView in onCreate.
     */
    private val binding: RedPacketDetailBinding by lazy {
        RedPacketDetailBinding.inflate(layoutInflater)
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun isEventBusEnabled(): Boolean = false

    override fun getPresenterClass(): Class<RedPacketDetailPresenter> = RedPacketDetailPresenter::class.java

    override fun getViewClass(): Class<RedPacketDetailView> = RedPacketDetailView::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // These extras must be read before initView, because it uses all three.
        redPacketInfo = intent.getParcelableExtra("red_packet_info")
        diamondNumber = intent.getIntExtra("red_packet_diamond_number", 0)
        redPacketStatus = intent.getIntExtra("RED_PACKET_STATUS", 0)//0 开抢，1 抢完
        initView()
        getRedPacketDetailData()
    }


    private fun getRedPacketDetailData() {
        // Requests the detail for this packet's id. The result arrives asynchronously in
        // showRedPacketDetail.
        presenter.getRedPacketDetail(redPacketInfo!!.id, 1, 0, false)
    }


    /**
     * 获取到红包详情
     */
    override fun showRedPacketDetail(detailBean: RedPacketDetailBean?, isLuckyOk: Boolean) {
        // When the detail is null, the header stays as initView set it, with no hint text and no
        // fragment.
        if (detailBean == null) {
            return
        }
        // The hint resource is formatted with number, amount and receive_number, in that order.
        binding.redPacketHint.text = getString(R.string.red_packet_dialog_content, detailBean.number, detailBean.amount, detailBean.receive_number)
        supportFragmentManager.beginTransaction().let {
            val fragment = RedPacketDetailFragment()
            val bundle = Bundle()
            bundle.putLong("red_packet_id", redPacketInfo!!.id)
            bundle.putParcelable("red_packet_detail_list", detailBean)
            fragment.arguments = bundle
            // replace swaps out any fragment already in the container instead of stacking a new
            // one on top.
            it.replace(R.id.fl_red_packet_detail_container, fragment, fragment.javaClass.name)
            it.commit()
        }
    }

    private fun initView() {
        // Sizes the spacer view to the status bar height so the header sits below it. If
        // layoutParams is null, this step is skipped.
        binding.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.redPacketName.text = getString(R.string.red_packet_detail_top_title, redPacketInfo!!.nick_name)
        ImageLoader.getInstance().load(this, binding.ivAvatar, redPacketInfo!!.avatar)
        // Status 1 hides the diamond count and shows the looted-all view. Any other status does
        // the reverse and prints diamondNumber, so a missing extra shows "0".
        if (redPacketStatus == 1) {
            binding.tvDiamondCount.visibility = View.GONE
            binding.redPacketLootAll.visibility = View.VISIBLE
        } else {
            binding.redPacketLootAll.visibility = View.GONE
            binding.tvDiamondCount.visibility = View.VISIBLE
            binding.tvDiamondCount.text = "$diamondNumber"
        }
    }

    override fun showError(e: String?) {

    }


}
