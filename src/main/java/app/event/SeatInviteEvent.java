package app.event;

import cn.lannenia.im.lantaren.model.LantaRenUser;

/**
 * A host invites the user to a seat (invite: who invites; MainActivity shows the invitation), or,
 * with no invite, the invitation was answered.
 */
public class SeatInviteEvent {
    public final LantaRenUser invite;

    public SeatInviteEvent() {
        this(null);
    }

    public SeatInviteEvent(LantaRenUser invite) {
        this.invite = invite;
    }
}
