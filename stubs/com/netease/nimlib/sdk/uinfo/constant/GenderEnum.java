// Stands in for com.netease.nimlib.sdk.uinfo.constant.GenderEnum of the NetEase IM SDK (not served by any registry).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN(0), MALE(1), FEMALE(2);

    private final int value;

    GenderEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
