/*
 * Turns custom IM command messages into typed attachment beans and back into JSON. The type string
 * from the constructor picks a bean class in parseData, and the JSON payload is mapped onto that
 * class through JsonUtil. The result is kept in attachBean, which is the state shared by every
 * other method. packData serializes whatever bean is currently held. getDesc builds the preview
 * text from it, with a special audio/video label for call messages. So parseData or setData must
 * run before packData or getDesc can return anything but null or an empty string.
 */
package cn.lannenia.im.custom;

import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.command.AVChatHangUpAttachment;
import cn.lannenia.im.custom.command.AVChatWarningAttachment;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.AvAttachment;
import cn.lannenia.im.custom.command.BecomeFriendAttachment;
import cn.lannenia.im.custom.command.BottleChatAttachment;
import cn.lannenia.im.custom.command.ChargeDialogAttachment;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatDiamondRefundAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.ChatIntimacyAttachment;
import cn.lannenia.im.custom.command.ChatRoomClearMsgAttachment;
import cn.lannenia.im.custom.command.ChatRoomCountdownAttachment;
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomInfoSettingAttachment;
import cn.lannenia.im.custom.command.ChatRoomInteractiveAttachment;
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;
import cn.lannenia.im.custom.command.ChatRoomMusicAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.im.custom.command.CloseRoomAttach;
import cn.lannenia.im.custom.command.ContractCreateAttachment;
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment;
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment;
import cn.lannenia.im.custom.command.DeleteFriendAttachment;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.GuardTipAttachment;
import cn.lannenia.im.custom.command.HighLightTipAttachment;
import cn.lannenia.im.custom.command.LevelUpMsgAttachment;
import cn.lannenia.im.custom.command.LocalTipAttachment;
import cn.lannenia.im.custom.command.MatchAddFriendAttachment;
import cn.lannenia.im.custom.command.NobilityUpMsgAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.PassiveMatchAttachment;
import cn.lannenia.im.custom.command.PickupAttachment;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.custom.command.PublicScreenMsgAttachment;
import cn.lannenia.im.custom.command.RefreshUserInfoAttachment;
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.im.custom.command.TrendAttachment;
import cn.lannenia.im.custom.command.TurtleMVPAttachment;
import cn.lannenia.im.custom.command.TurtleProcessTipAttachment;
import cn.lannenia.im.custom.command.UnSupportAttachmentBean;
import cn.lannenia.im.custom.command.VideoBanAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;
import cn.lannenia.im.custom.command.LantaRenApplySeatAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.im.custom.command.LantaRenRefreshHeatAttachment;
import cn.lannenia.im.custom.command.LantaRenUserRoleUpdateAttachment;

import library.common.base.json.JsonUtil;
import library.common.base.RoomJoiner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 自定义命令消息 Model，按消息类型解析出对应的附件数据
 */
public class CommandAttachment extends CustomAttachment {
    /**
     * Holds the parsed or injected bean. It stays null until parseData succeeds or setData is
     * called. While it is null, packData returns null and getDesc returns an empty string.
     */
    public IAttachmentBean attachBean;

    /**
     * Both values go to CustomAttachment. The type string is what parseData later switches on, so
     * it must be set here for parsing to do anything.
     */
    public CommandAttachment(String type, int verCode) {
        super(type, verCode);
    }

    public IAttachmentBean getData() {
        return attachBean;
    }

    /**
     * Replaces the held bean outright. Later packData and getDesc calls use this bean, whatever
     * type string the attachment was built with.
     */
    public void setData(IAttachmentBean attachBean) {
        this.attachBean = attachBean;
    }

    /**
     * Returns the verCode field from the superclass, as it was set by the constructor.
     */
    public int getVerCode() {
        return verCode;
    }

    /**
     * Serializes the bean to a JSON string with JsonUtil, then parses that string again into an
     * org.json JSONObject. This returns null when there is no bean, or when the string cannot be
     * parsed as a JSON object.
     */
    @Override
    public JSONObject packData() {
        JSONObject obj = null;
        try {
            if (null != attachBean) {
                obj = new JSONObject(JsonUtil.toJson(attachBean));
            }
        } catch (JSONException e) {
            // A parse failure is only printed, and the method still returns null rather than
            // throwing.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Fills attachBean from the payload. Errors are swallowed, so callers must check getData for
     * null instead of relying on an exception.
     */
    @Override
    public void parseData(JSONObject data) {
        // TextUtils.isEmpty is true for both null and an empty string. In that case the method
        // returns before touching attachBean, which keeps whatever value it had before.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // 未知类型按不支持的消息解析
        Class<? extends IAttachmentBean> cls = UnSupportAttachmentBean.class;
        try {
            // The variable starts with the fallback class, and only a matching case below
            // overwrites it.
            Class<?> modelCls = cls;
            // A switch on a String compares with equals, so matching is exact and case-sensitive.
            // For example, "tip_local" and "chat_video_call_message" are lower case while most
            // keys are upper case, and "TIP_LOCAL" would not match and would fall back. Adding a
            // new message type means adding a case here that maps it to its bean class.
            switch (type) {
                case "tip_local":
                    modelCls = LocalTipAttachment.class;
                    break;
                case "TIP_TEXT_MSG":
                    modelCls = TipActionAttachment.class;
                    break;
                // This is the only type mapped to AvAttachment, which getDesc inspects to choose
                // between the audio and video labels.
                case "chat_video_call_message":
                    modelCls = AvAttachment.class;
                    break;
                case "CHAT_INTIMACY_INCR_COMMAND":
                    modelCls = ChatIntimacyAttachment.class;
                    break;
                case "ADD_FRIENDS_ATTACH":
                    modelCls = MatchAddFriendAttachment.class;
                    break;
                case "PASSIVE_MATCH_ATTACH":
                    modelCls = PassiveMatchAttachment.class;
                    break;
                case "CHAT_DELETE_FRIEND_COMMAND":
                    modelCls = DeleteFriendAttachment.class;
                    break;
                case "chat_become_friend_message":
                    modelCls = BecomeFriendAttachment.class;
                    break;
                case "BAN_ATTACH":
                    modelCls = VideoBanAttachment.class;
                    break;
                case "CHAT_PICKUP":
                    modelCls = PickupAttachment.class;
                    break;
                case "CHAT_TREND":
                    modelCls = TrendAttachment.class;
                    break;
                case "CHAT_TIP":
                    modelCls = GiftAttachment.class;
                    break;
                case "P2P_POKE_TIP":
                    modelCls = PokeAttachment.class;
                    break;
                case "CHAT_REFRESH_COMMAND":
                    modelCls = ChatInfoAttachment.class;
                    break;
                case "CHAT_DIAMOND_REFUND":
                    modelCls = ChatDiamondRefundAttachment.class;
                    break;
                case "TAKE_PAY_MSG":
                    modelCls = ChatTakePayMsgAttachment.class;
                    break;
                case "VIDEO_STOP":
                    modelCls = VideoStopMsgAttachment.class;
                    break;
                case "VIDEO_CHAT_REQUEST":
                    modelCls = VideoChatRequestMsgAttachment.class;
                    break;
                case "AUDIO_CHAT_REQUEST":
                    modelCls = AudioChatRequestMsgAttachment.class;
                    break;
                case "FEMALE_MALE_TEXT_NOTICE":
                    modelCls = FemaleMaleTipAttachment.class;
                    break;
                case "VIDEO_HANG_UP_FAIL":
                    modelCls = AVChatHangUpAttachment.class;
                    break;
                // CHAT_ROOM_TIP and CHAT_TIP are separate keys that map to different gift bean
                // classes, GiftChatRoomAttachment and GiftAttachment.
                case "CHAT_ROOM_TIP":
                    modelCls = GiftChatRoomAttachment.class;
                    break;
                case "P2P_RED_PACK":
                    modelCls = ChatRoomRedPackageAttachment.class;
                    break;
                case "P2P_RED_PACK_TIP":
                    modelCls = OpenRedPackageAttachment.class;
                    break;
                case "LEVELUP":
                    modelCls = LevelUpMsgAttachment.class;
                    break;
                case "PUBLIC_SCREEN":
                    modelCls = PublicScreenMsgAttachment.class;
                    break;
                case "VIDEO_MATCH_CALLING":
                    modelCls = AVMatchCallingAttachment.class;
                    break;
                case "CHAT_ROOM_TOP_MSG":
                    modelCls = ChatRoomTopMsgAttachment.class;
                    break;
                case "GUARD_UPDATE":
                    modelCls = GuardTipAttachment.class;
                    break;
                case "VIDEO_VIOLATION_WARN":
                    modelCls = AVChatWarningAttachment.class;
                    break;
                case "CHAT_ROOM_COMMON_MIDDLE_TIP":
                    modelCls = HighLightTipAttachment.class;
                    break;
                case "CHAT_ROOM_TEXT_MSG":
                    modelCls = ChatRoomMultiTipAttachment.class;
                    break;
                case "VOICE_LIVE_INTERACTIVE_MSG":
                    modelCls = ChatRoomInteractiveAttachment.class;
                    break;
                case "FLOAT_SCREEN_MSG":
                    modelCls = FloatScreenMsgAttachment.class;
                    break;
                case "CHAT_GUESS_MSG":
                    modelCls = ChatGuessAttachment.class;
                    break;
                case "CHAT_CROPS_MSG":
                    modelCls = ChatCropsAttachment.class;
                    break;
                case "REFRESH_USER_INFO":
                    modelCls = RefreshUserInfoAttachment.class;
                    break;
                case "CLOSE_VOICE_ROOM":
                    modelCls = CloseRoomAttach.class;
                    break;
                case "CHAT_ROOM_ENTER":
                    modelCls = ChatRoomEnterAttachment.class;
                    break;
                case "VOICE_ROOM_USER_ROLE_UPDATE":
                    modelCls = LantaRenUserRoleUpdateAttachment.class;
                    break;
                case "VOICE_ROOM_AWAIT_MIKE_UPDATE":
                    modelCls = LantaRenApplySeatAttachment.class;
                    break;
                case "CHARGE_DIALOG":
                    modelCls = ChargeDialogAttachment.class;
                    break;
                case "VOICE_ROOM_INVITE":
                    modelCls = LantaRenInviteAttachment.class;
                    break;
                case "VOICE_ROOM_EMOJI":
                    modelCls = ChatRoomEmojiAttachment.class;
                    break;
                case "VOICE_ROOM_COUNT_DOWN_NEW":
                    modelCls = ChatRoomCountdownAttachment.class;
                    break;

                case "VOICE_ROOM_REFRESH_HEAT":
                    modelCls = LantaRenRefreshHeatAttachment.class;
                    break;
                case "VOICE_ROOM_PLAY_MUSIC":
                    modelCls = ChatRoomMusicAttachment.class;
                    break;
                case "VOICE_ROOM_DYNAMIC_DATA":
                    modelCls = ChatRoomDynamicDataAttachment.class;
                    break;

                case "VOICE_ROOM_INFO_SETTING":
                    modelCls = ChatRoomInfoSettingAttachment.class;
                    break;
                case "VOICE_ROOM_CLEAN_MESSAGE":
                    modelCls = ChatRoomClearMsgAttachment.class;
                    break;
                case "CHAT_ROOM_LOTTERY_MSG":
                    modelCls = ChatRoomLotteryAttachment.class;
                    break;
                case "CREATE_CONTRACT":
                    // The three contract cases write a log line at error level before mapping. The
                    // log call has no effect on which class is chosen.
                    Log.e("TAG", "ChatConstant.CREATE_CONTRACT ");
                    modelCls = ContractCreateAttachment.class;
                    break;
                case "SENDER_UPDATE_CONTRACT":
                    Log.e("TAG", "ChatConstant.SENDER_UPDATE_CONTRACT ");
                    modelCls = ContractSenderUpdateAttachment.class;
                    break;
                case "RECEIVER_UPDATE_CONTRACT":
                    Log.e("TAG", "ChatConstant.RECEIVER_UPDATE_CONTRACT ");
                    modelCls = ContractReceiverUpdateAttachment.class;
                    break;
                case "VOICE_ROOM_TURTLE_MSG":
                    modelCls = TurtleProcessTipAttachment.class;
                    break;
                case "VOICE_ROOM_TURTLE_MVP_MSG":
                    modelCls = TurtleMVPAttachment.class;
                    break;
                case "BOTTLE_CHAT_MSG":
                    modelCls = BottleChatAttachment.class;
                    break;
                case "NOBLE_LEVEL_UP":
                    modelCls = NobilityUpMsgAttachment.class;
                    break;
                case "PRIVILEGE_UPGRADE_MSG":
                    modelCls = RoomNobleUpgradeAttachment.class;
                    break;
            }
            // The whole data object is handed to JsonUtil as a string, so the bean's fields must
            // match the payload's top-level keys. If data is null, toString throws a
            // NullPointerException. If the result cannot be cast to IAttachmentBean, the cast
            // throws a ClassCastException. The catch below handles both.
            attachBean = (IAttachmentBean) JsonUtil.fromJson(data.toString(),
                    modelCls);
        } catch (Exception e) {
            // Any failure is only printed. attachBean keeps its earlier value, which is null on a
            // fresh instance.
            e.printStackTrace();
        }
    }

    /**
     * Builds the preview text for a message. isChatHistory is passed unchanged to the bean's own
     * getDesc, except in the call case, which ignores it.
     */
    public CharSequence getDesc(boolean isChatHistory) {
        if (null != attachBean) {
            // The check uses the msgType reported by the bean, not this attachment's type field.
            // For a call message the label comes from local string resources and not from the
            // bean.
            if (TextUtils.equals(attachBean.getMsgType(), "chat_video_call_message")) {
                // TextUtils.equals treats null safely. An AvAttachment whose type is "AUDIO" gets
                // the audio label. A type of "VIDEO", or null, fails this test and gets the video
                // label below. So does a bean that reports the call msgType but is not an
                // AvAttachment.
                if (attachBean instanceof AvAttachment && TextUtils.equals("AUDIO",
                        ((AvAttachment) attachBean).type)
                ) {
                    // The string resources are resolved through the context that RoomJoiner
                    // provides.
                    return RoomJoiner.getContext().getString(R.string.audio_chat_with_bracket);
                }
                return RoomJoiner.getContext().getString(R.string.video_chat_with_bracket);
            }
            // Every other message type delegates to the bean, so each bean class decides its own
            // preview text.
            return attachBean.getDesc(isChatHistory);
        }
        // This empty string is returned when parsing failed, when the type was empty, or when no
        // bean was ever set.
        return "";
    }
}
