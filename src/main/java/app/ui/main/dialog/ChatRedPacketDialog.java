/*
 * Dialog for one chat red packet. showDialog stores the packet, shows the dialog and then fills in
 * its texts. It chooses between the open button and a status line by canOpen. The open button's
 * click reads the stored packet again, so it acts on whatever showDialog last set. It dismisses
 * the dialog before telling openListener.
 */
package app.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog.ScreenDialog;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ChatRedPackageBean;

/**
 * Shows a chat red packet: its message, diamonds and shares left, and an open button while it can
 * still be opened; otherwise its status in place of the button.
 */
public class ChatRedPacketDialog extends ScreenDialog {

    /** Told when the user taps open on a packet that can be opened. */
    public interface OnOpenListener {
        void onOpen(ChatRedPackageBean info);
    }

    public ChatRedPackageBean info;
    public OnOpenListener openListener;

    public ChatRedPacketDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_red_packet);
        setCancelable(true);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Guarded here because showDialog may have been given null, which leaves the button as
        // laid out. Such a tap, or one on a packet that cannot be opened, does nothing and the
        // dialog stays.
        findViewById(R.id.tv_open).setOnClickListener(v -> {
            if (info == null || !info.canOpen()) {
                return;
            }
            dismiss();
            if (openListener != null) {
                openListener.onOpen(info);
            }
        });
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    public void showDialog(ChatRedPackageBean info) {
        this.info = info;
        // show() comes first so that onCreate has run and set the content view before the
        // findViewById calls below. With null info, the dialog keeps the layout's own texts.
        show();
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_desc)).setText(info.desc_text);
        ((TextView) findViewById(R.id.tv_diamond)).setText(
                getContext().getString(R.string.w4_red_packet_diamond, info.diamond));
        ((TextView) findViewById(R.id.tv_count)).setText(
                getContext().getString(R.string.w4_red_packet_left, info.left_num, info.total_num));
        TextView status = findViewById(R.id.tv_status);
        View open = findViewById(R.id.tv_open);
        if (info.canOpen()) {
            open.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
        } else {
            open.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            // A non-empty status from the packet wins. Otherwise, received picks between the
            // received and empty strings.
            status.setText(!TextUtils.isEmpty(info.status) ? info.status
                    : getContext().getString(info.received ? R.string.w4_red_packet_received : R.string.w4_red_packet_empty));
        }
    }
}
