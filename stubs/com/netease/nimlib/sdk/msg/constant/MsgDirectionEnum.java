// Stands in for com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum of the NetEase IM SDK (not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    /** sent by this account */
    Out(0),
    /** received */
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
