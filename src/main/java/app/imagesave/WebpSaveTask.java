/*
 * Compresses a bitmap to WEBP on a background thread and hands the resulting path to a callback.
 * create builds the task and sets the callback. doInBackground writes only the first bitmap to a
 * temp path. onPostExecute then forwards the result string to the callback, if one is set.
 */
package app.imagesave;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.peanut.MainApplication;

import app.core.util.KeyboardUtil;

public class WebpSaveTask extends AsyncTask<Bitmap, Void, String> {

    public SaveCallback mCallback;

    public static WebpSaveTask create(SaveCallback listener) {
        WebpSaveTask saveTask = new WebpSaveTask();
        saveTask.setCallback(listener);
        return saveTask;
    }

    public void setCallback(SaveCallback listener) {
        mCallback = listener;
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        String filePath = "";
        if (null != bitmaps && bitmaps.length > 0) {
            Bitmap bitmap = bitmaps[0];
            //保存到tempWebp
            String tempWebp = KeyboardUtil.getTempFilePath(MainApplication.getInstance(), "webp");
            // An empty temp path skips saving and is returned unchanged. Otherwise the path is
            // returned only when saveBitmap reports success, and the result stays the empty
            // string.
            if (TextUtils.isEmpty(tempWebp)
                    || KeyboardUtil.saveBitmap(bitmap, tempWebp, Bitmap.CompressFormat.WEBP)) {
                filePath = tempWebp;
            }
        }
        return filePath;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        if (mCallback != null) {
            mCallback.onSaved(s);
        }
    }
}
