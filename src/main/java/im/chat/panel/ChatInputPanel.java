/*
 * Wires the chat screen's bottom input bar: a text field, send, image, audio, emoji and gift
 * buttons, an emotion panel, and a PanelSwitchHelper that switches between the soft keyboard,
 * extra panels and nothing. User actions go out through host.getCallback() as action strings,
 * text, files and panel requests. Each of those paths is skipped when host or its callback is
 * null, so release() silences the bar. A scroll listener on the message list keeps scrollOffset
 * current, and the helper's content measurer reads it, so opening the keyboard scrolls the list
 * only as far as its content needs. Emoji input arrives through the listener interfaces and edits
 * the field's Editable directly.
 */
package im.chat.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.im.R;
import cn.lannenia.im.ui.chatemoji.ChatEmotionPanel;

import im.common.BitmapSaver;
import app.core.util.KeyboardUtil;
import app.core.common.ScreenUtils;
import app.core.common.toast.ToastUtil;
import im.chat.ui.emoji.EmotionPanelListener;
import app.core.im.chat.input.emoji.EmojiTextHelper;

import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;

import im.chat.panel.input.InputEditListener;

import java.io.File;

public class ChatInputPanel implements View.OnClickListener, EmotionPanelListener, InputEditListener {
    //当前输入模式
    public int inputMode = 2;
    public Context context;
    public PanelSwitchHelper keyboardHelper;

    public View emptyView;
    public EditText editText;
    public ImageView audioButton;
    public TextView sendButton;
    public ImageView imageButton;
    public ImageView emojiButton;
    public ChatActionHandler host;
    //表情模块
    public InputPanelManager emojiPanel;
    //键盘滚动的offset
    public int scrollOffset;
    /**
     * 最大可输入字符长度
     */
    public int maxLength;

    public ChatInputPanel(ChatActionHandler host, View rootView, Fragment fragment, String sessionId) {
        this.host = host;
        context = rootView.getContext();
        // The root view's context is cast to Activity for the panel manager, so the view must
        // belong to an Activity. emojiPanel exists before initViews runs, and both mode switches
        // call into it.
        emojiPanel = new InputPanelManager((Activity) context, rootView, host.getCallback());

        initViews(rootView, fragment);
    }

    public final void initViews(View rootView, Fragment fragment) {
        editText = rootView.findViewById(R.id.et_message);
        sendButton = rootView.findViewById(R.id.tv_send);
        audioButton = rootView.findViewById(R.id.btn_audio);
        imageButton = rootView.findViewById(R.id.btn_img);
        emojiButton = rootView.findViewById(R.id.btn_emoji);
        rootView.findViewById(R.id.btn_gift).setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.empty_view);

        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_gift).setOnClickListener(this);

        //表情面板初始化
        ChatEmotionPanel chatEmotionPanel = rootView.findViewById(R.id.chat_emotion_panel);
        chatEmotionPanel.setEmotionViewListener(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        // Records the blank space below the last laid-out row. With list height 1000, bottom
        // padding 20 and the last child's bottom at 700, scrollOffset becomes 280. When rows fill
        // the list, the value is zero or negative.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    try {
                        // getChildCount counts only attached views, so the last child is the
                        // lowest visible row. An empty list (count 0) leaves scrollOffset
                        // unchanged.
                        int lastChildPosition = recyclerView.getChildCount() - 1;
                        if (lastChildPosition >= 0) {
                            View lastChild = recyclerView.getChildAt(lastChildPosition);
                            int childBottom = lastChild.getBottom();
                            int listViewBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                            scrollOffset = listViewBottom - childBottom;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        PanelSwitchHelper.Builder builder = new PanelSwitchHelper.Builder(fragment);
        builder.addContentScrollMeasurer(new ContentScrollMeasurer() {
            //列表底部有空白时，扣除空白后再滚动
            @Override
            public int getScrollDistance(int listBottom) {
                // Subtracts the blank gap so a short list is not pushed off screen: listBottom 500
                // with scrollOffset 280 gives 220. With no gap (offset 0 or less), the full
                // distance is returned.
                int offset = listBottom;
                if (scrollOffset > 0) {
                    offset = listBottom - scrollOffset;
                }
                return offset;
            }

            @Override
            public int getScrollViewId() {
                return R.id.rv_list;
            }
        });
        // Whenever the soft keyboard appears, the host is told through closeInputPanel.
        builder.addKeyboardStateListener((visible, offset) -> {
            if (visible) {
                closeInputPanel();
            }
        });
        // onKeyboard hides emptyView while typing, while onNone and onPanel show it again. Only a
        // panel bound to btn_more also asks the callback to open the more panel.
        builder.addPanelChangeListener(new OnPanelChangeListener() {
            @Override
            public void onKeyboard() {
                setEmptyViewVisible(false);
            }

            @Override
            public void onNone() {
                closeInputPanel();
                setEmptyViewVisible(true);
            }

            @Override
            public void onPanel(IPanelView triggerEvent) {
                setEmptyViewVisible(true);
                closeInputPanel();

                if (triggerEvent.getBindingTriggerViewId() == R.id.btn_more && host != null && host.getCallback() != null) {
                    //打开更多面板
                    host.getCallback().showMorePanel();
                }
            }

            @Override
            public void onPanelSizeChange(IPanelView triggerEvent, boolean visible, int panelSizePx, int w, int statusBarHeight, int navBarHeight) {
            }
        });
        keyboardHelper = builder.build();

        // start and count are copied in onTextChanged so afterTextChanged can pass only the
        // changed range to EmojiTextHelper; pasting "ab" at index 3 gives start 3, count 2. The
        // image and send buttons swap on every change, so send shows only while the field holds
        // text.
        editText.addTextChangedListener(new TextWatcher() {
            public int start;
            public int count;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (TextUtils.isEmpty(charSequence)) {
                    imageButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    imageButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    EmojiTextHelper.applyEmoji(context, editable, start, count);
                }
            }
        });
        // With horizontal scrolling off the text wraps, and the field grows to at most four lines
        // before it scrolls vertically.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(4);
        // The IME send action uses the same sendText path as the send button and is consumed. Any
        // other action returns false so default handling runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one action: send the text, pass "action_image" or "action_gift" to the
        // callback, or flip the input mode.
        int id = view.getId();
        if (id == R.id.tv_send) {
            sendText();
        } else if (id == R.id.btn_img) {
            if (host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_image");
            }
        } else if (id == R.id.btn_gift) {
            if (host != null && host.getCallback() != null) {
                host.getCallback().onAction("action_gift");
            }
        } else if (id == R.id.btn_audio) {
            // inputMode starts at 2, the state with the field and emoji button shown. 1 is the
            // state with them hidden and the keyboard icon on the audio button, and each click
            // flips between the two.
            if (inputMode == 1) {
                switchToAudioMode(true);
            } else if (inputMode == 2) {
                switchToTextMode();
            }
        }
    }

    public boolean isKeyboardShown() {
        if (keyboardHelper != null) {
            return keyboardHelper.isKeyboardState();
        }
        return false;
    }

    public void resetPanelState() {
        if (keyboardHelper != null) {
            keyboardHelper.resetState();
        }
    }

    public void onPanelHidden() {

    }

    /**
     * Passes true to the host callback's setInputPanelVisible. With no host (after release) or no
     * callback, nothing happens.
     */
    public final void closeInputPanel() {
        if (host != null && host.getCallback() != null) {
            host.getCallback().setInputPanelVisible(true);
        }
    }

    /**
     * 设置空白view的可见性
     *
     * @param visible true 可见，false 隐藏
     */
    public final void setEmptyViewVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the field and emoji button and shows the keyboard icon. It then resets the panel
     * helper so any open keyboard or panel closes, and records mode 1.
     */
    public final void switchToTextMode() {
        emojiPanel.setKeyboardMode(true);
        editText.setVisibility(View.GONE);
        emojiButton.setVisibility(View.GONE);
        audioButton.setImageResource(R.mipmap.icon_keyboard);
        keyboardHelper.resetState();
        inputMode = 1;
    }

    /**
     * Restores the field, the emoji button and the audio icon. With showKeyboard true the field
     * only requests focus; this method does not open the keyboard itself.
     */
    public final void switchToAudioMode(boolean showKeyboard) {
        emojiPanel.setKeyboardMode(false);
        editText.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        if (showKeyboard) {
            editText.requestFocus();
        }
        audioButton.setImageResource(R.mipmap.icon_audio);
        inputMode = 2;
    }

    /**
     * 展示键盘
     */
    public void showSoftKeyboard(boolean delay) {
        // The keyboard request is posted, 200 ms later when delay is true. The activity check
        // skips it if the screen has gone in the meantime.
        editText.postDelayed(() -> {
            if (ScreenUtils.isActivityValid(context) && editText != null) {
                KeyboardUtil.showKeyboard(editText);
            }
        }, delay ? 200 : 0);
    }

    /**
     * Rejects empty text with a toast, then rejects text longer than maxLength when maxLength is
     * positive. With maxLength 100, 101 characters are refused and 100 pass; 0 means no limit. The
     * field is cleared only after the callback takes the text, so the text stays when no host is
     * attached.
     */
    public final void sendText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(context, context.getString(R.string.please_input_chat_content));
            return;
        }
        if (maxLength > 0 && text.length() > maxLength) {
            ToastUtil.show(context, context.getString(R.string.chat_input_max_length, maxLength));
            return;
        }
        if (host != null && host.getCallback() != null) {
            host.getCallback().sendText(text, false);
            clearInput();
        }
    }

    public final void clearInput() {
        editText.setText("");
        // The hint is set again after clearing so the empty field shows the input prompt.
        editText.setHint(context.getString(R.string.input_hint));
    }

    /**
     * 表情布局
     */

    @Override
    public void insertText(String key, int start, int end) {
        // Inserts key at start and ignores end. start must lie within the current text, or
        // Editable.insert throws.
        if (editText == null) {
            return;
        }
        showSoftKeyboard(true);
        Editable editable = editText.getEditableText();
        editable.insert(start, key);
    }

    @Override
    public void deleteRange(int start, int end) {
        if (editText == null) {
            return;
        }
        // Removes the characters from start up to end by replacing them with an empty string. Both
        // this and insertText open the keyboard after 200 ms.
        showSoftKeyboard(true);
        Editable editable = editText.getEditableText();
        editable.replace(start, end, "");
    }

    // 发送贴图表情
    @Override
    public void sendEmojiImage(int resid) {
        // Decodes the sticker resource, writes it as a PNG named after its resource id, and sends
        // the saved file through the callback with the flag true. An empty path from the saver
        // means nothing is sent.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
        String path = BitmapSaver.saveBitmap(context, bitmap, resid + "", Bitmap.CompressFormat.PNG);
        if (!TextUtils.isEmpty(path) && host != null && host.getCallback() != null) {
            host.getCallback().sendFile(new File(path), true);
        }
    }

    @Override
    public void insertEmoji(String emoji) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // The "/DEL" key acts as backspace by dispatching a key-down delete event, so the field's
        // own deletion handling runs.
        if (emoji.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Any other emoji replaces the current selection. With selection 2 to 5, characters 2
            // to 4 become the emoji; with a caret at 4, it is inserted at 4. A start of -1 is
            // raised to 0.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            editable.replace(start, end, emoji);
        }
    }

    @Override
    public void deleteChar() {
        // Sends the same key-down delete event as "/DEL" in insertEmoji.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** Draws the input again in its first state: panels closed. */
    public void refresh() {
        resetPanelState();
    }

    /** The page goes: panels closed, and the input no longer reaches its handler. */
    public void release() {
        resetPanelState();
        // Every callback use checks host for null, so after this the buttons, IME send and sticker
        // sends change only local UI.
        host = null;
    }

    public void setMaxLength(int maxLength) {
        // Zero or a negative value leaves sendText without a length limit.
        this.maxLength = maxLength;
    }
}
