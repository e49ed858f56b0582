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
 * button_image: this server's BUTTON}</li>
 * <li>POST api/auth/activity/welfare/pay ({welfare_id}): an order {order_id, pay_status}; 0
 * (unpaid) unless the billing was set paid; a paid order gives its diamonds once (4101 after)</li>
 * </ul>
 */
public final class WelfarePaths implements PathGroup {

    /** The path of the offer's animated button on this server (BackendServer serves button()). */
    public static final String BUTTON = "welfare/button.svga";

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

    /**
     * The offer's button as an SVGA 2 file: a zlib-deflated MovieEntity of version "2.0.0" whose
     * params are a 160 x 160 view box at 20 fps for one frame, with no images or sprites.
     */
    public static byte[] button() {
        java.nio.ByteBuffer movie = java.nio.ByteBuffer.allocate(23).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        movie.put(new byte[]{0x0A, 5}).put("2.0.0".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        movie.put(new byte[]{0x12, 14, 0x0D}).putFloat(160f).put((byte) 0x15).putFloat(160f);
        movie.put(new byte[]{0x18, 20, 0x20, 1});
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(movie.array());
        deflater.finish();
        byte[] out = new byte[64];
        return java.util.Arrays.copyOf(out, deflater.deflate(out));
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
