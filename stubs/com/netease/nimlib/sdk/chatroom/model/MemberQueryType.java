// Stands in for com.netease.nimlib.sdk.chatroom.model.MemberQueryType of the NetEase IM SDK (not served by any
// registry): which members ChatRoomService.fetchRoomMembers lists.
package com.netease.nimlib.sdk.chatroom.model;

public enum MemberQueryType {
    /** fixed members in the room (the creator) */
    ONLINE_NORMAL,
    /** everyone else in the room */
    GUEST
}
