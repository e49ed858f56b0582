/*
 * Turns the system's call state into 0/1 events for registered observers. The first registration
 * starts one shared PhoneStateListener, and notifyState passes each value to a copy of the
 * observer list, so observers may unregister while being notified. The instance is a process-wide
 * singleton.
 */
package app.im.state

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.netease.nimlib.sdk.Observer
import cn.lannenia.peanut.MainApplication

/**
 * Tells its observers when a phone call starts (1) and ends (0), so that room audio stops during it.
 */
class PhoneStateManager private constructor() {
    private val observers = mutableListOf<Observer<Int>>()
    private var listening = false

    @Suppress("DEPRECATION")
    private val listener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // Ringing and off-hook both count as 1, so an unanswered ringing call gives 1 then 0.
            notifyState(if (state == TelephonyManager.CALL_STATE_IDLE) 0 else 1)
        }
    }

    @Suppress("DEPRECATION")
    fun observe(observer: Observer<Int>, register: Boolean) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer)
            if (!listening) {
                val telephony = MainApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                try {
                    telephony?.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
                    // listening stays false when the service is missing or the permission check
                    // throws, so a later registration tries again; removing every observer leaves
                    // the system listener running.
                    listening = telephony != null
                } catch (e: SecurityException) {
                    listening = false
                }
            }
        } else {
            observers.remove(observer)
        }
    }

    fun notifyState(state: Int) {
        observers.toList().forEach { it.onEvent(state) }
    }

    companion object {
        private val INSTANCE = PhoneStateManager()

        @JvmStatic
        fun getInstance(): PhoneStateManager = INSTANCE
    }
}
