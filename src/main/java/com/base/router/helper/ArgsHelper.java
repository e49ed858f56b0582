package com.base.router.helper;

import android.os.Bundle;

import cn.lannenia.peanut.bean.LantaRenCombineInfo;

/**
 * The arguments of the app's routes.
 */
public final class ArgsHelper {

    private ArgsHelper() {
    }

    /**
     * The voice room screen's arguments: "voice_room_id", the room's info as loaded before
     * ("voice_room_info", when there is one) and the entries of extra (e.g. RoomJoiner.buildRoomArgs).
     */
    public static Bundle ofLantaRen(LantaRenCombineInfo info, long roomId, Bundle extra) {
        Bundle bundle = new Bundle();
        bundle.putLong("voice_room_id", roomId);
        if (info != null) {
            bundle.putParcelable("voice_room_info", info);
        }
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }
}
