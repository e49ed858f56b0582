// Stands in for com.netease.nimlib.sdk.media.record.AudioRecorder of the NetEase IM SDK (not served by any
// registry): records the microphone into a file of the app's cache with Android's MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) callback.onRecordReachedMaxTime(maxSeconds);
        }
    };
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    /** Ignored while a take is running. */
    public void startRecord() {
        if (recorder != null) return;
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        file = new File(dir, "record_" + System.currentTimeMillis() + recordType.fileSuffix);
        MediaRecorder r = new MediaRecorder();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("no cache dir");
            // The take's file exists from the start, as MediaRecorder's prepare makes it on a device.
            if (!file.exists() && !file.createNewFile()) throw new IllegalStateException("no file");
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(recordType.outputFormat);
            r.setAudioEncoder(recordType.audioEncoder);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxSeconds > 0) handler.postDelayed(maxTimeReached, maxSeconds * 1000L);
    }

    /** Ends the take: cancel drops the file (onRecordCancel), else onRecordSuccess with its length. */
    public void completeRecord(boolean cancel) {
        finish(!cancel, cancel);
    }

    /** Ends the take after onRecordReachedMaxTime: isSuccess keeps the file, else onRecordFail. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        finish(isSuccess, false);
    }

    private void finish(boolean keep, boolean cancelled) {
        MediaRecorder r = recorder;
        if (r == null) return;
        recorder = null;
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startedAt;
        boolean stopped = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            stopped = false; // nothing was recorded
        } finally {
            r.release();
        }
        if (keep && stopped) {
            callback.onRecordSuccess(file, Math.min(length, maxSeconds > 0 ? maxSeconds * 1000L : length), recordType);
            return;
        }
        file.delete();
        if (cancelled) callback.onRecordCancel();
        else callback.onRecordFail();
    }
}
