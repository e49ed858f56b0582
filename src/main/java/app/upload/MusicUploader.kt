/*
 * Uploads one audio file as JSON to the backend's music upload path, with the session's common
 * params added to the URL as query parameters. The file is checked on the caller's thread; then a
 * new background thread reads it, hashes it with MD5, Base64-encodes it into the request body and
 * sends it. Only after the reply has been read and its status checked is the result posted to the
 * main-thread handler. Any exception on the background thread also ends up on that handler as
 * onError.
 */
package app.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.core.main.api.RequestParams
import app.common.http.request.ApiRequestBuilder
import cn.etouch.retrofit.response.HttpResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Uploads a local audio file to the backend's file store (UPLOAD_PATH) with the session's common
 * params; the answer gives the stored file's url and key, with the md5 of the bytes sent. The callback runs on the main thread.
 */
object MusicUploader {

    const val UPLOAD_PATH = "api/auth/upload/music"

    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun upload(context: Context?, path: String?, callback: UploadCallback) {
        // A null or empty path, or one that is not a regular file, fails at once and synchronously
        // on the calling thread, not through the main handler.
        val file = if (path.isNullOrEmpty()) null else File(path)
        if (context == null || file == null || !file.isFile) {
            callback.onError(IOException("file not found: $path"))
            return
        }
        // The query params come from the context on the caller's thread, and each value is sent as
        // its toString().
        val urlBuilder = HttpUrl.parse(ApiRequestBuilder.getInstance().baseUrl + UPLOAD_PATH)!!.newBuilder()
        for ((key, value) in RequestParams.RequestParamsBuilder().build(context)) {
            urlBuilder.addQueryParameter(key, value.toString())
        }
        // Each upload gets its own thread, because reading the file, hashing it and the blocking
        // execute() must stay off the main thread.
        Thread {
            try {
                val bytes = file.readBytes()
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters; for example, the byte 0x0a becomes "0a".
                val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
                val body = JsonObject()
                body.addProperty("file_name", file.name)
                body.addProperty("size", file.length())
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
                // string.
                body.addProperty("content", Base64.encodeToString(bytes, Base64.NO_WRAP))
                val request = Request.Builder().url(urlBuilder.build())
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build()
                client.newCall(request).execute().use { response ->
                    val json = Gson().fromJson(response.body()?.string() ?: "", JsonObject::class.java)
                    // An empty or non-object body parses to null, and a missing status reads as
                    // -1; both then fail the check below.
                    val status = json?.get("status")?.asInt ?: -1
                    if (!response.isSuccessful || status != HttpResponse.STATUS_OK) {
                        // The reply's desc becomes the message only when it is a JSON primitive.
                        // This throw lands in the catch below, so the callback hears it as onError
                        // on the main thread.
                        throw IOException(json?.get("desc")?.takeIf { it.isJsonPrimitive }?.asString ?: "upload failed")
                    }
                    val data = json.getAsJsonObject("data")
                    // A missing data object, url or key leaves that field null; the md5 is the one
                    // computed locally.
                    val result = UploadResult(data?.get("url")?.asString, data?.get("key")?.asString, md5)
                    mainHandler.post { callback.onSuccess(result) }
                }
            } catch (e: Exception) {
                mainHandler.post { callback.onError(e) }
            }
        }.start()
    }
}
