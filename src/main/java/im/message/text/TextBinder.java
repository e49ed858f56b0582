/*
 * Shared text binding for the left and right text bubbles. It registers a long click on
 * tv_content, clears the compound drawables and sets the emoji-parsed message text.
 */
package im.message.text;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.BaseViewHolder;

import app.common.ChatCallback;
import app.core.im.chat.input.emoji.EmojiTextHelper;

/**
 * 文本消息内容绑定
 */
public class TextBinder {
    public static void bindText(Context context, BaseViewHolder holder, IMessageWrapper message, boolean out, ChatCallback clickListener) {
        holder.addOnLongClickListener(R.id.tv_content);

        TextView textView = holder.getView(R.id.tv_content);
        // Clears any compound drawables on the reused view before the new text is set.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setText(EmojiTextHelper.parseEmoji(context, message.getMessage().toString(), 0.34f, 0));
        // Lets any ClickableSpan in the parsed text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
