package app.im.nim.callback

import com.netease.nimlib.sdk.RequestCallback

/**
 * A RequestCallback whose callers override only what they need: by default a failure and an
 * exception are dropped.
 */
abstract class RequestCallbackAdapter<T> : RequestCallback<T> {

    override fun onSuccess(data: T?) {
    }

    override fun onFailed(code: Int) {
    }

    override fun onException(exception: Throwable?) {
    }
}
