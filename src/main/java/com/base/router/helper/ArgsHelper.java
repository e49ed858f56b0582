package com.base.router.helper;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.main.account.UserSession;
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

    /** The profile screen's argument (route /me/info): the user's "uid". */
    public static Bundle ofUid(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        return bundle;
    }

    /** The main screen's argument (route /main/main): the tab to select, "tab_selected". */
    public static Bundle ofTabIndex(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_selected", index);
        return bundle;
    }

    /** The same as ofUrl (the name the login screen calls). */
    public static Bundle buildArgs(String url) {
        return ofUrl(url);
    }

    /** Where a screen was opened from, "from". */
    public static Bundle ofFrom(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        return bundle;
    }

    /** The web screen's argument (route /web/activity): the page's "url". */
    public static Bundle ofUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    /** The trend detail screen's argument (route /trend/trend_detail): "trend_id". */
    public static Bundle ofTrendId(long trendId) {
        Bundle bundle = new Bundle();
        bundle.putLong("trend_id", trendId);
        return bundle;
    }

    /**
     * A one-to-one chat's arguments (routes /chat/single and /chat/stranger): the peer's uid, IM id,
     * avatar and nickname as the chat screens read them, whether the chat is pinned, muted and
     * opened by the user, and whether the signed-in user must bind a phone before sending
     * ("PARAMS_NEED_BIND": while the session has no bound phone).
     */
    public static Bundle ofChat(boolean isTop, String nickName, String avatar, String nimId, long uid,
                                boolean mute, boolean userTouched) {
        Bundle bundle = new Bundle();
        bundle.putLong("PARAMS_UID", uid);
        bundle.putString("PARAMS_IM_ID", nimId);
        bundle.putString("PARAMS_AVATAR", avatar);
        bundle.putString("PARAMS_NICK_NAME", nickName);
        bundle.putBoolean("PARAMS_IS_TOP", isTop);
        bundle.putBoolean("PARAMS_MUTE", mute);
        bundle.putBoolean("PARAMS_USER_TOUCHED", userTouched);
        bundle.putBoolean("PARAMS_NEED_BIND", TextUtils.isEmpty(UserSession.getPhone()));
        return bundle;
    }

    /**
     * A one-to-one chat opened from a user's card: not pinned, not muted, opened by the user;
     * loginFirst tells the chat that the IM has no session yet ("PARAMS_LOGIN_FIRST").
     */
    public static Bundle buildChatArgs(String nickName, String avatar, String nimId, long uid, boolean loginFirst) {
        Bundle bundle = ofChat(false, nickName, avatar, nimId, uid, false, true);
        bundle.putBoolean("PARAMS_LOGIN_FIRST", loginFirst);
        return bundle;
    }

    /** The media viewer's arguments: the items, opening at position, which may be saved. */
    public static Bundle buildMediaArgs(java.util.ArrayList<cn.lannenia.common.bean.MediaItemBean> items, int position) {
        return media.viewer.ArgsHelper.buildArgs(items, position, true);
    }

    /**
     * The room settings screen's arguments (LantaRenOpenActivity): the room ("voice_room"), its
     * "live_record_id" and "voice_room_id", and whether an open room is edited ("edit").
     */
    public static Bundle buildOpenArgs(cn.lannenia.peanut.bean.VRBaseInfo room, long liveRecordId, long voiceRoomId,
            boolean edit) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("voice_room", room);
        bundle.putLong("live_record_id", liveRecordId);
        bundle.putLong("voice_room_id", voiceRoomId);
        bundle.putBoolean("edit", edit);
        return bundle;
    }
}
