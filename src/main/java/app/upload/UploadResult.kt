package app.upload

/**
 * Where an uploaded file now lives: its url and its storage key.
 */
class UploadResult(val url: String?, val key: String?)
