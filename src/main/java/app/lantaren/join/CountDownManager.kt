/*
 * Counts down seconds per uid on a Handler: startCountDown writes each uid's start value into a
 * shared map and posts that batch. Every second the handler decrements the uids whose shared value
 * still matches, drops the rest, calls the callback and reposts until the batch is empty.
 * removeAbsentSeats prunes the shared map, which pending batches notice on their next tick, and
 * clearAll also drops queued ticks.
 */
package app.lantaren.join

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import cn.lannenia.im.bean.keep.CountDownInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat

object CountDownManager {
    /**
     * Shared uid-to-seconds map; a finished entry stays at 0 until it is pruned or cleared.
     */
    private val countDowns = HashMap<Long,Int>()
    var callback : LantaRenView?=null
    @SuppressLint("HandlerLeak")
    private val handler= object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val map=msg?.obj as? HashMap<*, *>
            if(map!=null){
                if(map.isEmpty()){
                    return
                }
                val iterator=map.iterator()
                while (iterator.hasNext()){
                    val entry=iterator.next()
                    val remaining=countDowns[entry.key]
                    val value=(entry.value as Number).toInt()
                    // A missing or different shared value means the uid was pruned or restarted by
                    // a newer batch, so this batch stops tracking it; e.g. a start of 3 gives 2,
                    // 1, 0, and the fourth tick drops it.
                    if(remaining==null || remaining!=value || remaining<=0){
                        iterator.remove()
                        continue
                    }
                    countDowns[(entry.key as Long)]=remaining-1
                    (entry as MutableMap.MutableEntry<Any?,Any?>).setValue(remaining-1)
                }
                callback?.dismissDialog()
                if(map.isEmpty()){
                    return
                }
                // A new Message is needed because the one being handled is recycled after
                // dispatch.
                val m=Message.obtain()
                m.obj=map
                sendMessageDelayed(m,1000)
            }
        }
    }

    fun clearAll(){
        countDowns.clear()
        handler.removeCallbacksAndMessages(null)
    }

    fun clearCallback(){
        callback=null
    }

    fun startCountDown(list: List<CountDownInfo>,duration: Int){
        if(list.isEmpty()){
            return
        }
        val map=HashMap<Long,Int>()
        list.forEach {
            countDowns[it.uid]=duration
            map[it.uid]=duration
        }
        callback?.dismissDialog()
        val msg=Message.obtain()
        msg.obj=map
        handler.sendMessageDelayed(msg,1000)
    }

    fun getRemainingCount(uid: Long) :Int?{
        if(countDowns.containsKey(uid)){
            return countDowns[uid]
        }
        // -1 marks an untracked uid, while 0 means its countdown has finished.
        return -1
    }

    fun removeAbsentSeats(seats: List<LantaRenSeat>?){
        if(countDowns.isEmpty()){
            return
        }
        if(seats.isNullOrEmpty()){
            clearAll()
            return
        }
        val iterator=countDowns.iterator()
        while (iterator.hasNext()){
            val entry=iterator.next()
            val inSeat=seats.any { it?.user?.uid==entry.key }
            if(!inSeat){
                iterator.remove()
            }
        }
    }
}
