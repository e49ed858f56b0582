package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's own IM attachments. On the wire an attachment is
 * {"type": type, "verCode": verCode, "data": packData()}; a receiver rebuilds it with the same
 * type and verCode and hands "data" to parseData.
 */
public abstract class CustomAttachment implements MsgAttachment {
    /** The command string of ChatConstant. */
    protected String type;
    /** Version of the sender's data layout. */
    protected int verCode;

    public CustomAttachment(String type, int verCode) {
        this.type = type;
        this.verCode = verCode;
    }

    /** The data part; null leaves it out. */
    public abstract JSONObject packData();

    public abstract void parseData(JSONObject data);

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("verCode", verCode);
            JSONObject data = packData();
            if (data != null) {
                json.put("data", data);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
