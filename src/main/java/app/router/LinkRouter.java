package app.router;

import deeplink.route.RouteNavigator;

/** Opens a link of the app's content (a banner's): a route or deep link, through RouteNavigator. */
public final class LinkRouter {

    private LinkRouter() {
    }

    /** Nothing for a null or empty link. */
    public static void open(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        RouteNavigator.openRoute(link);
    }
}
