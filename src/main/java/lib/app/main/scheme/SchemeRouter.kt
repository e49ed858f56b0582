package lib.app.main.scheme

import android.os.Bundle
import deeplink.route.DeepLinkHandler

/** Opens what a link of the app's scheme (a banner's, a notice's) points at. */
object SchemeRouter {

    @JvmStatic
    fun handleScheme(link: String?, args: Bundle?) {
        if (!link.isNullOrBlank()) {
            DeepLinkHandler.handleLink(link, args)
        }
    }
}
