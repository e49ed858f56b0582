package im.chat.panel;

import android.app.Activity;
import android.view.View;

import app.common.ChatCallback;
import cn.lannenia.im.R;

/**
 * The panels under the chat input: the emoji button opens and closes the emoji panel (and tells
 * the page, which keeps the list's last message in sight), voice mode closes it.
 */
public class InputPanelManager {
    public final Activity activity;
    public final View emojiPanel;
    public final ChatCallback callback;
    public boolean voiceMode;

    public InputPanelManager(Activity activity, View rootView, ChatCallback callback) {
        this.activity = activity;
        this.callback = callback;
        emojiPanel = rootView.findViewById(R.id.chat_emotion_panel);
        View emojiButton = rootView.findViewById(R.id.btn_emoji);
        if (emojiPanel != null) {
            emojiPanel.setVisibility(View.GONE);
        }
        if (emojiButton != null) {
            emojiButton.setOnClickListener(v -> setEmojiPanelVisible(!isEmojiPanelVisible()));
        }
    }

    public boolean isEmojiPanelVisible() {
        return emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE;
    }

    public void setEmojiPanelVisible(boolean visible) {
        if (emojiPanel == null || (visible && voiceMode)) {
            return;
        }
        emojiPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && callback != null) {
            callback.setInputPanelVisible(true);
        }
    }

    /** True while the input records voice instead of taking text: the emoji panel closes. */
    public void setKeyboardMode(boolean voiceMode) {
        this.voiceMode = voiceMode;
        if (voiceMode) {
            setEmojiPanelVisible(false);
        }
    }
}
