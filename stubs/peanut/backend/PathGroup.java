// Stand-in for the app's backend server: the paths of one part of the app, with that part's own
// in-memory state. BackendServer asks each group in turn after the session is checked.
package peanut.backend;

import com.google.gson.JsonElement;

public interface PathGroup {

    /**
     * The data of the answer to a path of this group (JsonNull.INSTANCE for none), or null when the
     * path is not one of its own. Errors are thrown as BackendState.Rejection.
     */
    JsonElement answer(BackendServer.Call call);
}
