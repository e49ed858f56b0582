package app.upload

/**
 * Hears the outcome of one upload, on the main thread.
 */
interface UploadCallback {
    fun onSuccess(result: UploadResult?)
    fun onError(e: Exception?)
}
