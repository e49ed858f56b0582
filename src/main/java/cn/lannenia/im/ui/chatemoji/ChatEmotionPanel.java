package cn.lannenia.im.ui.chatemoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import im.chat.ui.emoji.EmotionPanelListener;

/**
 * The emoji panel under the chat input: a grid of emoji and a delete key; a tap puts the emoji
 * into the input through the listener.
 */
public class ChatEmotionPanel extends GridLayout {
    public static final String DELETE = "/DEL";
    public static final String[] EMOJI = {"😀", "😂", "😍", "😘", "😭", "😡", "👍", "🙏", "❤", "🌹", "🎉", DELETE};
    private EmotionPanelListener listener;

    public ChatEmotionPanel(Context context) {
        this(context, null);
    }

    public ChatEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(6);
        for (String emoji : EMOJI) {
            TextView key = new TextView(context);
            key.setText(DELETE.equals(emoji) ? "⌫" : emoji);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.insertEmoji(emoji);
                }
            });
            addView(key);
        }
    }

    public void setEmotionViewListener(EmotionPanelListener listener) {
        this.listener = listener;
    }
}
