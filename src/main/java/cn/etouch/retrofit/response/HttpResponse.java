package cn.etouch.retrofit.response;

/**
 * The envelope of every backend answer read through Retrofit: {"status": 1000 or an error status,
 * "desc": text, "data": ...}.
 */
public class HttpResponse<T> {

    /** The status of a successful answer. */
    public static final int STATUS_OK = 1000;

    public int status;
    public String desc;
    public T data;

    public boolean isSuccess() {
        return status == STATUS_OK;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
