/*
 * Callback contract that receives an Android Message through its one onMessage method.
 */
package app.lantaren.join

import android.os.Message

interface LantaRenMessageListener {
    fun onMessage(message: Message)
}
