package app.ui.net

/**
 * The outcome of one request for LiveData observers: the data, or the error it failed with.
 */
class ApiResult<T>(val data: T?, val error: Throwable? = null) {

    fun isSuccess(): Boolean = error == null
}
