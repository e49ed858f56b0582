package app.upload

/**
 * Where an uploaded file now lives: its url and its storage key; md5: the hex md5 of the file's
 * bytes as uploaded.
 */
class UploadResult(val url: String?, val key: String?, val md5: String? = null)
