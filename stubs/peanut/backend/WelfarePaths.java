// Stand-in for the app's backend: the welfare offer of new users and its billing. The billing
// answers every order unpaid; only a test's own call (setBillingPaid) makes it answer paid.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths (need a session):
 * <ul>
 * <li>GET api/auth/activity/welfare/info (uid): the offer {welfare_id, title, desc, price, diamonds,
 * button_image}</li>
 * <li>POST api/auth/activity/welfare/pay ({welfare_id}): an order {order_id, pay_status}; 0
 * (unpaid) unless the billing was set paid; a paid order gives its diamonds once (4101 after)</li>
 * </ul>
 */
public final class WelfarePaths implements PathGroup {

    private final JsonObject offer = new JsonObject();
    private final List<Long> paidBy = new ArrayList<>();
    private boolean billingPaid;
    private int nextOrder = 1;

    public WelfarePaths(BackendState state) {
        offer.addProperty("welfare_id", 1);
        offer.addProperty("title", "新人福利");
        offer.addProperty("desc", "首次充值享双倍钻石");
        offer.addProperty("price", 600);
        offer.addProperty("diamonds", 120);
        offer.addProperty("button_image", "");
    }

    /** The animated button of the offer (an SVGA URL). */
    public synchronized void setButtonImage(String url) {
        offer.addProperty("button_image", url);
    }

    /** Test-only: whether the billing answers the next orders paid. */
    public synchronized void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** Whether uid has paid the offer. */
    public synchronized boolean hasPaid(long uid) {
        return paidBy.contains(uid);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "api/auth/activity/welfare/info":
                return offer.deepCopy();
            case "api/auth/activity/welfare/pay": {
                if (!call.isPost()) {
                    throw new BackendState.Rejection(1001, "请求方式错误");
                }
                if (call.longParam("welfare_id", 0) != offer.get("welfare_id").getAsLong()) {
                    throw new BackendState.Rejection(1001, "福利不存在");
                }
                if (paidBy.contains(call.uid)) {
                    throw new BackendState.Rejection(4101, "福利已领取");
                }
                JsonObject order = new JsonObject();
                order.addProperty("order_id", "W" + nextOrder++);
                order.addProperty("pay_status", billingPaid ? 1 : 0);
                if (billingPaid) {
                    paidBy.add(call.uid);
                }
                return order;
            }
            default:
                return null;
        }
    }
}
