package lib.common.im.util;

import android.os.AsyncTask;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Writes changed recent contacts (tag, extension) back to the IM store off the main thread; the
 * runnable given, if any, runs on the main thread once they are written.
 */
public class RecentContactUpdateTask extends AsyncTask<RecentContact, Void, Void> {
    private final Runnable onDone;

    public RecentContactUpdateTask(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(RecentContact... contacts) {
        MsgService service = NIMClient.getService(MsgService.class);
        for (RecentContact contact : contacts) {
            if (contact != null) {
                service.updateRecent(contact);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
