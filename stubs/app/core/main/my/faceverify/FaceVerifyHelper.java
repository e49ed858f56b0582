// Stand-in for the face verification SDK that the app's FaceVerifyHelper wraps (a vendor SDK that no
// registry serves, which talks only to its vendor's servers). No face is ever verified here: every
// verification ends failed, on the main thread, with the code "unavailable".
package app.core.main.my.faceverify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class FaceVerifyHelper {

    /** The code a verification ends with when the face service cannot be reached. */
    public static final String UNAVAILABLE = "unavailable";

    private static final FaceVerifyHelper INSTANCE = new FaceVerifyHelper();

    public interface FaceVerifyCallback {
        void onSuccess(String resultCode);

        void onFailed(String resultCode);
    }

    private FaceVerifyHelper() {
    }

    public static FaceVerifyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the face verification of the server's order for userId; the callback hears its end.
     * An order missing any of its parts fails as well.
     */
    public void startVerify(Activity activity, String userId, String nonce, String orderNo, String sign,
            String faceId, FaceVerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(UNAVAILABLE));
    }
}
