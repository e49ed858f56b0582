// Stand-in for Matisse (com.zhihu.android:matisse, an image picker; not served by Maven Central):
// only obtainPathResult, which reads the picked files' paths from the picker's result intent.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /** The result intent's extra holding the picked files' paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /** The paths picked, in order; empty when the intent carries none. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
