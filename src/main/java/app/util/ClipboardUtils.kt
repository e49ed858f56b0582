/*
 * Copies text to the system clipboard as a plain-text clip with no label, using the application
 * context.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.lannenia.peanut.MainApplication

/** Puts text on the system clipboard. */
object ClipboardUtils {

    @JvmStatic
    fun copy(text: CharSequence?) {
        // If the service is not a ClipboardManager, nothing is copied; null text is copied as an
        // empty string.
        val clipboard = MainApplication.getAppContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }
}
