package app.common.permission;

/**
 * Told once whether all the permissions of a PermissionRequester.request were granted.
 */
public abstract class PermissionCallback {

    public void onResult(boolean granted) {
        onPermissionResult(granted);
    }

    /** The same answer as onResult, for callbacks that override this one. */
    public void onPermissionResult(boolean granted) {
    }
}
