package app.push;

import android.text.TextUtils;

import deeplink.route.DeepLinkHandler;

/**
 * Opens what a push message points at: its link goes through the app's deep links.
 */
public final class PushHandler {

    private PushHandler() {
    }

    public static void handle(PushEvent event) {
        if (event != null && !TextUtils.isEmpty(event.link)) {
            DeepLinkHandler.handleLink(event.link, null);
        }
    }
}
