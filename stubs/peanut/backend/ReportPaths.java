// Stand-in for the app's backend: the report of a user or a room (ReportDialog), with the reports
// received kept in memory.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ReportPaths implements PathGroup {

    private final BackendState state;
    /** The reports received, in order: {reporter, target_id, type, reason, report_time}. */
    public final List<JsonObject> reports = new ArrayList<>();

    public ReportPaths(BackendState state) {
        this.state = state;
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (!"user/report".equals(call.path)) {
            return null;
        }
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, "report must be posted");
        }
        String target = call.required("target_id");
        if (target.equals(String.valueOf(call.uid))) {
            throw new BackendState.Rejection(1001, "不能举报自己");
        }
        JsonObject report = new JsonObject();
        report.addProperty("reporter", call.uid);
        report.addProperty("target_id", target);
        report.addProperty("type", call.required("type"));
        report.addProperty("reason", call.required("reason"));
        report.addProperty("report_time", call.longParam("report_time", 0L));
        reports.add(report);
        return JsonNull.INSTANCE;
    }
}
