// Stands in for com.netease.nimlib.sdk.Observer of the NetEase IM SDK (not served by any registry):
// the callback that the SDK's observe* methods call with each event.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
