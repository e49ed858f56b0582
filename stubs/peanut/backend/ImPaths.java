// Stand-in for the app's backend: the single chat's paths (chat/info, the check before a message
// goes out, message/check), with the refusals to chat kept in memory.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class ImPaths implements PathGroup {

    private final BackendState state;
    /** "target:sender" pairs: target does not take messages from sender. */
    private final Set<String> refusals = new HashSet<>();

    public ImPaths(BackendState state) {
        this.state = state;
    }

    /** From now on target refuses messages from sender (message/check answers enable_chat false). */
    public synchronized void refuseChat(long target, long sender) {
        refusals.add(target + ":" + sender);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "message/check": {
                long target = call.longParam("target_uid", 0L);
                boolean enabled = target != call.uid && !refusals.contains(target + ":" + call.uid);
                JsonObject check = new JsonObject();
                check.addProperty("enable_chat", enabled);
                if (!enabled) {
                    check.addProperty("chat_toast", target == call.uid ? "不能给自己发消息" : "对方暂不接收你的消息");
                }
                return check;
            }
            case "chat/info": {
                long target = call.longParam("target_uid", 0L);
                JsonObject info = new JsonObject();
                info.add("user", state.userInfo(target));
                info.addProperty("online_status_desc", "");
                info.addProperty("friend", 0);
                info.addProperty("red_packet_authority", 0);
                return info;
            }
            default:
                return null;
        }
    }
}
