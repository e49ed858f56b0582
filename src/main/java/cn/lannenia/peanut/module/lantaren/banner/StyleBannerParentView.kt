/*
 * Hosts a banner pager whose pages are built per banner with an optional style looked up by banner
 * id, and lets the whole strip fold between two heights. bindBanners wires the pager: its loader
 * creates styled page views and subscribes them to a shared Observable kept in a view tag, the
 * add-view listener binds each page's BannerBean, and clicks and page selections are tracked and
 * routed. The fold control resizes this view and broadcasts the new folded state through that
 * Observable to the subscribed pages. updateDynamicBanner swaps the style map and rebinds the
 * pages currently present, so it only has an effect after bindBanners has filled the pager.
 */
package cn.lannenia.peanut.module.lantaren.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import cn.lannenia.base.view.banner.view.BannerViewPager
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.module.voiceroom.banner.AStyleView

import app.ui.common.BannerClickListener as OnBannerClickListener
import lib.app.base.widget.banner.loader.BannerViewLoader
import app.common.track.EventTracker
import app.ui.binding.LayoutStyleBannerBinding
import lib.app.main.scheme.SchemeRouter
import lib.app.main.util.ResUtil

import java.util.Observable

import kotlin.math.abs

class StyleBannerParentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutStyleBannerBinding

    /**
     * Becomes true on the first bindBanners call and is never reset in this class.
     */
    var mInit = false

    init {
        binding = LayoutStyleBannerBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private var downY = 0
    private var downX = 0

    private var touchListener: OnTouchListener? = null

    /**
     * Claims the gesture only for moves that are more vertical than horizontal, leaving horizontal
     * swipes to the pager; e.g. down at (100, 200) and move to (110, 240) gives dx 10 and dy 40,
     * so it intercepts. Raw screen coordinates keep the offsets independent of child positions.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val nowY = ev.rawY.toInt()
        val nowX = ev.rawX.toInt()
        when (ev.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                downX = 0
                downY = 0
            }
            MotionEvent.ACTION_DOWN -> {
                downY = nowY
                downX = nowX
                // The listener set through setOnTouchListener sees ACTION_DOWN here even when a
                // child consumes the rest of the gesture.
                touchListener?.onTouch(this, ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = nowY - downY
                val dx = nowX - downX
                val absX = abs(dx)
                val absY = abs(dy)
                // Equal distances, including a move with no displacement, return false and the
                // event stays with the children.
                return absX < absY
            }
        }
        return false
    }

    override fun performClick() = super.performClick()

    /**
     * Keeps its own reference so onInterceptTouchEvent can forward the down event.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        touchListener = l
    }

    /**
     * Kept in a view tag rather than a field; the loader and listeners read this property on each
     * call, so a map replaced by updateDynamicBanner is used for pages created afterwards.
     */
    private var allDynamicBanner: Map<String, DynamicBannerBean>?
        get() = getTag(R.id.banner_style) as? Map<String, DynamicBannerBean>
        set(value) {
            setTag(R.id.banner_style, value)
        }

    fun bindBanners(adList: ArrayList<BannerBean>, map: Map<String, DynamicBannerBean>?) {
        this.mInit = true
        allDynamicBanner = map
        binding.viewPager.setIndicatorGravity(6)
        binding.viewPager.setImages(adList)

        // Reused from the tag when bindBanners runs again, so observers registered in an earlier
        // bind stay on the same Observable the fold control notifies.
        val observable = getTag(R.id.observable) as? Observable ?: BannerObservable().also { this.setTag(R.id.observable, it) }

        binding.viewPager.setImageLoader(object : BannerViewLoader<View> {
            // The style is found by the banner's id as a string; a path that is not a BannerBean
            // uses id 0, and a missing map or entry passes a null style.
            override fun createView(context: Context, path: Any) = AStyleView.createStyleView(
                    context,
                    allDynamicBanner
                            ?.get(((path as? BannerBean)?.id ?: 0L).toString())?.banner_style).also {
                // java.util.Observable ignores an observer already in its list, so this call plus
                // the attach callback keeps a single registration.
                observable.addObserver(it)
                // Stays subscribed only while attached, so views the pager drops stop being notified.
                it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        observable.addObserver(it)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        observable.deleteObserver(it)
                    }
                })
            }

            override fun displayView(context: Context, path: Any, isNet: Boolean, imageView: View) {

            }

        })

        binding.viewPager.setOnBannerListener(object : OnBannerClickListener {
            override fun onBannerClick(i: Int) {
                try {
                    // A position outside adList throws and is caught, so nothing is tracked or
                    // routed for it.
                    val bannerBean = adList[i]
                    EventTracker.trackClick(context, bannerBean.id, 21)
                    SchemeRouter.handleScheme(bannerBean.link, null)
                } catch (e: Exception) {

                }
            }
        })
        // Pages carry their BannerBean in the R.id.data tag; only pages that are AStyleView get
        // bound, with their matching style entry or null.
        binding.viewPager.setOnAddViewListener { view ->
            (view.getTag(R.id.data) as? BannerBean)?.let { b ->
                (view as? AStyleView)?.bindBanner(b, allDynamicBanner?.get(b.id.toString()))
            }
        }
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {

            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(i: Int) {
                try {
                    val bannerBean = adList[i]
                    // Records an exposure each time a page becomes selected, using the same catch
                    // for out-of-range positions as clicks.
                    EventTracker.trackExposure(context, bannerBean.id, 21)
                } catch (e: Exception) {

                }
            }

        })
        binding.viewPager.start()

        binding.foldView.setOnClickListener {
            // The fold state lives in the R.id.isup tag and counts as unfolded when absent; a
            // first click sets the height to 30 dp, selects the arrow, stores true and notifies
            // true, and the next click restores 180 dp and notifies false.
            val isUp = (getTag(R.id.isup) as? Boolean) ?: false
            layoutParams.height = if (isUp) ResUtil.dp2px(180) else ResUtil.dp2px(30)
            binding.foldIv.isSelected = !isUp
            setTag(R.id.isup, !isUp)
            // 通知banner 收起或者展开
            observable.notifyObservers(!isUp)
        }
    }

    fun updateDynamicBanner(dynamicBanner: Map<String, DynamicBannerBean>) {
        allDynamicBanner = dynamicBanner
        // Rebinds only the children the inner pager holds right now; pages created later pick up
        // the new map through the loader.
        val viewPager: ViewGroup = binding.viewPager.findViewById<BannerViewPager>(R.id.vp_banner)
        for (i in 0 until viewPager.childCount) {
            val childAt = viewPager.getChildAt(i)
            (childAt.getTag(R.id.data) as? BannerBean)?.let { b ->
                (childAt as? AStyleView)?.bindBanner(b, allDynamicBanner?.get(b.id.toString()))
            }
        }
    }

    private class BannerObservable : Observable() {
        // Marks itself as changed so that every notification reaches the observers
        override fun notifyObservers(arg: Any?) {
            setChanged()
            super.notifyObservers(arg)
        }
    }
}
