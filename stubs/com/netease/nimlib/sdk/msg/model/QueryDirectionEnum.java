// Stands in for com.netease.nimlib.sdk.msg.model.QueryDirectionEnum of the NetEase IM SDK (not served by any
// registry): which side of the anchor message a history query reads.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** messages older than the anchor */
    QUERY_OLD,
    /** messages newer than the anchor */
    QUERY_NEW
}
