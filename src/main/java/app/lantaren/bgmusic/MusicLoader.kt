package app.lantaren.bgmusic

import android.content.Context
import android.provider.MediaStore
import androidx.loader.content.AsyncTaskLoader
import cn.lannenia.peanut.bean.InquireMusicBean

/**
 * Scans the device's music through MediaStore on a background thread: every audio row marked as
 * music, newest first, as InquireMusicBean (status 0, ready to upload). Rows without a file path
 * are skipped. The result is kept and handed out again while the loader lives.
 */
class MusicLoader(context: Context?) : AsyncTaskLoader<List<InquireMusicBean>>(requireNotNull(context)) {

    private var result: List<InquireMusicBean>? = null

    override fun onStartLoading() {
        val cached = result
        if (cached != null) {
            deliverResult(cached)
        }
        if (takeContentChanged() || cached == null) {
            forceLoad()
        }
    }

    override fun loadInBackground(): List<InquireMusicBean> {
        val list = ArrayList<InquireMusicBean>()
        val projection = arrayOf(
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE
        )
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Audio.Media.IS_MUSIC + " != ?", arrayOf("0"),
            MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(2)
                if (path.isNullOrEmpty()) continue
                list.add(InquireMusicBean(cursor.getString(0) ?: "", cursor.getString(1) ?: "", path, cursor.getLong(3), 0))
            }
        }
        return list
    }

    override fun deliverResult(data: List<InquireMusicBean>?) {
        result = data
        if (isStarted) {
            super.deliverResult(data)
        }
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onReset() {
        onStopLoading()
        result = null
    }
}
