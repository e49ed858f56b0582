/*
 * Provides the row for an incoming voice room invite: it inflates the invite layout, lets the
 * avatar base class bind the sender side, then passes the inherited clickListener to the shared
 * helper.
 */
package chat.lantaren;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * Incoming voice room invite. Binding is shared with the outgoing provider through
 * LantaRenInviteHelper.
 */
public class InviteLantaRenInProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_invite_voice_room_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // The helper keeps clickListener inside the row's click handler. The scheme is resolved
        // only when the row is tapped, not during binding.
        LantaRenInviteHelper.bindLantaRenInvite(helper,item,clickListener);
    }

    @Override
    public int viewType() {
        // View type 38 separates incoming invites from outgoing ones, which use 39.
        return 38;
    }

}
