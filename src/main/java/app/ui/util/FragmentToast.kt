package app.ui.util

import androidx.fragment.app.Fragment

/** Shows a toast from a fragment; nothing when the fragment is not attached or there is no message. */
fun showToast(fragment: Fragment?, message: String?) {
    showToast(fragment?.context ?: return, message ?: return)
}

/** Shows the text res as a toast from a fragment; nothing when the fragment is not attached. */
fun showToast(fragment: Fragment?, res: Int) {
    showToast(fragment?.context ?: return, res)
}
