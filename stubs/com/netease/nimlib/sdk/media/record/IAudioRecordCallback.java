// Stands in for com.netease.nimlib.sdk.media.record.IAudioRecordCallback of the NetEase IM SDK (not served by any
// registry): what AudioRecorder reports, on the main thread.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** audioLength in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The maximum length (seconds) was reached; the caller ends the take with AudioRecorder.handleEndRecord. */
    void onRecordReachedMaxTime(int maxTime);
}
