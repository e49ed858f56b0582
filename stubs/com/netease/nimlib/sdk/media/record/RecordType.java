// Stands in for com.netease.nimlib.sdk.media.record.RecordType of the NetEase IM SDK (not served by any registry):
// the format AudioRecorder writes.
package com.netease.nimlib.sdk.media.record;

import android.media.MediaRecorder;

public enum RecordType {
    AAC(MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC, ".aac");

    final int outputFormat;
    final int audioEncoder;
    final String fileSuffix;

    RecordType(int outputFormat, int audioEncoder, String fileSuffix) {
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
        this.fileSuffix = fileSuffix;
    }
}
