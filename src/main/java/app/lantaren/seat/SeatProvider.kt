/*
 * Renders voice-room seats and holds the binding logic that the game and host seat providers
 * reuse. convert hands each seat to SeatBinder.bindSeat. That sets speaker and mute state from the
 * status, shows rank or heat level, fills either the empty-seat placeholder or the occupant's
 * avatar and name, and ends with the contract icon and mic halo. convertPayloads applies partial
 * refreshes keyed by string payloads, so rank, heat, countdown and volume update without a full
 * rebind. Subclasses change only the view type, the layout and the two flags. Both SVGA callbacks
 * rely on view tags set by the binder.
 */
package app.lantaren.seat

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import app.core.main.account.UserSession
import app.ui.util.GiftCache
import app.ui.util.dpToPx
import app.ui.util.getDefaultPlaceholder
import app.ui.util.isSvgaUrl
import app.lantaren.join.CountDownManager
import app.lantaren.join.Rate
import app.lantaren.join.RateTable
import app.lantaren.join.LantaRenManager as VoiceRoomManager
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.common.bean.InitInfoBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 语音房间麦位提供者
 */
open class SeatProvider() : BaseItemProvider<LantaRenSeat, DefaultViewHolder>() {
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.room_seat_item
    }

    /**
     * gameMode stays false here; the two overridable flags decide whether the dress is shown and
     * whether heat level replaces rank. Taps on the avatar and on the empty-seat icon both reach
     * the adapter's child click listener.
     */
    override fun convert(helper: DefaultViewHolder, item: LantaRenSeat, position: Int) {
        SeatBinder.bindSeat(mContext, helper, item, position, showsAvatarDress = showsAvatarDress(), isCompacted = isCompact())
        helper.addOnClickListener(R.id.seatAvatarView, R.id.waitingSeatView)
    }

    @SuppressLint("SetTextI18n")
    override fun convertPayloads(
        helper: DefaultViewHolder, item: LantaRenSeat, position: Int, payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, position, payloads)
        // Payloads are matched as strings and applied in list order; unknown payloads are skipped.
        payloads.forEach {
            when (it) {
                "REFRESH_HEART_RATE" -> { //刷新排名
                    SeatBinder.bindRankText(position, helper)
                }
                "REFRESH_HEART_RATE_NINE" -> {   //刷新热度等级
                    SeatBinder.bindHeatLevel(position, helper)
                }
                "REFRESH_COUNTDOWN" -> { //刷新倒计时
                    SeatBinder.bindContribution(item, helper)
                }
                "REFRESH_VOLUME" -> { //刷新麦位音量
                    refreshVolume(helper, item)
                }
                "all_info" -> { //刷新所有信息
                    // A full rebind goes through convert, so the click listeners are registered
                    // again.
                    convert(helper, item, position)
                }
            }
        }
    }

    // 刷新音浪
    fun refreshVolume(helper: DefaultViewHolder, item: LantaRenSeat) {
        // Touches only the halo, so volume changes never reload the avatar or the labels.
        SeatBinder.bindMicHalo(helper, item)
    }

    /**
     * 紧凑模式下展示热度等级
     */
    open fun isCompact(): Boolean {
        // The default true makes the base provider show heat level instead of rank; game and host
        // seats return false.
        return true
    }

    /**
     * 是否展示头像装扮
     */
    open fun showsAvatarDress(): Boolean {
        // When this is false, occupied seats load the avatar with an empty dress; game seats
        // return false and the host seat true.
        return true
    }

    /**
     * Stateless helpers callable without a provider instance. They take any BaseViewHolder, and
     * gameMode is passed explicitly.
     */
    companion object SeatBinder {
        /**
         * 处理麦位上数据展示
         */
        fun bindSeat(
            mContext: Context,
            helper: BaseViewHolder,
            item: LantaRenSeat,
            position: Int,
            gameMode: Boolean = false,
            showsAvatarDress: Boolean = true,
            isCompacted: Boolean = false
        ) {
            val seatLabelFunc = SeatLabelFunction(gameMode, mContext)
            val status = item.status
            val user = item.user
            val avatarView = helper.getView<View>(R.id.seatAvatarView)

            // Status chooses speaker and wave visibility: 0 hides the speaker, 2 shows the wave, 3
            // and 4 hide both, and 5 to 7 show the speaker. Any other value leaves both as the
            // previous binding set them. The wave visibility set anywhere in bindSeat is later
            // replaced by bindMicHalo, which always sets it to VISIBLE or INVISIBLE.
            if (status == 0) {
                helper.setVisible(R.id.speaker, false)
            } else if (status == 2 ){
                helper.setVisible(R.id.speaker, false)
                    .setVisible(R.id.voiceWaveView, true)
            } else if (status == 3 || status == 4) {
                helper.setVisible(R.id.speaker, false)
                    .setVisible(R.id.voiceWaveView, false)
            } else if (status == 5 || status == 6 || status == 7) {
                helper.setVisible(R.id.speaker, true)
                    .setVisible(R.id.voiceWaveView, false)
            }

            // The muted look shows only when the seat is muted and the viewer is that user, the
            // room owner or an admin; other viewers see the speaker unselected.
            val isHostMuted =
                (item.isMute &&
                        (item.isSameAccount(UserSession.getAccount()) ||
                                VoiceRoomManager.getInstance().isRoomOwner() || VoiceRoomManager.getInstance().isRoomAdmin()))
            helper.getView<View>(R.id.speaker)?.isSelected = isHostMuted

            if (isCompacted) {
                //热度等级
                bindHeatLevel(position, helper)
            } else {
                //排名
                bindRankText(position, helper, gameMode)
            }
            //贡献值
            bindContribution(item, helper)
            // Empty seat: a blank mic_name falls back to SeatLabelFunction. For example, index 3
            // outside game mode gives "3号麦位".
            if (!(item.isOn)) { //无人
                helper
                    .setVisible(R.id.seatAvatarView, false)
                    .setVisible(R.id.voiceWaveView, false)
                    .setText(R.id.userNameView, if (item.mic_name.isNullOrBlank()){
                        seatLabelFunc.seatLabel(item.index)
                    } else{
                        item.mic_name
                    })
                    .setVisible(R.id.waitingSeatView, true)
                    .setVisible(R.id.seatExtraView, false)
                // Clearing the avatar keeps a recycled holder from showing the previous occupant's
                // face.
                if (avatarView is AvatarView){
                    avatarView.loadAvatar("","")
                }else if (avatarView is ImageView){
                    avatarView.setImageResource(0)
                }
                //如果是锁定状态需要显示相应的加锁图片
                if (status == 3) {
                    // In game mode, index 0 gets the host lock or host add icon and every other
                    // index the numbered ones; outside game mode, all seats share one lock and one
                    // add icon.
                    helper.setImageResource(
                        R.id.waitingSeatView, if (gameMode) (if (item.index == 0)
                            R.drawable.ic_room_mic_hoster_lock else R.drawable.ic_room_mic_number_lock
                                ) else R.drawable.ic_room_mic_lock)
                } else {
                    helper.setImageResource(
                        R.id.waitingSeatView, if (gameMode) (if (item.index == 0)
                            R.drawable.ic_room_mic_hoster else R.drawable.ic_room_mic_number
                                ) else R.drawable.ic_room_mic_add_small)
                }
            } else {
                // Occupied seat: in game mode every position except 0 shows the formatted seat
                // label with its position instead of the nickname. A missing user gives an empty
                // name.
                helper
                    .setVisible(R.id.seatAvatarView, true)
                    .setVisible(R.id.voiceWaveView, !item.isMuteLocal)
                    .setText(R.id.userNameView,
                        if (gameMode && position != 0) mContext.getString(R.string.game_voice_seat_label, position)
                        else user?.nick ?: "")
                    .setVisible(R.id.userNameView, true)
                    .setVisible(R.id.waitingSeatView, false)
                    .setImageResource(
                        R.id.waitingSeatView, 0
                    )

                if (avatarView is AvatarView){
                    avatarView.loadAvatar(user?.getAvatar(),if (showsAvatarDress) user?.avatar_dress else "")
                }else if (avatarView is ImageView){
                    ImageLoader2.getInstance().displayImage(mContext, avatarView, user?.avatar,
                        getDefaultPlaceholder()
                    )
                }

            }
            //加载契约标志
            loadContractIcon(mContext, item, helper)

            //显示或者关闭音浪
            bindMicHalo(helper, item)

            // In game mode the host wave shows only on the seat held by the signed-in user.
            if (gameMode) {
                helper.getView<View>(R.id.hostWaveView)?.visibility =
                    if (user?.uid == UserSession.getUid()) View.VISIBLE else View.GONE
            }
        }

        /**
         * 加载契约标志
         */
        fun loadContractIcon(mContext: Context, item: LantaRenSeat, helper: BaseViewHolder) {
            val user = item.user
            val contractIconView = helper.getView<ImageView>(R.id.iv_voice_room_seat_contract)
            val contractSVGAIconView = helper.getView<SVGAImageView>(R.id.svga_voice_room_seat_contract)
            // A layout lacking either contract view skips the contract icon entirely.
            if (contractIconView != null && contractSVGAIconView != null) {
                if (item.isOn) {
                    // A URL that isSvgaUrl accepts is parsed as SVGA. Anything else goes to the
                    // image loader, with the still view shown and the SVGA view removed.
                    if (isSvgaUrl(user?.contractIcon)) {
                        // For SVGA, visibility is switched in ContractIconCallback once parsing
                        // finishes. The tag marks the icon this holder currently expects.
                        contractSVGAIconView.tag = user?.contractIcon
                        SVGAParser.shareParser().decodeFromURL(URL(user?.contractIcon), ContractIconCallback(contractIconView, contractSVGAIconView))
                    }else{
                        contractIconView.visibility = View.VISIBLE
                        contractSVGAIconView.visibility = View.GONE
                        // Clearing the tag makes any SVGA parse still pending for this view
                        // discard its result.
                        contractSVGAIconView.tag = null
                        ImageLoader2.getInstance().loadImage(mContext,contractIconView,user?.contractIcon)
                    }
                } else {
                    helper
                        .setGone(R.id.iv_voice_room_seat_contract, false)
                        .setImageResource(R.id.iv_voice_room_seat_contract, 0)
                        .setGone(R.id.svga_voice_room_seat_contract, false)
                        .setImageResource(R.id.svga_voice_room_seat_contract, 0)
                    // An empty seat also clears the tag, so a pending contract animation for the
                    // previous occupant is dropped.
                    contractSVGAIconView.tag = null
                }
            }
        }

        //显示或者关闭音浪
        fun bindMicHalo(helper: BaseViewHolder, item: LantaRenSeat) {
            val svgaImageView = helper.getView<SVGAImageView>(R.id.voiceWaveView)
            if (!(item.isOn)) { //无人，关闭
                svgaImageView.stopAnimation(true)
                svgaImageView.stopAnimation()
                svgaImageView.tag = null
                svgaImageView.visibility = View.INVISIBLE
            } else {
                // The halo shows only while the occupant is not locally muted and the volume is
                // above 0. Otherwise it is paused and hidden but keeps its tag, so a later start
                // can reuse the loaded animation.
                if (!(item.isMuteLocal) && item.volume > 0) { //没有禁麦，开启
                    svgaImageView.visibility = View.VISIBLE
                    // An animation that is already running is left alone, so frequent volume
                    // refreshes don't restart it.
                    if (svgaImageView.isAnimating) return
                    // A custom mike_halo wins. Otherwise sex 1 picks the boy asset and any other
                    // value the girl asset.
                    val svgaName = if (item.user?.mike_halo.isNullOrEmpty()){
                        if (item.user?.sex == 1){ //男性
                            "voice_room_mic_active_boy.svga"
                        }else{  //女
                            "voice_room_mic_active_girl.svga"
                        }
                    }else{
                        item.user!!.mike_halo
                    }
                    if (svgaImageView.tag != svgaName) {    //避免重复加载
                        val parser = SVGAParser.shareParser()
                        val callback = MicHaloCallback(svgaImageView)
                        // Names starting with http are decoded from the network, all others from
                        // the app assets.
                        if (svgaName.startsWith("http")) {
                            parser.decodeFromURL(URL(svgaName), callback)
                        } else {
                            parser.decodeFromAssets(svgaName, callback)
                        }
                        // The tag is set before parsing completes, so a refresh during parsing
                        // takes the startAnimation branch instead of parsing the same name again.
                        svgaImageView.tag = svgaName
                    } else {
                        svgaImageView.startAnimation()
                    }
                } else {
                    svgaImageView.pauseAnimation()
                    svgaImageView.visibility = View.INVISIBLE
                }
            }
        }


        fun bindContribution(item: LantaRenSeat?, helper: BaseViewHolder) {
            val mUser = item?.user
            if (mUser != null) {
                // Shows the remaining count that CountDownManager keeps for the occupant's uid.
                // For example, 12 shows "12", while null, zero or negative hides the view, as does
                // an empty seat.
                val contribution = CountDownManager.getRemainingCount(mUser.uid)
                if (contribution != null && contribution > 0) {
                    helper.setVisible(R.id.contribution_view, true)
                        .setText(R.id.contribution_view, contribution.toString())
                } else if (contribution == null || contribution <= 0) {
                    helper.setVisible(R.id.contribution_view, false)
                }
            } else {
                helper.setVisible(R.id.contribution_view, false)
            }
        }
        /**
         * 原九宫格位排名
         */
        fun bindRankText(position: Int, helper: BaseViewHolder,gameMode:Boolean = false){
            // A rate with text always wins. Otherwise game-mode position 0 is removed from the
            // layout with setGone, and every other case is only hidden, so it keeps its space.
            val rate: Rate? = RateTable.getRate(position)
            if (rate != null && !rate.rateStr.isNullOrEmpty()) {
                helper.setVisible(R.id.heart_rate_view, true)
                    .setText(R.id.heart_rate_view, rate.rateStr)
                return
            }else if (gameMode && position == 0){
                helper.setGone(R.id.heart_rate_view, false)
                return
            }
            helper.setVisible(R.id.heart_rate_view, false)
        }
        /**
         * 热度 9宫格位
         */
        fun bindHeatLevel(position: Int, helper: BaseViewHolder) {
            val rate: Rate? = RateTable.getRate(position)
            // Without rate text the whole level layout is hidden, its image cleared and the method
            // returns; everything below runs only with a rate.
            if (rate != null && !rate.rateStr.isNullOrEmpty()) {
                helper.setVisible(R.id.heart_level_layout, true)
                    .setText(R.id.heart_rate_view, rate.rateStr)
            } else {
                helper.setVisible(R.id.heart_level_layout, false)
                    .setImageResource(R.id.heart_level_img, 0)
                return
            }

            var hlImg = R.drawable.ic_hl_1
            val heatLevelImg = helper.getView<LottieAnimationView>(R.id.heart_level_img)
            var chosen = -1
            // Only a rate marked isMax gets a level image. For example, rateLong 1200 with no
            // configured levels chooses 2 and the ic_hl_4 background.
            if (rate.isMax) {
                val initInfo: InitInfoBean? = GiftCache.getInitInfo()
                if (initInfo != null && initInfo.heat_level != null && initInfo.heat_level.size > 0) {
                    // The loop keeps the last index whose threshold rateLong reaches: levels [100,
                    // 500, 2000] and a rate of 800 give 1. An index above 3 falls to the else
                    // branch below.
                    for (n in initInfo.heat_level.indices) {
                        val factor: Int = initInfo.heat_level[n]
                        if (rate.rateLong >= factor) {
                            chosen = n //通过区间确定等级
                        }
                    }
                } //未配置等级区间时使用默认等级分级
                else if (rate.rateLong >= 3000) {
                    chosen = 3
                } else if (rate.rateLong >= 1000) {
                    chosen = 2
                } else if (rate.rateLong >= 500) {
                    chosen = 1
                } else if (rate.rateLong >= 100) {
                    chosen = 0
                }

                heatLevelImg?.visibility = View.VISIBLE
                when (chosen) {
                    0 -> {
                        heatLevelImg?.setImageResource(R.drawable.ic_heart_level_one)
                        hlImg = R.drawable.ic_hl_1
                    }
                    1 -> {
                        heatLevelImg?.setImageResource(R.drawable.ic_heart_level_one)
                        hlImg = R.drawable.ic_hl_3
                    }
                    2 -> {
                        heatLevelImg?.setImageResource(R.drawable.ic_heart_level_one)
                        hlImg = R.drawable.ic_hl_4
                    }
                    3 -> {
                        // Level 3 plays the Lottie heart from the hg assets folder instead of a
                        // static image.
                        heatLevelImg?.setImageAssetsFolder("hg/images")
                        heatLevelImg?.setAnimation("hg/heart_hg.json")
                        heatLevelImg?.playAnimation()
                        hlImg = R.drawable.ic_hl_4
                    }
                    else -> {
                        heatLevelImg?.setImageResource(R.drawable.ic_room_mic_number_one)
                        hlImg = R.drawable.ic_hl_1
                    }
                }
            } else {
                heatLevelImg?.visibility = View.GONE
            }
            val heatLevelText = helper.getView<TextView>(R.id.heart_rate_view)
            // Non-max rates get a leading drawable and 8 dp of left padding in the text; max rates
            // get neither.
            heatLevelText?.setCompoundDrawablesWithIntrinsicBounds(
                if (rate.isMax) 0 else R.drawable.ic_room_mic_number_one, 0, 0, 0
            )
            heatLevelText?.setPadding((if (rate.isMax) 0 else dpToPx(8)), 0, dpToPx(8), 0)
            // The background stays ic_hl_1 unless a max rate chose a higher level.
            helper.getView<View>(R.id.heart_level_layout)?.setBackgroundResource(hlImg)
        }

    }

    /**
     * Plays the parsed halo on the view it was created for. It does not compare tags, so a
     * completed parse always lands on that view.
     */
    class MicHaloCallback(val svgaImageView: SVGAImageView) : SVGAParser.ParseCompletion
        {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageView.setVideoItem(videoItem)
                svgaImageView.startAnimation()
            }

            override fun onError() {

            }
        }
    /**
     * Usable wherever an (Int) -> String is expected; invoke just delegates to seatLabel.
     */
    class SeatLabelFunction(val gameMode: Boolean, val mContext: Context) : (Int) -> String {
        override fun invoke(index: Int): String {
            return seatLabel(index)
        }

        fun seatLabel(index: Int): String {
            // A negative index gives an empty label. In game mode every other index shows the same
            // waiting string. Outside game mode index 0 is the host seat, and for example index 2
            // gives "2号麦位".
            if (index < 0) {
                return ""
            }
            if (index == 0) {
                return if (gameMode) {
                    mContext.getString(R.string.waiting_on_wheat)
                } else {
                    "主持麦位"
                }
            }
            return if (gameMode) mContext.getString(
                R.string.waiting_on_wheat
            ) else "${index}号麦位"
        }

    }
    /**
     * Built right after loadContractIcon sets the tag to the new icon URL, so the captured tag
     * identifies this request. Results arriving after the view was rebound to another icon or
     * cleared are ignored.
     */
    class ContractIconCallback(
        private val contractIconView: ImageView?,
        private val contractSVGAIconView: SVGAImageView?
    ) : SVGAParser.ParseCompletion
    {
        // The icon the SVGA view expected when parsing began.
        private val expectedTag = contractSVGAIconView?.tag

        override fun onComplete(videoItem: SVGAVideoEntity) {
            if (contractSVGAIconView?.tag != expectedTag) return
            contractIconView?.visibility = View.GONE
            contractSVGAIconView?.visibility = View.VISIBLE
            contractSVGAIconView?.setImageDrawable(SVGADrawable(videoItem))
            contractSVGAIconView?.startAnimation()
        }

        // Both views are hidden, so a failed parse shows no contract icon.
        override fun onError() {
            if (contractSVGAIconView?.tag != expectedTag) return
            contractIconView?.visibility = View.GONE
            contractSVGAIconView?.visibility = View.GONE
        }
    }
}
