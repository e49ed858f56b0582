/*
 * Renders a poke notice, view type 44. The command payload is fetched through
 * CommandAttachmentUtil.getCommand rather than by casting the attachment here. The description
 * depends on whether the message is outgoing, and a 13dp-square poke icon is placed to the left of
 * the text.
 */
package chat.message.items;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.PokeAttachment;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import common.DensityUtil;
import chat.message.base.ClickableMessageProvider;

/**
 * 戳一下
 */
public class PokeTipProvider extends ClickableMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_poke_tip;
    }

    @Override
    public int viewType() {
        return 44;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
        if (data instanceof PokeAttachment) {
            // The flag passed to getContentDesc is true only when the direction equals
            // MsgDirectionEnum.Out's value.
            holder.setText(R.id.tv_tips, ((PokeAttachment) data).getContentDesc(message.getDirect() == MsgDirectionEnum.Out.getValue()));
            TextView tv = holder.getView(R.id.tv_tips);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_poke);
            // If the drawable cannot be loaded, the icon is skipped but the text is still set.
            if (drawable != null) {
                int size = DensityUtil.dp2px(mContext, 13);
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // first. At density 3, 13dp comes to about 39px.
                drawable.setBounds(0, 0, size, size);
                tv.setCompoundDrawables(drawable, null, null, null);
            }
            tv.setText(((PokeAttachment) data).getContentDesc(message.getDirect() == MsgDirectionEnum.Out.getValue()));
        }
    }
}
