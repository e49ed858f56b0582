// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer-Android, not served by any
// registry): reads the bytes of an asset or a URL; an entity for what it could read, else onError.
// It decodes no animation.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors

class SVGAParser(context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    private var context: Context? = context?.applicationContext

    /** The context whose assets decodeFromAssets reads. */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmOverloads
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        val ctx = context
        if (ctx == null || name.isEmpty()) {
            deliver(null, callback)
            return
        }
        worker.execute {
            deliver(read { ctx.assets.open(name) }, callback)
        }
    }

    /** Returns a cancel handle: once called, the callback hears nothing of this request. */
    @JvmOverloads
    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null): (() -> Unit)? {
        val cancelled = java.util.concurrent.atomic.AtomicBoolean(false)
        worker.execute {
            if (!cancelled.get()) {
                val bytes = read { url.openStream() }
                main.post {
                    if (cancelled.get()) return@post
                    if (bytes == null) callback?.onError() else callback?.onComplete(SVGAVideoEntity(bytes))
                }
            }
        }
        return { cancelled.set(true) }
    }

    private fun read(open: () -> InputStream): ByteArray? {
        return try {
            open().use { it.readBytes() }.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    private fun deliver(bytes: ByteArray?, callback: ParseCompletion?) {
        main.post {
            if (bytes == null) callback?.onError() else callback?.onComplete(SVGAVideoEntity(bytes))
        }
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor { r ->
            Thread(r, "svga-parser").apply { isDaemon = true }
        }
        private val main = Handler(Looper.getMainLooper())
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
