/*
 * Picks the row for each message of a one-to-one chat and registers one provider per row kind.
 * getViewType reads the direction once: only MsgDirectionEnum.Out counts as the user's own, and
 * everything else is drawn as incoming. It then tests, in order, the two tip types, images, and
 * the kind of the command attachment. A kind with two sides returns its in or out constant by
 * direction; the other constants are one-sided rows shown the same either way.
 */
package cn.lannenia.im.ui.adapter;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.List;

import app.common.ChatCallback;
import chat.image.ImageMessageInProvider;
import chat.image.ImageMessageOutProvider;
import chat.message.avchat.AvInMessageProvider;
import chat.message.avchat.AvOutMessageProvider;
import chat.message.avchat.AvRequestInProvider;
import chat.message.avchat.AvRequestOutProvider;
import chat.lantaren.InviteLantaRenInProvider;
import chat.lantaren.InviteLantaRenOutProvider;
import chat.message.items.FemaleMaleTipProvider;
import chat.message.items.HighLightTipProvider;
import chat.message.items.OpenRedPacketReceiveProvider;
import chat.message.items.OpenRedPacketSenderProvider;
import chat.message.items.DiamondRefundTipProvider;
import chat.message.items.PlainTipProvider;
import chat.message.items.PokeTipProvider;
import chat.message.items.TipItem;
import chat.message.items.WelreRaItem;
import chat.pickup.PickupInProvider;
import chat.pickup.PickupOutProvider;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import im.message.emoji.CropsLeftProvider;
import im.message.emoji.CropsRightProvider;
import im.message.emoji.GuessLeftProvider;
import im.message.emoji.GuessRightProvider;
import im.message.gift.GiftChatRoomLeftProvider;
import im.message.gift.GiftChatRoomRightProvider;
import im.message.gift.GiftInProvider;
import im.message.gift.GiftOutProvider;
import im.message.redpacket.RedPacketInProvider;
import im.message.redpacket.RedPacketOutProvider;
import im.message.text.TextInProvider;
import im.message.text.TextOutProvider;

/**
 * The message list of a one-to-one chat, and of a chat room's page (a gift given in the room by its
 * chat-room gift rows): incoming messages on the left, the user's own on the right, each kind by
 * its provider. A message kind this version has no provider for shows as
 * text, a command kind as a tip with its summary.
 */
public class CommonMessageListAdapter extends BaseMessageListAdapter {
    /**
     * These are the view types getViewType hands back. Each must be unique and equal to the view
     * type its provider reports, so that the row is found. They are not in numeric order
     * (TYPE_RED_PACKET_OPENED_BY_ME is 43, placed between 28 and 26), and the gaps are numbers
     * this adapter does not use.
     */
    public static final int TYPE_TEXT_IN = 1;
    public static final int TYPE_TEXT_OUT = 2;
    public static final int TYPE_IMAGE_IN = 5;
    public static final int TYPE_IMAGE_OUT = 6;
    public static final int TYPE_TIP = 7;
    public static final int TYPE_AV_IN = 9;
    public static final int TYPE_AV_OUT = 10;
    public static final int TYPE_PLAIN_TIP = 11;
    public static final int TYPE_PICKUP_IN = 12;
    public static final int TYPE_PICKUP_OUT = 13;
    public static final int TYPE_GIFT_IN = 16;
    public static final int TYPE_GIFT_OUT = 17;
    public static final int TYPE_DIAMOND_REFUND = 20;
    public static final int TYPE_AV_REQUEST_IN = 21;
    public static final int TYPE_AV_REQUEST_OUT = 22;
    public static final int TYPE_FEMALE_MALE_TIP = 23;
    public static final int TYPE_CHAT_ROOM_GIFT_IN = 24;
    public static final int TYPE_CHAT_ROOM_GIFT_OUT = 25;
    public static final int TYPE_RED_PACKET_OPENED_BY_OTHER = 28;
    public static final int TYPE_RED_PACKET_OPENED_BY_ME = 43;
    public static final int TYPE_RED_PACKET_IN = 26;
    public static final int TYPE_RED_PACKET_OUT = 27;
    public static final int TYPE_GUESS_IN = 31;
    public static final int TYPE_GUESS_OUT = 32;
    public static final int TYPE_CROPS_IN = 33;
    public static final int TYPE_CROPS_OUT = 34;
    public static final int TYPE_POKE = 44;
    public static final int TYPE_HIGHLIGHT_TIP = 29;
    public static final int TYPE_ROOM_INVITE_IN = 38;
    public static final int TYPE_ROOM_INVITE_OUT = 39;
    public static final int TYPE_SMALL_NOTE = 45;

    /**
     * registerItemProvider runs inside the base constructor, after the callback field is set, so
     * no state of this class may be relied on there.
     */
    public CommonMessageListAdapter(List<IMessageWrapper> data, ChatCallback callback) {
        super(data, callback);
    }

    @Override
    public void registerItemProvider() {
        // There are thirty-one providers for the thirty-one constants above. A new row kind needs
        // both a provider here and a return in getViewType.
        addProvider(new TextInProvider());
        addProvider(new TextOutProvider());
        addProvider(new ImageMessageInProvider());
        addProvider(new ImageMessageOutProvider());
        addProvider(new TipItem());
        addProvider(new PlainTipProvider());
        addProvider(new PokeTipProvider());
        addProvider(new DiamondRefundTipProvider());
        addProvider(new AvInMessageProvider());
        addProvider(new AvOutMessageProvider());
        addProvider(new PickupInProvider());
        addProvider(new PickupOutProvider());
        addProvider(new RedPacketInProvider());
        addProvider(new RedPacketOutProvider());
        addProvider(new GiftInProvider());
        addProvider(new GiftOutProvider());
        addProvider(new GiftChatRoomLeftProvider());
        addProvider(new GiftChatRoomRightProvider());
        addProvider(new AvRequestInProvider());
        addProvider(new AvRequestOutProvider());
        addProvider(new OpenRedPacketReceiveProvider());
        addProvider(new OpenRedPacketSenderProvider());
        addProvider(new FemaleMaleTipProvider());
        addProvider(new GuessLeftProvider());
        addProvider(new GuessRightProvider());
        addProvider(new CropsLeftProvider());
        addProvider(new CropsRightProvider());
        addProvider(new HighLightTipProvider());
        addProvider(new InviteLantaRenInProvider());
        addProvider(new InviteLantaRenOutProvider());
        addProvider(new WelreRaItem());
    }

    @Override
    protected int getViewType(IMessageWrapper message) {
        // Any direction other than Out, In included, falls to the incoming side. For example, an
        // outgoing gift command gives TYPE_GIFT_OUT (17) and an incoming one gives TYPE_GIFT_IN
        // (16).
        boolean out = message.getDirect() == MsgDirectionEnum.Out.getValue();
        int type = message.getMessageType();
        // A server tip and a tip made on this device share one row. This is decided before any
        // command is read, whatever the message's direction.
        if (type == ChatConstant.MESSAGE_TYPE_TIP || type == ChatConstant.MESSAGE_TYPE_TIP_LOCAL) {
            return TYPE_TIP;
        }
        if (type == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return out ? TYPE_IMAGE_OUT : TYPE_IMAGE_IN;
        }
        // Only messages that are neither tips nor images get here. A null command means an
        // ordinary message, drawn as text on its side.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);
        if (command != null) {
            int kind = command.getType();
            // Poke, diamond refund, the female-male tip, the highlight tip and the small note are
            // one-sided, so direction is ignored for them.
            if (kind == ChatConstant.MESSAGE_TYPE_POKE) {
                return TYPE_POKE;
            } else if (kind == ChatConstant.MESSAGE_TYPE_TIP_DIAMOND_REFUND) {
                return TYPE_DIAMOND_REFUND;
            } else if (kind == ChatConstant.MESSAGE_TYPE_AV_CHAT_CUSTOM) {
                return out ? TYPE_AV_OUT : TYPE_AV_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_PICKUP) {
                return out ? TYPE_PICKUP_OUT : TYPE_PICKUP_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE) {
                return out ? TYPE_RED_PACKET_OUT : TYPE_RED_PACKET_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_VIDEO_CHAT_REQUEST || kind == ChatConstant.MESSAGE_TYPE_AUDIO_CHAT_REQUEST) {
                return out ? TYPE_AV_REQUEST_OUT : TYPE_AV_REQUEST_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_GIFT) {
                return out ? TYPE_GIFT_OUT : TYPE_GIFT_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
                return out ? TYPE_CHAT_ROOM_GIFT_OUT : TYPE_CHAT_ROOM_GIFT_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE) {
                return out ? TYPE_RED_PACKET_OPENED_BY_ME : TYPE_RED_PACKET_OPENED_BY_OTHER;
            } else if (kind == ChatConstant.FEMALE_MALE_TEXT_TIP) {
                return TYPE_FEMALE_MALE_TIP;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_GUESS_MSG) {
                return out ? TYPE_GUESS_OUT : TYPE_GUESS_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_CROPS_MSG) {
                return out ? TYPE_CROPS_OUT : TYPE_CROPS_IN;
            } else if (kind == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
                return TYPE_HIGHLIGHT_TIP;
            } else if (kind == ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INVITE) {
                return out ? TYPE_ROOM_INVITE_OUT : TYPE_ROOM_INVITE_IN;
            } else if (kind == ChatConstant.MESSAGE_BOTTLE_CHAT_MSG) {
                return TYPE_SMALL_NOTE;
            }
            // a command this version draws no bubble for: its summary as a tip
            return TYPE_PLAIN_TIP;
        }
        // Only messages without a command reach this line. Any message type not tested above, not
        // just text, is drawn as a text bubble on its side.
        return out ? TYPE_TEXT_OUT : TYPE_TEXT_IN;
    }
}
