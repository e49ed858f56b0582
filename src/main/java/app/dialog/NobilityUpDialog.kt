/*
 * Shows a full-screen, non-cancelable celebration of a nobility upgrade built from the attachment.
 * The companion show replaces any instance already shown under the class-name tag, onCreateView
 * hands over the lazily inflated binding, and onActivityCreated then fills the view through
 * setupNobilityView and wires the close icon. The view shows a title, a privilege banner whose
 * selected page drives the name and description texts, a level animation decoded from assets, and
 * a link that opens a route for the privileges.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.ui.binding.NobilityBannerBinding
import app.ui.util.dpToPx
import cn.lannenia.im.custom.command.NobilityUpMsgAttachment
import cn.lannenia.peanut.bean.BannerBean
import deeplink.route.RouteNavigator
import common.DensityUtil
import base.VoiceRoomActions
import common.dialog.BaseDialogFragment
import app.api.ApiConfigure
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import cn.lannenia.peanut.R

class NobilityUpDialog(val attachment: NobilityUpMsgAttachment?) : BaseDialogFragment() {

    /**
     * Lazy, so it inflates on first access from onCreateView.
     */
    val binding by lazy { NobilityBannerBinding.inflate(layoutInflater) }

    companion object {
        fun show(mNobilityUpMsgAttachment: NobilityUpMsgAttachment,mFragmentManager: FragmentManager){
            // Any instance already shown under this tag gets dismissAllowingStateLoss() before the new one takes the
            // same tag.
            val last = mFragmentManager.findFragmentByTag(NobilityUpDialog::class.java.name)
            (last as? NobilityUpDialog)?.dismissAllowingStateLoss()
            val dialog = NobilityUpDialog(mNobilityUpMsgAttachment)
            // show() commits a fragment transaction, which can throw once the manager's state is
            // saved; the error is printed and no dialog appears.
            try {
                dialog.show(mFragmentManager, NobilityUpDialog::class.java.name)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        // No layout id, because the content view comes from the binding in onCreateView.
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps do not close the dialog; the close icon calls dismiss().
        isCancelable = false
        setupNobilityView()
        binding.closeIcon.setOnClickListener { dismiss() }
    }

    /**
     * Stretches the window to fill the screen, centered.
     */
    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    fun setupNobilityView() {
        if (attachment == null) dismiss()
        binding.lookPrivilegeTxt.setOnClickListener {
            RouteNavigator.openRoute(
                attachment!!.schema.takeIf {
                    it.isNotEmpty()
                } ?: ApiConfigure.EventType.DEFAULT_NOBILITY_SCHEMA
            )
        }
        binding.nobilityTitleTxt.text = attachment?.text
        attachment?.noble_privileges?.let { list ->
            if (list.size > 0) {
                // Builds one BannerBean per privilege, in list order, each holding a single image
                // URL; this keeps banner page i matched to list[i] in onPageSelected.
                ArrayList<BannerBean>().apply {
                    val banners = this
                    list.forEachIndexed { _, sourceListBean ->
                        ArrayList<String>().apply {
                            add(sourceListBean.image_url)
                            val images = this
                            BannerBean().apply {
                                this.images = images
                                banners.add(this)
                            }
                        }
                    }
                }.let { data ->
                    VoiceRoomActions.applyRoundCorner(binding.banner, DensityUtil.dip2px(context,9f), R.color.nobility_banner_bg)
                    // Adjusts the banner's indicator row only when its layout params are
                    // FrameLayout params: centered horizontally, no end margin, 7dp from the
                    // bottom.
                    view?.let { (it.findViewById<View>(R.id.ll_indicators) as LinearLayout).layoutParams }.let {
                        if (it is FrameLayout.LayoutParams) {
                            it.gravity = Gravity.CENTER_HORIZONTAL
                            it.marginEnd = 0
                            it.bottomMargin = dpToPx(7)
                        }
                    }
                    binding.banner.setImages(data)
                    binding.banner.setImageLoader(NobilityBannerLoader())
                    binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                        override fun onPageSelected(rank: Int) {
                            // Relies on the one-to-one page order built above; for example, page 2
                            // shows the name and desc of the third privilege.
                            list[rank].let { bean ->
                                binding.nobilityTitleHintTxt.text = bean.name
                                binding.nobilityContentTxt.text = bean.desc
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {}

                    })
                    binding.banner.startAutoPlay()
                }
            }
        }
        // A non-empty level shows the animation and its background image; an empty level hides
        // both.
        attachment!!.level.let { mLevel ->
            if (mLevel.isNotEmpty()) {
                binding.nobilitySvga.visibility = View.VISIBLE
                binding.iconBgImg.visibility = View.VISIBLE
                binding.nobilitySvga.setLoops(-1)
                val parser: SVGAParser = SVGAParser.shareParser()
                // Decoding is asynchronous; on success the drawable is set and started, and on
                // error nothing happens, so the view stays visible with no animation.
                parser.decodeFromAssets(getSvgaAssetName(mLevel),object :SVGAParser.ParseCompletion{
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.nobilitySvga.setImageDrawable(
                            SVGADrawable(videoItem)
                        )
                        binding.nobilitySvga.startAnimation()
                    }

                    override fun onError() {

                    }

                },null)
            } else {
                binding.nobilitySvga.visibility = View.GONE
                binding.iconBgImg.visibility = View.GONE
            }
        }
        // INVISIBLE rather than GONE keeps the space the Lottie view takes after it ends.
        binding.lottieAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.lottieAnim.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Maps level names exactly and case-sensitively to asset file names; any other value, such as
     * "knight" in lower case, yields an empty name.
     */
    fun getSvgaAssetName(level: String): String {
        return when (level) {
            "KNIGHT" -> "noble_level_knight.svga"
            "VISCOUNT" -> "noble_level_viscount.svga"
            "DUKE" -> "noble_level_duke.svga"
            "EARL" -> "noble_level_earl.svga"
            "KING" -> "noble_level_king.svga"
            "MARQUIS" -> "noble_level_marquis.svga"
            "MONARCH" -> "noble_level_monarch.svga"
            else -> ""
        }
    }
}
