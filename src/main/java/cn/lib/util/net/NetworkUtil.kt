/*
 * Reports whether the system's active network is connected at this moment.
 */
package cn.lib.util.net

import android.content.Context
import android.net.ConnectivityManager

/** Whether the phone has a network connection now. */
object NetworkUtil {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A null context, a missing connectivity service or no active network all end in false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
