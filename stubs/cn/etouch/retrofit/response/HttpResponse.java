// Stand-in for cn.etouch.retrofit.response.HttpResponse, the Retrofit response wrapper of a vendor-internal library
// that no registry serves: the envelope the app's backend answers with ({"status", "desc", "data"}).
package cn.etouch.retrofit.response;

public class HttpResponse<T> {

    /** The backend's status of success. */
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
