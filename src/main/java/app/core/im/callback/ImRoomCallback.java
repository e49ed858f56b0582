package app.core.im.callback;

/**
 * Told how entering an IM chat room ended: its result, or the IM error code.
 */
public interface ImRoomCallback {

    void onSuccess(ImResult result);

    void onError(int errCode);
}
