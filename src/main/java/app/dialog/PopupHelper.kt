/*
 * A dialog whose whole view is a WebView. It loads the "url" argument, which show stores in a new
 * instance's arguments before adding it under the tag "popup".
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import common.dialog.BaseDialogFragment

/**
 * A web page shown in a dialog over the current screen (a link with a "popup" parameter).
 */
class PopupHelper : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        // The address is read from the arguments, so it survives when the fragment is recreated.
        webView.loadUrl(arguments?.getString("url").orEmpty())
        return webView
    }

    companion object {
        fun show(url: String, fragmentManager: FragmentManager) {
            PopupHelper().apply { arguments = Bundle().apply { putString("url", url) } }
                .show(fragmentManager, "popup")
        }
    }
}
