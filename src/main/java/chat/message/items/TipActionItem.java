/*
 * Renders a tip with an optional icon in its own tip layout rather than the shared base one. The
 * command's message is highlighted in color_feb800, with the inherited clickListener passed along.
 * The icon is loaded from its URL, or hidden when none is given.
 */
package chat.message.items;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.TipActionAttachment;

import chat.message.base.ClickableMessageProvider;
import app.image.ImageLoader2;
import app.core.util.KeyboardUtil;

/**
 * 带icon的tip消息项
 */
public class TipActionItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
        if (bean instanceof TipActionAttachment) {
            TipActionAttachment obj = (TipActionAttachment) bean;
            SpannableString spannableString = KeyboardUtil.highLightText(mContext, obj.message,
                    obj.hl_texts, R.color.color_feb800,
                    clickListener);
            TextView tvTip = holder.getView(R.id.tv_tip);
            tvTip.setText(spannableString);
            // LinkMovementMethod lets clickable spans inside a TextView receive touch events;
            // without it, the highlighted parts would not react to taps.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            NetImageView ivIcon = holder.getView(R.id.iv_icon);
            if (TextUtils.isEmpty(obj.icon)) {
                // GONE removes the icon from layout entirely rather than leaving an empty slot.
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(mContext, ivIcon, obj.icon);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip_action;
    }

    @Override
    public int viewType() {
        return 8;
    }
}
