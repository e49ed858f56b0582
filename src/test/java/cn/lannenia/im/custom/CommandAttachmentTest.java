package cn.lannenia.im.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.lannenia.im.custom.command.AvAttachment;
import cn.lannenia.im.custom.command.ChatRoomCountdownAttachment;
import cn.lannenia.im.custom.command.ContractCreateAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.custom.command.UnSupportAttachmentBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * CommandAttachment's rules: the command string picks the bean class, unknown commands become
 * UnSupportAttachmentBean, and data that does not parse leaves the bean it had.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandAttachmentTest {

    private static CommandAttachment parse(String type, String data) throws Exception {
        CommandAttachment attachment = new CommandAttachment(type, 1);
        attachment.parseData(new JSONObject(data));
        return attachment;
    }

    @Test
    public void eachFamilyParsesIntoItsBean() throws Exception {
        // a single-chat command, summarised for the side that sent it
        CommandAttachment poke = parse(ChatConstant.CHAT_POKE, "{\"from_nick\":\"Ann\",\"to_nick\":\"Bo\"}");
        assertTrue(poke.getData() instanceof PokeAttachment);
        assertEquals("你戳了戳Bo", poke.getDesc(true).toString());
        assertEquals(ChatConstant.MESSAGE_TYPE_POKE, poke.getData().getType());

        // a chat-room command, with the uids allowed to see it
        GiftChatRoomAttachment gift = (GiftChatRoomAttachment) parse("CHAT_ROOM_TIP",
                "{\"gift\":{\"name\":\"Rose\",\"gift_num\":3},\"series_send_id\":\"s1\",\"visible_uids\":[7]}").getData();
        assertEquals(3, gift.gift.getGiftNum());
        assertEquals("s1", gift.series_send_id);
        assertEquals(Collections.singletonList(7L), gift.visible_uids);

        // the count-down command's string carries a suffix its constant's name lacks
        CommandAttachment countDown = parse("VOICE_ROOM_COUNT_DOWN_NEW", "{\"seconds\":30}");
        assertEquals(30, ((ChatRoomCountdownAttachment) countDown.getData()).seconds);
        assertEquals(ChatConstant.VOICE_ROOM_COUNT_DOWN, countDown.getData().getMsgType());

        // a command that opens a dialog on the home screen
        ContractCreateAttachment contract = (ContractCreateAttachment) parse("CREATE_CONTRACT",
                "{\"id\":5,\"avatars\":[\"a\",\"b\"],\"gift_name\":\"Ring\"}").getData();
        assertEquals(5L, contract.id);
        assertEquals("b", contract.avatars.get(1));
    }

    @Test
    public void callRecordSummaryIsAudioOnlyForExactlyAudio() throws Exception {
        assertEquals("[语音通话]", parse(ChatConstant.CHAT_AV, "{\"type\":\"AUDIO\",\"status\":0}").getDesc(false).toString());
        assertEquals("[视频通话]", parse(ChatConstant.CHAT_AV, "{\"type\":\"audio\"}").getDesc(true).toString());
        assertEquals("[视频通话]", parse(ChatConstant.CHAT_AV, "{}").getDesc(true).toString());
        assertTrue(parse(ChatConstant.CHAT_AV, "{}").getData() instanceof AvAttachment);
    }

    @Test
    public void unknownOrMissingTypeAndBadData() throws Exception {
        // an unknown command (matching is case-sensitive) is kept as unsupported, which rooms drop
        IAttachmentBean unknown = parse("p2p_poke_tip", "{\"from_nick\":\"Ann\"}").getData();
        assertTrue(unknown instanceof UnSupportAttachmentBean);
        assertEquals(ChatConstant.MESSAGE_TYPE_UNDEF, unknown.getType());

        // no type: nothing is built and the summary is empty
        CommandAttachment untyped = parse("", "{\"from_nick\":\"Ann\"}");
        assertNull(untyped.getData());
        assertEquals("", untyped.getDesc(true).toString());

        // data that does not fit the bean, or no data, keeps the bean set before
        CommandAttachment dice = new CommandAttachment(ChatConstant.CHAT_CROPS_MSG, 1);
        PokeAttachment before = new PokeAttachment("Ann", "Bo");
        dice.setData(before);
        dice.parseData(new JSONObject("{\"value\":\"six\"}"));
        assertSame(before, dice.getData());
        dice.parseData(null);
        assertSame(before, dice.getData());
    }

    @Test
    public void packedDataParsesBackIntoTheSameBean() throws Exception {
        CommandAttachment sent = new CommandAttachment(ChatConstant.CHAT_POKE, 2);
        sent.setData(new PokeAttachment("Ann", "Bo"));
        JSONObject wire = new JSONObject(sent.toJson(true));
        assertEquals(ChatConstant.CHAT_POKE, wire.getString("type"));
        assertEquals(2, wire.getInt("verCode"));

        CommandAttachment received = new CommandAttachment(wire.getString("type"), wire.getInt("verCode"));
        received.parseData(wire.getJSONObject("data"));
        assertEquals("Ann戳了戳你", ((PokeAttachment) received.getData()).getContentDesc(false));
        assertEquals(2, received.getVerCode());
    }
}
