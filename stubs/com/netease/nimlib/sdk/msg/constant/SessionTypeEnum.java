// Stands in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum of the NetEase IM SDK (not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None(-1), P2P(0), ChatRoom(10001);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
