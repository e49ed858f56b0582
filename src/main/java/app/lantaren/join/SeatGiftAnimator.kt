/*
 * Shows gifts sent to seated users one at a time per user, on the view of the seat that user
 * currently occupies. Gifts wait in a FIFO queue per uid, and playingFlags marks a uid as busy so
 * that new enqueues only append. Ordinary gifts show their icon with a one-second scale pulse; a
 * delayed handler message then hides it and starts the next gift. MAGIC gifts play an SVGA
 * animation whose finish callback does the same. Queues are dropped whenever the user is not found
 * on a seat, and clearAll or pruneQueues discard pending work.
 */
package app.lantaren.join

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import app.image.ImageLoader2
import app.popup.room.RoomPopupHost
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import java.util.LinkedList

class SeatGiftAnimator(private var seatLayout: SeatLayout)  {
    /**
     * Pending gifts per uid, consumed from the front by poll.
     */
    private val giftQueues by lazy { HashMap<Long, LinkedList<GiftBean>>() }
    private val animDuration: Long = 1000
    /**
     * Keyed by seat index, not uid, so users who sit in the same seat share one set.
     */
    private val animatorSets = HashMap<Int, AnimatorSet>()
    /**
     * True only while a gift for that uid is on screen or its SVGA is decoding; an absent key
     * counts as not playing.
     */
    private val playingFlags = HashMap<Long, Boolean>()

    /**
     * Runs on the main looper. msg.obj must be an Array of [view, uid] as built in playGiftAtSeat;
     * other messages are ignored.
     */
    private val handler:Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val objects = msg.obj as? Array<*>
            objects?.let {
                (objects[0] as? View)?.visibility = View.GONE
                (objects[1] as? Long)?.let { uid ->
                    playingFlags[uid] = false
                    // Goes through playGiftForUser rather than the old seat index, since the user
                    // may have moved or left in the meantime.
                    playGiftForUser(uid)
                }
            }
        }
    }


    fun playGiftForUser(key: Long) {
        // With no seat list it returns without touching the queue.
        val seats = seatLayout.getSeats() ?: return
        seats.forEachIndexed { index, roomSeat ->
            if(roomSeat?.user?.uid == key){
                playGiftAtSeat(key, index)
                return
            }
        }
        // The user is not on any seat, so their remaining gifts are discarded.
        giftQueues.remove(key)
    }

    fun clearAll() {
        // Removing pending hide messages stops the image chain. A running SVGA may still finish,
        // but its next lookup finds no queue.
        handler.removeCallbacksAndMessages(null)
        playingFlags.clear()
        giftQueues.clear()
        // The sets are cancelled but kept in the map, so later gifts reuse them.
        animatorSets.entries.forEach { entry ->
            entry.value.cancel()
        }
    }


     fun enqueueGifts(uid: Long, giftBeans: List<GiftBean>) {
         val seats = seatLayout.getSeats() ?: return
         seats.forEachIndexed { index, roomSeat ->
             if(roomSeat?.user?.uid == uid){
                 if (giftQueues.containsKey(uid)) {
                     val queue = giftQueues[uid]
                     queue!!.addAll(giftBeans)
                     } else {
                     val queue = LinkedList<GiftBean>()
                     queue.addAll(giftBeans)
                     giftQueues[uid] = queue
                 }
                 // If the uid is already playing, playGiftAtSeat returns at once and the new gifts
                 // just wait in the queue.
                 playGiftAtSeat(uid,index)
                 return
             }
         }
         // Gifts for a user who is not currently seated are dropped, together with any older
         // queue.
         giftQueues.remove(uid)
    }

    fun enqueueGift(uid: Long, giftBean: GiftBean) {
         val seats = seatLayout.getSeats() ?: return
         seats.forEachIndexed { index, roomSeat ->
             if(roomSeat?.user?.uid == uid){
                 if (giftQueues.containsKey(uid)) {
                     giftQueues[uid]!!.offer(giftBean)
                 } else {
                     val queue = LinkedList<GiftBean>()
                     queue.offer(giftBean)
                     giftQueues[uid] = queue
                 }
                 playGiftAtSeat(uid,index)
                 return
             }
         }
         giftQueues.remove(uid)
    }


     fun playGiftAtSeat(uid: Long, seatIndex: Int) {
        // Serialises playback per uid; the chain resumes from the hide message, onFinished or
        // onError.
        if (playingFlags[uid] == true) return
        val userSeatView: View = seatLayout.getSeatView(seatIndex)?: return
        val giftImage = userSeatView.findViewById<NetImageView>(R.id.gift_image)
        val svgAnimView = userSeatView.findViewById<SVGAImageView>(R.id.svga_animation_view)
        val readFlag = userSeatView.findViewById<View>(R.id.view_sound_ring)
        // Both views are hidden before the queue check, so an empty queue also clears the seat's
        // leftover gift.
        giftImage?.visibility = View.GONE
        svgAnimView?.visibility = View.GONE
        val giftList = giftQueues[uid]
        if (giftList.isNullOrEmpty()) {
            return
        }
        val info = giftList.poll() as GiftBean
        // Invalid gifts are dropped and the next one is tried recursively. A non-MAGIC gift needs
        // an icon and an image view; a MAGIC gift needs aniUrl and an SVGA view.
        if (!TextUtils.equals(info.type, "MAGIC") && (info.icon.isNullOrEmpty() || giftImage == null)) {
            //重新播放下一个礼物
            playGiftAtSeat(uid, seatIndex)
            return
        }
        if (TextUtils.equals(info.type, "MAGIC") && (info.aniUrl.isNullOrEmpty() || svgAnimView == null)) {
            //重新播放下一个礼物
            playGiftAtSeat(uid, seatIndex)
            return
        }
        if (!TextUtils.equals(info.type, "MAGIC")) {
            giftImage.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(giftImage.context, giftImage, info.icon)
            playingFlags[uid] = true
            val objectMessage: Message = Message.obtain()
            objectMessage.obj = arrayOf<Any>(giftImage, uid)
            // The hide message fires at 1100 ms, 100 ms after the 1000 ms scale ends, and clears
            // the busy flag.
            handler.sendMessageDelayed(objectMessage, animDuration + 100)
            // One AnimatorSet is built per seat index and reused. Its target is set to the current
            // giftImage of that seat before each start.
            var animatorSet = animatorSets[seatIndex]
            if (animatorSet == null) {
                //礼物放大动画
                val scaleXAnimator = ObjectAnimator.ofFloat(giftImage, "ScaleX", 1f, 1.2f, 0.8f, 1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(giftImage, "ScaleY", 1f, 1.2f, 0.8f, 1f)
                animatorSet = AnimatorSet()
                animatorSet.duration = animDuration
                animatorSet.interpolator = LinearInterpolator()
                animatorSet.play(scaleXAnimator).with(scaleYAnimator)
                animatorSets[seatIndex] = animatorSet
            }
            animatorSet.setTarget(giftImage)
            animatorSet.start()
        } else {
            svgAnimView.visibility = View.VISIBLE
            playingFlags[uid] = true
            var svgaCB: SVGACallback? = null
            // The callback is created once per view and reused. Its uid is overwritten, so
            // onFinished credits whoever played there last.
            if (svgAnimView.callback == null) {
                svgaCB = SvgaPlayCallback(svgAnimView)
                svgAnimView.callback = svgaCB
            } else {
                svgaCB = svgAnimView.callback as? SVGACallback
            }
            (svgaCB as? SvgaPlayCallback)?.uid = uid
            if (TextUtils.equals(info.playLimitType, "TIMES")) {
                //重复播放次数
                val loops = if (info.playLimit > 0) info.playLimit else 1
                svgAnimView.loops = loops
            } else {
                svgAnimView.loops = 1
            }
            // Decoding is asynchronous. playingFlags[uid] is already true, so further calls for
            // this uid return early until onFinished or onError.
            SVGAParser.shareParser().decodeFromURL(
                URL(info.aniUrl),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgAnimView.setImageDrawable(SVGADrawable(videoItem))
                        //开始播放
                        svgAnimView.startAnimation()
                    }

                    override fun onError() {
                        //重新播放下一个礼物
                        playingFlags[uid] = false
                        // Retries with the seat index captured at the start, unlike onFinished,
                        // which looks the user up again.
                        playGiftAtSeat(uid, seatIndex)
                    }
                }
            )
        }
        // Runs for every started gift, including a MAGIC one whose decode has not finished yet.
        // The tag is reset only if it implements RoomPopupHost.Resettable.
        if (readFlag != null) {
            val tag = readFlag.getTag(R.id.newest_dialog_tag)
            (tag as? RoomPopupHost.Resettable)?.reset()
        }
    }

    inner class SvgaPlayCallback(private val svgaView: SVGAImageView?) : SVGACallback {
        var uid: Long = 0
        override fun onRepeat() {}

        override fun onStep(frame: Int, percentage: Double) {}

        /**
         * Only finishing acts: it hides the view, frees the uid and continues with that user's
         * next gift.
         */
        override fun onFinished() {
            svgaView?.visibility = android.view.View.GONE
            playingFlags[uid] = false
            playGiftForUser(uid)
        }

        override fun onPause() {}
    }

     /**
      * Keeps queues only for uids found on seats; playingFlags and the animator sets are left as
      * they are.
      */
     fun pruneQueues() {
        val seats = seatLayout.getSeats() ?: return
        val uids = ArrayList<Long>()
        seats.forEachIndexed { index, roomSeat ->
            roomSeat?.user?.uid?.let { uids.add(it) }
        }
        val iterator = giftQueues.entries.iterator()
        while (iterator.hasNext()) {
            val eArr = iterator.next()
            if (!uids.contains(eArr.key)) {
                iterator.remove()
            }
        }
    }

    fun isPlaying(uid: Long): Boolean {
        return playingFlags[uid] == true
    }

    /**
     * Queues and flags are keyed by uid and survive the swap, while seat indexes in later lookups
     * refer to the new layout.
     */
    fun updateSeatLayout(newSeatLayout: SeatLayout) {
        seatLayout = newSeatLayout
    }
}
