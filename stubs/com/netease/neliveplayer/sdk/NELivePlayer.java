// Stands in for com.netease.neliveplayer.sdk.NELivePlayer of the NetEase live player SDK (not served by any
// registry): only the listener of the content synced inside a stream (the app reads seat volumes from it).
package com.netease.neliveplayer.sdk;

import java.util.List;

public interface NELivePlayer {

    interface OnCurrentSyncContentListener {
        void onCurrentSyncContent(List<String> content);
    }
}
