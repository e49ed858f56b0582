/*
 * Provides the row for an outgoing voice room invite. It uses the same content layout and helper
 * binding as the incoming provider, and differs only in its outgoing avatar base class and view
 * type 39.
 */
package chat.lantaren;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

public class InviteLantaRenOutProvider extends OutAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_invite_voice_room_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // The clickListener comes from the base class, and taps are routed through it exactly as
        // for incoming invites.
        LantaRenInviteHelper.bindLantaRenInvite(helper,item,clickListener);
    }

    @Override
    public int viewType() {
        return 39;
    }

}
