package common.net.error;

/**
 * An error of one request, as the request stack reports it to ResultCallback.onError: the answer's
 * status with its desc (and its data, parsed when the request's parser names a secondary type), or
 * one of the stack's own codes below when no answer could be read.
 */
public class ApiError extends RuntimeException {

    /**
     * No answer: the server could not be reached or the connection broke.
     */
    public static final int NETWORK = -1;
    /**
     * An answer that is not the expected envelope or whose data does not fit the parser's type.
     */
    public static final int PARSE = -2;
    /**
     * Status the server answers when the request's token belongs to no session: the saved login
     * is no longer valid.
     */
    public static final int SESSION_EXPIRED = 10001;

    private final int code;
    private final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * The answer's data parsed as the parser's secondary type, or null.
     */
    public Object getData() {
        return data;
    }
}
