// Stands in for com.netease.nimlib.sdk.msg.constant.MsgStatusEnum of the NetEase IM SDK (not served by any registry):
// a message's send state (IMMessage.getStatus).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft(-1), sending(0), success(1), fail(2), read(3), unread(4);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
