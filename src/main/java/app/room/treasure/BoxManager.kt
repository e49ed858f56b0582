/*
 * Keeps app-wide treasure box state. Responses from requestBoxes are published to a LiveData, and
 * a permanent observer passes each one to updateBoxes. updateBoxes picks the first status-0 box
 * and runs a one-second countdown on a handler. Screens call observeBoxes to render a header view
 * into their own container, and BoxObserver listeners receive countdown ticks and claim results.
 * When the countdown reaches zero, boxes are requested again with the current record id.
 * claimBoxReward marks a box as claimed (status 2) and re-renders the header.
 */
package app.room.treasure

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.api.ApiConfigure
import app.core.main.api.RequestParams
import app.ui.binding.BoxViewBinding
import app.ui.util.showErrorToast
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BoxBean
import cn.lannenia.peanut.bean.BoxRewardBean
import cn.lannenia.peanut.bean.GameBoxBean
import common.CommonParams
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import common.net.rx.CallbackConsumers
import app.common.track.EventTracker
import com.devbrackets.android.exomedia.util.TimeFormatUtil

object BoxManager {
    /**
     * The box whose countdown is running; it is set to status 3 when chosen, and becomes null when
     * the list is empty or every box is claimed.
     */
    private var currentBox: BoxBean? = null
    /**
     * Count of status-1 boxes from the last renderBoxes call; while it is above zero, countdown
     * ticks show the claimable label instead of a time.
     */
    private var rewardableCount: Int = 0
    /**
     * Header currently shown; it is cleared when the header detaches from its window or is
     * removed.
     */
    private var bindingView: BoxViewBinding? = null
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first
     * touches BoxManager.
     */
    private val handler = Handler()
    /** 宝箱数据 */
    private val boxLiveData: MutableLiveData<GameBoxBean> = MutableLiveData()
    /**
     * Notified in registration order by dispatchBoxEvent; an observer added twice is called twice.
     */
    private val observers = ArrayList<BoxObserver>()

    init {
        // observeForever keeps this observer for the object's lifetime, so every published value
        // reaches updateBoxes regardless of any screen's lifecycle.
        boxLiveData.observeForever { data -> updateBoxes(data) }
    }

    fun removeObserver(observer: BoxObserver) {
        observers.remove(observer)
    }

    /**
     * A root whose parent is not a ViewGroup is only forgotten, not removed.
     */
    fun removeBindingView() {
        bindingView?.let {
            val parent = it.root.parent
            if (parent is ViewGroup) {
                parent.removeView(it.root)
            }
        }
        bindingView = null
    }

    private val countdownTask = object : Runnable {
        override fun run() {
            if (currentBox != null) {
                val currentBox = currentBox!!
                // Trace for countdown 2500: the tick shows 2500 ms and reposts in 1000 ms,
                // dropping to 1500, then to 500. The next tick reposts after 500 ms and drops to
                // -500. The following tick shows 00:00 and requests fresh boxes instead of
                // rescheduling.
                var timeStamp = currentBox.countdown
                bindingView?.statusText?.text = when {
                    rewardableCount > 0 -> "可领取"
                    timeStamp <= 0L -> "00:00"
                    else -> TimeFormatUtil.formatMs(timeStamp)
                }
                bindingView?.statusText?.visibility = View.VISIBLE
                if (timeStamp <= 0) {
                    // No repost happens here. The loop restarts only if the new response makes
                    // updateBoxes choose a box with a different id.
                    requestBoxes(true, true)
                } else {
                    val delayMills = when {
                        timeStamp > 1000 -> 1000L
                        else -> timeStamp
                    }
                    handler.postDelayed(this, delayMills)
                    currentBox.countdown -= 1000L
                }
                // Observers get a tick on each run, including the final zero tick.
                dispatchBoxEvent(currentBox, 1)
            }
        }
    }

    /**
     * eventCode：1 倒计时，2 已领取，3 onChanged
     */
    private fun dispatchBoxEvent(currentBox: BoxBean, eventCode: Int) {
        // Codes other than 1, 2 and 3 notify nobody.
        for (observer in observers) {
            when (eventCode) {
                1 -> observer.onBoxCountdown(currentBox)
                2 -> observer.onBoxClaimed(currentBox)
                3 -> observer.onChanged(currentBox)
            }
        }
    }

    fun observeBoxes(context: Context, lifecycleOwner: LifecycleOwner, container: ViewGroup, listener: View.OnClickListener?) {
        // Tied to the owner's lifecycle, so it stops when the owner is destroyed or detachOwner is
        // called; LiveData also delivers the current value when the owner becomes active.
        boxLiveData.observe(lifecycleOwner) { data ->
            renderBoxes(data, context, container, listener)
        }
    }

    fun detachOwner(lifecycleOwner: LifecycleOwner) {
        boxLiveData.removeObservers(lifecycleOwner)
    }

    fun observeBoxLiveData(owner: LifecycleOwner, observer: Observer<GameBoxBean>) {
        boxLiveData.observe(owner, observer)
    }

    fun addObserver(observer: BoxObserver) {
        observers.add(observer)
    }

    fun renderBoxes(data: GameBoxBean?,
                    context: Context?,
                    container: ViewGroup?,
                    listener: View.OnClickListener?) {
        val boxes = data?.boxes
        // An empty list returns without touching the header; for that case, updateBoxes removes
        // the header.
        if (boxes.isNullOrEmpty()) {
            return
        }
        var visibility = false
        var countable = 0
        // Statuses [2, 1, 0, 1] show the header, because some box is not status 2, with a badge
        // count of 2.
        boxes.forEach {
            // status 2：已领取
            if (it.status != 2 && !visibility) {
                visibility = true
            }
            // status 1：可领取
            if (it.status == 1) {
                countable++
            }
        }
        rewardableCount = countable
        if (visibility) {
            // With a null context or container, as after a claim, only an existing header is
            // updated and none is added.
            if (context != null && container != null) {
                addBindingView(context, container, listener)
            }
            bindingView?.countText?.run {
                this.visibility = if (countable > 0) View.VISIBLE else View.GONE
                text = countable.toString()
            }
            if (countable > 0) {
                bindingView?.statusText?.visibility = View.VISIBLE
                bindingView?.statusText?.text = "可领取"
            } else {
                bindingView?.statusText?.visibility = View.GONE
            }

        } else {
            removeBindingView()
        }
    }

    fun updateBoxes(data: GameBoxBean?) {
        val boxes = data?.boxes
        if (boxes.isNullOrEmpty()) {
            currentBox = null
            handler.removeCallbacksAndMessages(null)
            removeBindingView()
            return
        }
        var visible = false
        var tempBox: BoxBean? = null
        // Marks only the last box as max and picks the first status-0 box. For statuses [1, 0, 0],
        // the second box counts down and the third gets max = true.
        boxes.forEachIndexed { index, bean ->
            if (bean.status != 2 && !visible) {
                visible = true
            }
            // 第一个 status 为 0 的宝箱开始倒计时
            if (bean.status == 0 && tempBox == null) {
                tempBox = bean
            }
            bean.max = index == boxes.size - 1
        }
        if (visible) {
            // If no box has status 0, the running countdown and currentBox are left unchanged.
            tempBox?.let { box ->
                if (currentBox == null || box.id != currentBox?.id) {
                    currentBox = box
                    currentBox?.status = 3
                    // Removing the task before posting it keeps a single copy of the runnable
                    // ticking.
                    handler.removeCallbacks(countdownTask)
                    handler.post(countdownTask)
                }
            }
        } else {
            currentBox = null
            // Clears every pending post on this handler, which stops the countdown.
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun getBoxes(): MutableList<BoxBean>? {
        // Null until the first response is published.
        return boxLiveData.value?.boxes
    }


    fun addBindingView(context: Context, container: ViewGroup, listener: View.OnClickListener?) {
        val existView = container.findViewById<View>(R.id.bl_box_header)
        // A header with this id already in the container means it was added before, so each
        // container gets one header.
        if (existView != null) {
            return
        }
        // Inflating with a root attaches the layout to the container and returns the container,
        // hence the lookup of the header inside it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.box_view, container)
        bindingView = BoxViewBinding.bind(rootView.findViewById(R.id.bl_box_header))
        bindingView?.root?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clears the shared reference, so later updates do not write to a view that has
                // left its window.
                bindingView = null
            }
        })

        bindingView?.claimButton?.setOnClickListener { view: View ->
            EventTracker.trackClick(view.getContext(), -101, 25)
            if (listener != null) {
                listener!!.onClick(view)
            }
        }
        EventTracker.trackExposure(rootView.context, -101, 25)

    }

    /**
     * 获取宝箱信息
     */
    fun requestBoxes(isContinue: Boolean, fromBackground: Boolean) {
        // Without isContinue, or before any value exists, the request is sent without record_id.
        val curRecordId = boxLiveData.value?.record_id
        val params = RequestParams.RequestParamsBuilder().run {
            if (isContinue) {
                if (boxLiveData.value != null) {
                    put("record_id", curRecordId)
                }
            }
            build(CommonParams.get())
        }
        // Errors reach only the base callback, so no new value is published and a countdown that
        // hit zero stays stopped.
        ApiRequestBuilder.getInstance().request(ApiConfigure.GAME_BOX_URL, "", params, ClassTypeParser(GameBoxBean::class.java), object : ResultCallback<GameBoxBean>() {
            override fun onSuccess(data: GameBoxBean?) {
                super.onSuccess(data)
                // Publishes the response; an empty or missing list makes updateBoxes stop the
                // countdown and drop the header.
                boxLiveData.value = data
            }
        })
    }

    /**
     * 领取宝箱奖励
     */
    fun claimBoxReward(currentBox: BoxBean?) {
        // A null box does nothing.
        currentBox?.let { box ->
            val params = RequestParams.RequestParamsBuilder().run {
                put("id", box.id)
                build(CommonParams.get())
            }
            // Sends the box id to the same URL that requestBoxes uses and parses the result as a
            // BoxRewardBean.
            val observable = ApiRequestBuilder.getInstance().requestObservable(ApiConfigure.GAME_BOX_URL, "", params, ClassTypeParser(BoxRewardBean::class.java))
            val callback = object : ResultCallback<BoxRewardBean>() {
                override fun onSuccess(data: BoxRewardBean?) {
                    super.onSuccess(data)
                    // The box is changed in place; if it belongs to the published list,
                    // renderBoxes then recounts with it as claimed.
                    box.status = 2
                    box.reward = data
                    dispatchBoxEvent(box, 2)
                    renderBoxes(boxLiveData.value, null, null, null)
                }
                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showErrorToast(error)
                }
            }
            val consumers = CallbackConsumers(callback)
            // Routes next, error and completion into the callback above.
            observable.subscribe(consumers.nextConsumer, consumers.errorConsumer, consumers.completeAction)
        }
    }

    /**
     * Event code 3 reaches listeners through the onChanged method inherited from Observer.
     */
    interface BoxObserver: Observer<BoxBean> {
        fun onBoxCountdown(value: BoxBean?)
        fun onBoxClaimed(value: BoxBean?)
    }

}
