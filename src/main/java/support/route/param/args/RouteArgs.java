package support.route.param.args;

import android.os.Bundle;

/**
 * The arguments of a route, as the screens read them from their extras.
 */
public final class RouteArgs {

    private RouteArgs() {
    }

    /** A user's profile: "uid". */
    public static Bundle ofUid(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        return bundle;
    }
}
