package app.api;

/**
 * Paths of the backend's API, relative to the base URL (ApiRequestBuilder.getBaseUrl()).
 */
public final class ApiConfigure {

    /**
     * 用户信息: GET for the user of param uid; POST applies the JSON body to the session's own user
     */
    public static final String USER_INFO_PATH = "user/info";
    /** The preset avatars a user may pick (SelectAvatarActivity): a list of image urls. */
    public static final String AVATAR_LIST_URL = "user/avatar/list";
    /** The signed-in user's pretty numbers (MinePrettyNumBean list). */
    public static final String MINE_PRETTY_NUM_LIST = "user/pretty_num/list";
    /**
     * 用户类型: param type, answered as text
     */
    public static final String USER_TYPE_PATH = "user/type";
    /**
     * 账号状态 (AccountStatusBean)
     */
    public static final String ACCOUNT_STATUS_PATH = "user/account_status";
    /**
     * 首页各tab的弹框 (HomePopupBean)
     */
    public static final String HOME_POPUP = "home/popup";
    /**
     * Combine 未读数量 (Combine)
     */
    public static final String COMBINE_UNREAD = "message/combine/unread";
    /**
     * 小纸条的每日次数与间隔 (WelreRaCountBean)
     */
    public static final String SMALL_NOTE_COUNT = "small_note/count";
    /** 捞小纸条: the notes fished and the fishings left today (WelreRaResponseBean) */
    public static final String SMALL_NOTE_FISHING = "small_note/fishing";
    /** 小纸条上报 (POST {type: 0 seen, 1 peeped; id}) */
    public static final String SMALL_NOTE_REPORT = "small_note/report";
    /** 小纸条打招呼 (POST IssueWelreRaBody with the note's id) */
    public static final String SMALL_NOTE_GREET = "small_note/greet";
    /** 扔小纸条 (POST IssueWelreRaBody: text_content and/or the voice clip) */
    public static final String SMALL_NOTE_PUBLISH = "small_note/publish";

    /** The user's located city and position (UserInfoReporter). */
    public static final String USER_LOCATION = "user/location";

    /**
     * 发送登录验证码 (POST phone, type "sms"); the backend refuses a new code too soon after the last (3101)
     */
    public static final String SEND_CODE_URL = "login/send_code";
    /**
     * 验证码登录 (POST phone, code): the account (AccountInfo) of a new session
     */
    public static final String LOGIN_PHONE = "login/phone";

    /**
     * 交友首页: 名片状态、模式、banner、feed 分类与第一页 (MakeFriendBean)
     */
    public static final String ACCOMPANY_OVERVIEW = "api/auth/accompany/overview";
    /**
     * 交友 feed 分页 (feed_type, page, size; BasePageBean of FeedsBean)
     */
    public static final String ACCOMPANY_FEEDS = "api/auth/accompany/feeds";

    /**
     * 交友名片 (uid; UserMakeFriendsInfoBean)
     */
    public static final String ACCOMPANY_CARD = "api/auth/accompany/card";

    /**
     * 交友名片标签提交 (POST {tag_ids, sex, nick_name})
     */
    public static final String ACCOMPANY_CARD_TAGS = "api/auth/accompany/card/tags";

    /**
     * 我的tab: the signed-in user with its counts, and the entries under it (MineTabBean)
     */
    public static final String MINE_TAB = "user/mine_tab";

    /**
     * 检查更新: param version_name, the installed version; answers the newer version (UpdateBean),
     * with an empty fileUrl when there is none
     */
    public static final String APP_UPDATE = "app/update";

    /**
     * 勋章墙: param target_uid; every medal with that user's state of it (list of MedalWallBean)
     */
    public static final String MEDAL_WALL = "user/medal_wall";

    /**
     * 实名认证 (POST name, id_no): the server checks the name and the ID card number and answers the
     * face verification order to run (FaceVerifyInfoBean); a wrong name or number is refused
     */
    public static final String REAL_NAME_VERIFY = "user/real_auth/start";

    /** 实名认证结果 (POST order_no): the face verification of the order has ended; the server reads its outcome */
    public static final String REAL_NAME_VERIFY_RESULT = "user/real_auth/result";

    /** 我的背包: params page, selectType (an item type, ALL for every one); BasePageBean of PackageBean */
    public static final String BACKPACK_LIST = "back_pack/list";

    /**
     * 使用背包物品 (back_pack_data_id): answers PackageBeanWrapper (tip_msg, and the item in its new
     * state); an item used up or run out is refused
     */
    public static final String BACKPACK_USE = "back_pack/use";

    /**
     * 用户主页 (params uid, target_uid, need_user_info): the target's profile (UserProfileBean) with
     * the viewer's relation to it
     */
    public static final String USER_PROFILE = "user/profile";

    /**
     * 完善资料 (POST uid, token of the new account; JSON body sex, avatar, birthday yyyyMMdd,
     * nick_name): a new user's first profile; answers the user (UserInfo); status 501 with an
     * InvalidAvatarBean when the avatar is refused
     */
    public static final String USER_COMPLETE_PROFILE = "user/complete_profile";

    /**
     * 送礼 (POST scene, gift_id, count, target_uid, voice_room_id, from_uid): pays the gift from the
     * sender's diamonds; answers the wallet left (WalletBean); status 6600 when the diamonds do not do
     */
    public static final String GIFT_SEND = "gift/send";

    /**
     * 礼物墙 (GET target_uid): that user's gift wall (GiftWallBean): the user, the tip of how many
     * kinds were lit, every gift with how many the user received and from whom most, and the gift suits
     */
    public static final String GIFT_WALL = "gift/wall";

    /**
     * 关注/粉丝列表 (params type ATTENTION or FANS, page): the users the signed-in user follows, or
     * its fans, with the relation to each (BasePageBean of FansBean)
     */
    public static final String RELATION_LIST = "user/relation/list";

    /**
     * 财产安全 (POST status 1 on or 0 off, ticket: the SMS code of login/send_code type PROPERTY_SAFE
     * sent to the bound phone); a wrong code is refused
     */
    public static final String PROPERTY_SAFE = "user/property_safe";

    /**
     * What the signed-in user may do in chats (StatusConfig: send_pic 1 when pictures may be sent)
     */
    public static final String STATUS_CONFIG = "config/status";

    /** The app's init configuration (InitInfoBean). */
    public static final String INIT_INFO = "config/init";

    /**
     * 许愿单 (params target_uid): that user's wish list (WishListInfoBean) with what each wish has
     * received, the helps and the helpers' avatars
     */
    public static final String WISH_LIST_INFO_URL = "wish/info";

    /**
     * 保存许愿单 (POST, JSON body WishConfigBody): the signed-in user's wish list switch and wishes (at
     * most 3, each a gift id and a count above 0); received counts start again at 0
     */
    public static final String WISH_SAVE_URL = "wish/save";

    /** Every gift by its id (GiftCombineV2Bean). */
    public static final String GIFT_COMBINE = "gift/combine";

    /** Binds a phone number to the signed-in user (POST phone, code of login/send_code). */
    public static final String BIND_PHONE = "user/bind_phone";

    /**
     * Check before a chat message goes out: params target_uid, target_nim_id; answers MessageCheck
     * (enable_chat, and chat_toast to show when it is false)
     */
    public static final String MESSAGE_CHECK = "message/check";

    /**
     * One page of the room flow of a room type: params page, category (0 for the type's own),
     * type (a LantaRenType value, "ALL" for every room); answers LantaRenFlowBean
     */
    public static final String VOICE_ROOM_FLOW = "voice_room/flow";

    /** Changes the own room's settings (VRInfoUpdate); answers the room as VRBaseInfo */
    public static final String VOICE_ROOM_UPDATE = "voice_room/update";

    /** The guild role page of the signed-in user (GuildRole: the url to open, empty for none) */
    public static final String GUILD_ROLE_URL = "user/guild_role";

    /** Links that screens hand to the web screen or the deep-link handler. */
    public static final class EventType {
        /** The web page of the rooms' rank list (the room list's rank entry) */
        public static final String RANK_URL = "h5/rank";
        /** Where a tap on the room list's top notices leads */
        public static final String TIP_VOICE_ROOM_NOTICE = "h5/voice_room_notice";
        /** The nobility privileges page, where the nobility upgrade dialog leads when its message names none */
        public static final String DEFAULT_NOBILITY_SCHEMA = "wlpeanut://me/vip/info";
        /** 用户协议 (the login screens' link) */
        public static final String USER_AGREEMENT = "web/user_agreement";
        /** 个人信息保护政策 (the login screens' link) */
        public static final String PRIVACY_POLICY = "web/privacy_policy";
        /** 服务协议 (the settings screen's link) */
        public static final String SERVICE_AGREEMENT = "web/service_agreement";
        /** 常见问题 (the settings screen's link) */
        public static final String COMMON_PROBLEM = "web/common_problem";
        /** The sea-turtle game's help page (the game's help button in a game room) */
        public static final String TURTLE_GAME_HELP = "h5/turtle_game_help";

        private EventType() {
        }
    }

    /** Web pages of the app's site. */
    public static final class H5 {
        /** The guide to uploading room music; formatted with the room's id and name */
        public static final String UPLOAD_MUSIC_GUIDE = "h5/upload_music_guide?voice_room_id=%d&room_name=%s";
        /** The gift wall's help page (the more button of the gift wall screen) */
        public static final String GIFT_WALL = "h5/gift_wall";

        private H5() {
        }
    }

    /**
     * 互动消息: params page, size, mark_read; the signed-in user's interactive notices, newest first
     * (BasePageBean of InteractiveBean); the first page with mark_read true marks them read
     */
    public static final String INTERACTIVE_LIST = "message/interactive/list";

    /**
     * 系统通知: params message_type (SYSTEM_NOTICE, OFFICIAL_NOTICE, VIP_NOTICE), page, size; the
     * signed-in user's notices of that type, newest first (BasePageBean of SystemNoticeBean)
     */
    public static final String SYSTEM_NOTICE_LIST = "message/system/list";

    /**
     * 通知概览: the signed-in user's interactive and system notices, each with its unread count and
     * newest one (NoticeSummaryBean)
     */
    public static final String NOTICE_SUMMARY = "message/notice/summary";

    /**
     * 陌生人消息: params timestamp (0 for the first page, else the last loaded one's), size, page;
     * the signed-in user's conversations with strangers, newest first (BasePageBean of StrangerBean)
     */
    public static final String STRANGER_LIST = "message/stranger/list";

    private ApiConfigure() {
    }

    /** 登录 with a WeChat authorisation's token and openid. */
    public static final String LOGIN_WECHAT = "login/wechat";
    /** Sets the session user's login password (POST password). */
    public static final String SET_LOGIN_PASSWORD = "user/login_password";

    /** Voice room seats: who waits for a seat (page, live_record_id). */
    public static final String WAIT_LIST = "voice_room/seat/wait_list";

    /** Voice room seats: the seats of a live record. */
    public static final String ROOM_SEATS = "voice_room/seat/list";

    /** Voice room seats: the host lets waiting users onto seats. */
    public static final String APPROVE_SEAT = "voice_room/seat/approve";

    /** Voice room seats: one operation on a seat (APPLY, DOWN, MUTE, CANCEL_MUTE, CLOSE, OPEN, RENAME, SKIP). */
    public static final String APPLY_SEAT = "voice_room/seat/operate";

    /** Voice rooms: a member enters or leaves a live record. */
    public static final String ROOM_ENTER = "voice_room/enter";
    public static final String ROOM_LEAVE = "voice_room/leave";

    /** Voice rooms: the host opens and ends a live record. */
    public static final String LIVE_OPEN = "voice_room/live/open";
    public static final String LIVE_END = "voice_room/live/end";

    /** Room games: the treasure boxes of the user's game record (record_id), and claiming one (id). */
    public static final String GAME_BOX_URL = "voice_room/game/box";

    /** Red packets: the sender's balance and rate (RedPacketConfig). */
    public static final String RED_PACKET_CONFIG = "red_packet/config";
    /** Red packets: POST {diamonds, target_uid} sends one (RedPackageBean). */
    public static final String RED_PACKET_SEND = "red_packet/send";
    /** Red packets: one packet by id (%d); GET its state, POST opens it (RedPackageResult). */
    public static final String RED_PACKET_INFO = "red_packet/%d";
    /** Red packets: the shares of a room's lucky packet by id (%d), a page at a time (RedPacketDetailBean). */
    public static final String RED_PACKET_LUCKY_DETAIL = "red_packet/lucky/%d";

    /** Red packets: POST {diamonds, number, desc, room_id} puts a lucky packet into a room (RedPackageBean). */
    public static final String RED_PACKET_LUCKY_SEND = "red_packet/lucky/send";
    /** Chat rooms: POST {room_id, event} (IN_PAGE, OUT_PAGE) tells that the user opened or left a room's chat. */
    public static final String CHAT_ROOM_PAGE_EVENT = "chat_room/page_event";
    /** Chat rooms: POST {room_id, content} pins a text on top of the room for diamonds. */
    public static final String CHAT_ROOM_TOP_MSG = "chat_room/top_msg";
    /** 实名认证: POST the ID card photos' urls, real_name and id_card; the submission then awaits review. */
    public static final String USER_AUTH = "user/auth";
}
