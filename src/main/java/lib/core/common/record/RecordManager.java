package lib.core.common.record;

import android.content.Context;

/**
 * Records the app keeps on this device, one SharedPreferences file per kind (e.g. "message_id").
 */
public final class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every record of this kind. */
    public void clear(Context context, String kind) {
        context.getSharedPreferences("record_" + kind, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
