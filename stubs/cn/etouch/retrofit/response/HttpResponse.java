// Stand-in for cn.etouch.retrofit.response.HttpResponse (a response wrapper of a request library
// that no registry serves): the envelope every backend answer comes in, read by Gson.
package cn.etouch.retrofit.response;

public class HttpResponse<T> {
    public static final int STATUS_OK = 1000;

    /** 1000 for success, else an error status. */
    public int status;
    /** The server's message (for an error: what to tell the user). */
    public String desc;
    public T data;

    public boolean isSuccess() {
        return status == STATUS_OK;
    }
}
