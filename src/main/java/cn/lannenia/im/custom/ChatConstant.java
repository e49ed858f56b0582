/*
 * Defines the shared names for chat messages: String keys for the kinds of custom message, and int
 * type codes that classify messages. The first int codes come from the NetEase IM SDK's
 * MsgTypeEnum, and the app's own codes are literals from 12 up to 69. Many keys have an int code
 * with a matching name, such as TIP_LOCAL and MESSAGE_TYPE_TIP_LOCAL, but the interface itself
 * does not map one to the other.
 */
package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Every field of an interface is implicitly public, static and final, so callers can implement
 * ChatConstant or write ChatConstant.NAME.
 */
public interface ChatConstant {
  String CHAT_POKE = "P2P_POKE_TIP";
  /**
   * 聊天页文本提示
   */
  String TIP_LOCAL = "tip_local"; //净本文提示
  String TIP_TEXT_MSG = "TIP_TEXT_MSG"; //提示文本
  String BOTTLE_CHAT_MSG = "BOTTLE_CHAT_MSG"; //漂流瓶提示文案
  String NOBLE_LEVEL_UP = "NOBLE_LEVEL_UP"; //爵位等级提升
  String GUARD_UPDATE = "GUARD_UPDATE"; //守护排行榜更新
  String CHAT_CROPS_MSG = "CHAT_CROPS_MSG"; ///聊天页暴击提示消息
  String CHAT_GUESS_MSG = "CHAT_GUESS_MSG"; ///聊天页猜老乡提示消息
  String REAL_AUTH_STATUS = "REAL_AUTH_STATUS"; ///活体验证状态
  String REFRESH_USER_INFO = "REFRESH_USER_INFO"; ///刷新用户信息
  String CHAT_ROOM_ENTER = "CHAT_ROOM_ENTER"; ///进入房间
  String VOICE_ROOM_USER_ROLE_UPDATE = "VOICE_ROOM_USER_ROLE_UPDATE"; ///用户角色改变
  String VOICE_ROOM_AWAIT_MIKE_UPDATE = "VOICE_ROOM_AWAIT_MIKE_UPDATE"; ///等待列表已更新
  String CLOSE_VOICE_ROOM = "CLOSE_VOICE_ROOM"; ///关闭房间
  String VOICE_ROOM_EMOJI = "VOICE_ROOM_EMOJI"; ///表情
  /**
   * The value has a _NEW suffix that the constant name lacks, so anything that compares the
   * literal text must use the value.
   */
  String VOICE_ROOM_COUNT_DOWN = "VOICE_ROOM_COUNT_DOWN_NEW"; ///倒计时
  String VOICE_ROOM_REFRESH_HEAT = "VOICE_ROOM_REFRESH_HEAT"; ///刷新房间热度
  String VOICE_ROOM_PLAY_MUSIC = "VOICE_ROOM_PLAY_MUSIC"; ///播放音乐
  String VOICE_ROOM_DYNAMIC_DATA = "VOICE_ROOM_DYNAMIC_DATA"; ///房间收益动态刷新
  String VOICE_ROOM_INFO_SETTING = "VOICE_ROOM_INFO_SETTING"; ///房间封面及公告改变通知
  String VOICE_ROOM_CLEAN_MESSAGE = "VOICE_ROOM_CLEAN_MESSAGE"; ///清空聊天记录
  String CHAT_ROOM_TEXT_MSG = "CHAT_ROOM_TEXT_MSG"; ///语音房聊天消息
  String CHAT_ROOM_TOP_MSG = "CHAT_ROOM_TOP_MSG"; ///语音房顶部暴击效果消息
  String VOICE_ROOM_TURTLE_MSG = "VOICE_ROOM_TURTLE_MSG"; ///语音房小乌龟监听
  String VOICE_ROOM_TURTLE_MVP_MSG = "VOICE_ROOM_TURTLE_MVP_MSG"; ///语音房海龟MVP
  /**
   * In this line and the next, the value's prefix differs from the name (VOICE_LIVE_ for
   * CHAT_ROOM_, then CHAT_ROOM_ for VOICE_ROOM_), so a search by value and a search by name find
   * different code.
   */
  String CHAT_ROOM_INTERACTIVE_MSG = "VOICE_LIVE_INTERACTIVE_MSG"; ///语音房互动消息
  String VOICE_ROOM_LOTTERY = "CHAT_ROOM_LOTTERY_MSG"; ///语音房抽奖
  String PUBLIC_SCREEN = "PUBLIC_SCREEN"; //聊天页公屏消息
  String FEMALE_MALE_TEXT_NOTICE = "FEMALE_MALE_TEXT_NOTICE"; //男女比例文案
  String TAKE_PAY_MSG = "TAKE_PAY_MSG"; ///充值
  /**
   * BAN_VIDEO holds "BAN_ATTACH", and CHAT_GIFT and CHAT_ROOM_GIFT below hold ..._TIP values
   * rather than ..._GIFT.
   */
  String BAN_VIDEO = "BAN_ATTACH"; //禁用视频弹框
  String VOICE_ROOM_INVITE = "VOICE_ROOM_INVITE"; //邀请用户进入语音房
  String ADD_FRIENDS_ATTACH = "ADD_FRIENDS_ATTACH"; ///交友
  String VIDEO_STOP = "VIDEO_STOP"; ///停止视频会议
  String VIDEO_HANG_UP_FAIL = "VIDEO_HANG_UP_FAIL"; ///挂断失败
  String VIDEO_CHAT_REQUEST = "VIDEO_CHAT_REQUEST"; ///视频发起
  String AUDIO_CHAT_REQUEST = "AUDIO_CHAT_REQUEST"; ///语音发起
  String CHAT_GIFT = "CHAT_TIP"; ///赠送礼物消息
  String CHAT_ROOM_GIFT = "CHAT_ROOM_TIP"; ///语音房赠送礼物消息
  String P2P_RED_PACK_TIP = "P2P_RED_PACK_TIP"; ///P2P红包提示
  String GROUP_RANDOM_GIFT_RED_PACK = "GROUP_RANDOM_GIFT_RED_PACK"; ///群随机礼物红包
  String RECEIVE_GROUP_RED_PACK = "RECEIVE_GROUP_RED_PACK"; ///拆包
  String CHAT_DIAMOND_REFUND = "CHAT_DIAMOND_REFUND"; ///退款
  String P2P_RED_PACK = "P2P_RED_PACK"; ///P2P红包
  String PASSIVE_MATCH_ATTACH = "PASSIVE_MATCH_ATTACH"; ///被动匹配
  /**
   * This value is lowercase, as are those of TIP_LOCAL, CHAT_BECOME_FRIEND, CHAT_AV and UN_KNOW.
   * String.equals is case-sensitive, so an uppercase spelling would not match them.
   */
  String NRTC_NETCALL = "nrtc_netcall";
  String SENDER_UPDATE_CONTRACT = "SENDER_UPDATE_CONTRACT";
  String RECEIVER_UPDATE_CONTRACT = "RECEIVER_UPDATE_CONTRACT";
  String CREATE_CONTRACT = "CREATE_CONTRACT"; ///创建约定
  String FLOAT_SCREEN_MSG = "FLOAT_SCREEN_MSG"; ///飘屏消息
  String CHAT_PICKUP = "CHAT_PICKUP";
  String CHAT_INTIMACY = "CHAT_INTIMACY_INCR_COMMAND"; ///亲密度更新
  String CHAT_REFRESH = "CHAT_REFRESH_COMMAND"; ///聊天页刷新
  String CHAT_BECOME_FRIEND = "chat_become_friend_message"; ///成为好友
  String CHAT_AV = "chat_video_call_message"; //语音视频引导气泡
  String DELETE_FRIEND = "CHAT_DELETE_FRIEND_COMMAND"; //删除好友
  String CHAT_TREND = "CHAT_TREND";
  String CHAT_ROOM_REFRESH_MSG = "CHAT_ROOM_REFRESH_MSG";
  String CHAT_ROOM_COMMON_MIDDLE_TIP = "CHAT_ROOM_COMMON_MIDDLE_TIP";
  String VIDEO_VIOLATION_WARN = "VIDEO_VIOLATION_WARN";//警告视频切屏
  /**
   * LEVEL_UP holds "LEVELUP" with no underscore, and NOBLE_LEVEL_UPGRADLE below holds
   * "PRIVILEGE_UPGRADE_MSG".
   */
  String LEVEL_UP = "LEVELUP";//等级提升
  String AV_MATCH_CALLING = "VIDEO_MATCH_CALLING";//匹配成功提醒
  String AV_MATCH_CONNECT = "VIDEO_MATCH_CONNECT";//匹配成功后分配房间
  String NOBLE_LEVEL_UPGRADLE = "PRIVILEGE_UPGRADE_MSG";//特权等级升级
  String CHARGE_DIALOG = "CHARGE_DIALOG";//充值弹框
  String UN_KNOW = "un_know";//未知类型
  // 消息 type
  int MESSAGE_TYPE_UNDEF = MsgTypeEnum.undef.getValue(); //undefined
  /**
   * These codes are read from MsgTypeEnum when the interface initialises, so they are not
   * compile-time constants and cannot be switch case labels; the literal codes below can.
   */
  int MESSAGE_TYPE_TEXT = MsgTypeEnum.text.getValue(); //文本
  int MESSAGE_TYPE_IMAGE = MsgTypeEnum.image.getValue(); //图片
  int MESSAGE_TYPE_AUDIO = MsgTypeEnum.audio.getValue(); //语音
  int MESSAGE_TYPE_VIDEO = MsgTypeEnum.video.getValue(); //视频
  int MESSAGE_TYPE_LOCATION = MsgTypeEnum.location.getValue(); //地理位置
  int MESSAGE_TYPE_FILE = MsgTypeEnum.file.getValue(); //文件
  int MESSAGE_TYPE_AV_CHAT = MsgTypeEnum.avchat.getValue(); //音视频通话
  int MESSAGE_TYPE_NOTIFICATION = MsgTypeEnum.notification.getValue(); //通知
  int MESSAGE_TYPE_TIP = MsgTypeEnum.tip.getValue(); //提示
  int MESSAGE_TYPE_ROBOT = MsgTypeEnum.robot.getValue(); //机器人
  int MESSAGE_TYPE_CUSTOM = MsgTypeEnum.custom.getValue(); //自定义消息

  ///聊天页文本提示
  int MESSAGE_TYPE_TIP_LOCAL = 12; //净本文提示
  /**
   * App-defined codes start at 12 and rise by one per constant, except that no constant takes 23.
   * A new code needs a value that no constant here already holds.
   */
  int MESSAGE_TYPE_TIP_TEXT_MSG = 13; //提示文本

  ///正常聊天
  int MESSAGE_TYPE_AV_CHAT_CUSTOM = 14; //音视频聊天
  /**
   * Codes are grouped by feature under section comments, but all groups share one numbering
   * sequence rather than restarting.
   */
  int MESSAGE_TYPE_CHAT_INTIMACY = 15; //亲密度更新
  int MESSAGE_TYPE_BECOME_FRIEND = 16; //成为好友
  int MESSAGE_TYPE_CHAT_PICKUP = 17; //暧昧
  int MESSAGE_TYPE_CHAT_TREND = 18; //红点消息类
  int MESSAGE_TYPE_CHAT_GIFT = 19; //赠送礼物消息
  int MESSAGE_TYPE_CHAT_REFRESH = 20; //聊天页刷新

  ///充值消息
  int MESSAGE_TYPE_TIP_DIAMOND_REFUND = 21; //退款消息
  int MESSAGE_TYPE_TAKE_PAY_MSG = 22; //充值消息

  ///视频
  int MESSAGE_TYPE_VIDEO_STOP = 24; //停止视频会议
  int MESSAGE_TYPE_VIDEO_CHAT_REQUEST = 25; //视频发起
  /**
   * FEMALE_MALE_TEXT_TIP and MESSAGE_VIDEO_HANG_UP_FAIL drop part of the MESSAGE_TYPE_ prefix but
   * belong to the same sequence.
   */
  int FEMALE_MALE_TEXT_TIP = 26; //男女比例文案
  int MESSAGE_VIDEO_HANG_UP_FAIL = 27; //挂断失败
  int MESSAGE_TYPE_AUDIO_CHAT_REQUEST = 28; //语音发起
  int MESSAGE_TYPE_CHAT_ROOM_GIFT = 29; //语音房赠送礼物消息
  int MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE = 30; //语音房红包消息
  int MESSAGE_TYPE_OPEN_RED_PACKAGE = 31; //拆包
  int MESSAGE_TYPE_LEVEL_UP = 32; //等级提升
  int MESSAGE_TYPE_PUBLIC_SCREEN = 33; //公屏消息
  int MESSAGE_TYPE_AV_MATCH_CALLING = 34; //匹配成功提醒
  int MESSAGE_TYPE_AV_MATCH_CONNECT = 35; //匹配成功后分配房间
  int MESSAGE_TYPE_CHAT_ROOM_TOP_MSG = 36; //语音房前三暴击消息
  int MESSAGE_TYPE_GUARD_UPDATE = 37; //守护排行榜更新消息
  int MESSAGE_TYPE_VIDEO_VIOLATION_WARN = 38; //警告视频小窗口提示
  int MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP = 39;
  int MESSAGE_TYPE_FLOAT_SCREEN_MSG = 40;
  int MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG = 41; ///语音房聊天消息
  int MESSAGE_TYPE_CHAT_ROOM_INTERACTIVE_MSG = 42; ///语音房互动消息
  int MESSAGE_TYPE_NETC_NETCALL = 43; ///语音商业化
  int MESSAGE_TYPE_CHAT_GUESS_MSG = 44; ///聊天页猜老乡提醒
  int MESSAGE_TYPE_CHAT_CROPS_MSG = 45; ///聊天页暴击提醒
  int MESSAGE_TYPE_REAL_AUTH_STATUS = 46; ///活体验识别状态
  int MESSAGE_TYPE_FIRST_CHAT_REWARD = 47; ///首次聊天奖励
  int MESSAGE_TYPE_REFRESH_USER_INFO = 48; ///刷新用户信息
  int MESSAGE_TYPE_CLOSE_ROOM = 49; ///关闭房间
  int MESSAGE_TYPE_CHAT_ROOM_ENTER = 50; ///进入房间
  int MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE = 51; ///用户角色改变
  int MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE = 52; ///等待列表已更新
  int MESSAGE_TYPE_CHARGE_DIALOG = 53; ///充值弹窗类型
  int MESSAGE_TYPE_VOICE_ROOM_INVITE = 54; ///邀请用户进入语音房
  int MESSAGE_TYPE_VOICE_ROOM_EMOJI = 55; ///表情
  int MESSAGE_TYPE_FEMALE_VOICE_SEND = 56; ///女神上传语音音频通知类型
  int MESSAGE_TYPE_VOICE_ROOM_COUNT_DOWN = 57; ///语音直播间倒计时通知
  int MESSAGE_TYPE_VOICE_ROOM_REFRESH_HEAT = 58; ///刷新直播间热度
  int MESSAGE_TYPE_VOICE_ROOM_MUSIC = 59; ///播放音乐
  int MESSAGE_TYPE_VOICE_ROOM_DYNAMIC_DATA = 60; ///房间收益动态刷新
  int MESSAGE_TYPE_VOICE_ROOM_INFO_SETTING = 61; //房间封面及公告
  int MESSAGE_TYPE_CLEAN_MESSAGE = 62; ///清空聊天记录
  int MESSAGE_TYPE_LOTTERY = 63; //抽奖消息
  /**
   * Matches by name the key CHAT_POKE, whose value is "P2P_POKE_TIP".
   */
  int MESSAGE_TYPE_POKE = 64; //戳一戳
  int MESSAGE_TYPE_TURTLE_TIP = 65; //小乌龟提示消息
  int MESSAGE_TYPE_TURTLE_MVP = 66; //海龟MVP
  /**
   * The last three codes use a MESSAGE_ prefix without TYPE_; 69 is the highest code here, so the
   * next new one would take 70.
   */
  int MESSAGE_BOTTLE_CHAT_MSG = 67; //漂流瓶提示
  int MESSAGE_NOBLE_LEVEL_UP = 68; //爵位等级提升
  int MESSAGE_NOBLE_UPGRADLE = 69; //特权等级升级
}
