/*
 * Renders each kind of chat-room message through ChatRoomMessageListAdapter in a real RecyclerView
 * and reads the bound row back. The kinds are plain text, a user entering, an action tip with a
 * tappable highlight, a game step, a lottery win, a gift and a mention of the signed-in user.
 * show() is the one way in: it stamps the sender's nick into the remote extension, appends the
 * wrapped message, forces a layout and returns the last row's view. Custom messages are built by
 * wrapping a bean in a CommandAttachment whose type is taken from the bean. Scheme taps are
 * collected through the ChatCallback given to the adapter.
 */
package cn.lannenia.im.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.stub.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Looper;

import app.common.ChatCallback;
import im.chat.IMSession;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.bean.Reward;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment;
import cn.lannenia.im.custom.command.LantaRenGiftAttachment;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.im.custom.command.TurtleProcessTipAttachment;

/**
 * A voice room's public screen: each kind of room message in its own line.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageListAdapterTest {
    /**
     * Each scheme the adapter passes to handleScheme, in order; a single tap on a highlight should
     * add exactly one entry.
     */
    private final List<String> schemes = new ArrayList<>();
    private RecyclerView list;
    private ChatRoomMessageListAdapter adapter;

    @Before
    public void setUp() {
        // A fresh activity, list and adapter are built for each test, and the adapter starts
        // empty, so rows from one test never shift the last position read by another.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChatRoomMessageListAdapter(new ArrayList<>(), new ChatCallback() {
            @Override
            public void handleScheme(String scheme) {
                schemes.add(scheme);
            }
        });
        list.setAdapter(adapter);
        // Setting the list as the content view attaches it to a window, so the measure and layout
        // in show() run as they would on screen.
        activity.setContentView(list);
    }

    /**
     * The remote extension is copied before nick_name is added, so an existing map, such as the
     * ats map in the mention test, is extended in the copy and not changed in place; a message
     * without an extension gets a new map.
     */
    private View show(ChatRoomMessage message, String nick) {
        Map<String, Object> ext = message.getRemoteExtension() == null
                ? new HashMap<>() : new HashMap<>(message.getRemoteExtension());
        ext.put("nick_name", nick);
        message.setRemoteExtension(ext);
        adapter.addMessage(new ChatRoomMessageWrapper(message));
        // Measuring and laying out at 800×1600 makes RecyclerView bind the new row; without it,
        // findViewHolderForAdapterPosition returns null for the position getItemCount() - 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView;
    }

    /**
     * The command type comes from the bean's getMsgType, so the adapter picks the row kind that
     * matches the bean; 3 is the version code given to the attachment.
     */
    private static MsgAttachment command(IAttachmentBean bean) {
        CommandAttachment attachment = new CommandAttachment(bean.getMsgType(), 3);
        attachment.setData(bean);
        return attachment;
    }

    /**
     * Returns the TextView's text as a plain String, so any spans are dropped.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTextShowsAsARoomLine() {
        View row = show(ChatRoomMessageBuilder.createChatRoomTextMessage("9", "大家好"), "alice");
        assertEquals("大家好", text(row, R.id.tv_content));
    }

    @Test
    public void anEnteringUserWithALongNameShowsItShortened() {
        // The nickname has eight characters; the row keeps the first six, adds "…", and then the
        // entering text.
        View row = show(ChatRoomMessageBuilder.createChatRoomCustomMessage("9", command(new ChatRoomEnterAttachment())),
                "一二三四五六七八");
        assertEquals("一二三四五六… 进入房间", text(row, R.id.content_txt));
    }

    @Test
    public void tappingTheHighlightOfAnActionTipOpensItsLink() {
        TipActionAttachment tip = new TipActionAttachment();
        tip.message = "去看看新活动";
        HighLightBean part = new HighLightBean();
        part.text = "新活动";
        part.scheme = "peanut://activity/1";
        tip.hl_texts = Collections.singletonList(part);
        // The highlighted part starts at index 3 of the tip message, which is where the single
        // ClickableSpan must begin. Tapping the span hands the part's scheme to the ChatCallback,
        // and the icon view is expected to be GONE for this tip.
        View row = show(ChatRoomMessageBuilder.createChatRoomCustomMessage("9", command(tip)), "system");
        TextView tipView = row.findViewById(R.id.tv_tip);
        Spanned spanned = (Spanned) tipView.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(3, spanned.getSpanStart(links[0]));
        links[0].onClick(tipView);
        assertEquals(Collections.singletonList("peanut://activity/1"), schemes);
        assertEquals(View.GONE, row.findViewById(R.id.iv_icon).getVisibility());
    }

    @Test
    public void aTurtleGameStepShowsItsDescription() {
        TurtleProcessTipAttachment step = new TurtleProcessTipAttachment();
        step.desc = "第一轮开始";
        // Only desc is set on the step, and the row must show it unchanged in tv_content.
        View row = show(ChatRoomMessageBuilder.createChatRoomCustomMessage("9", command(step)), "system");
        assertEquals("第一轮开始", text(row, R.id.tv_content));
    }

    @Test
    public void aLotteryWinShowsThePrizesInPlaceOfItsPlaceholder() {
        ChatRoomLotteryAttachment win = new ChatRoomLotteryAttachment();
        // The placeholder token in the message is replaced by the reward, written as its name, a
        // space, × and its count: 玫瑰 with num 2 becomes "玫瑰 ×2".
        win.message = "恭喜alice抽中{prizes}";
        win.placeholder = "{prizes}";
        win.background_color = "FF0000";
        Reward rose = new Reward();
        rose.name = "玫瑰";
        rose.num = 2;
        win.rewards = Collections.singletonList(rose);
        View row = show(ChatRoomMessageBuilder.createChatRoomCustomMessage("9", command(win)), "system");
        assertEquals("恭喜alice抽中玫瑰 ×2", text(row, R.id.tv_content));
    }

    @Test
    public void aGiftShowsItsReceiverAndTheGiftWithItsNumber() {
        LantaRenGiftAttachment sent = new LantaRenGiftAttachment();
        sent.gift = new GiftBean();
        sent.gift.name = "玫瑰";
        sent.gift.gift_num = 3;
        IMUserInfo bob = new IMUserInfo();
        bob.nick_name = "bob";
        sent.target_users = Collections.singletonList(bob);
        View row = show(ChatRoomMessageBuilder.createChatRoomCustomMessage("9", command(sent)), "alice");
        // Only the start and end of the line are pinned: it begins with the receiver's nick and
        // ends with a space, the gift name, × and gift_num 3, and whatever lies between is left
        // open. The sender's nick, taken from the extension, goes into tv_nick.
        String line = text(row, R.id.tv_content);
        assertTrue(line, line.startsWith("bob") && line.endsWith(" 玫瑰 ×3"));
        assertEquals("alice", text(row, R.id.tv_nick));
    }

    @Test
    public void aTextMentioningTheSignedInUserHighlightsTheMention() {
        // Logging in as account "42" makes that uid the signed-in user, which the ats entry below
        // points at; idle lets the login settle.
        ImServer.get().reset();
        ImServer.get().registerAccount("42", "t42");
        IMSession.login(new LoginInfo("42", "t42"), null);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage("9", "hi @bob, come up");
            // The ats entry names uid 42 and the name bob. Exactly one ForegroundColorSpan is
            // expected, and it must cover the four characters of "@bob".
            Map<String, Object> bob = new HashMap<>();
            bob.put("uid", "42");
            bob.put("name", "bob");
            Map<String, Object> ext = new HashMap<>();
            ext.put("ats", Collections.singletonList(bob));
            message.setRemoteExtension(ext);
            View row = show(message, "alice");
            Spanned line = (Spanned) ((TextView) row.findViewById(R.id.tv_content)).getText();
            ForegroundColorSpan[] marks = line.getSpans(0, line.length(), ForegroundColorSpan.class);
            assertEquals(1, marks.length);
            assertEquals("@bob", line.subSequence(line.getSpanStart(marks[0]), line.getSpanEnd(marks[0])).toString());
        } finally {
            // Logging out in finally keeps the signed-in account from carrying into later tests,
            // even when an assertion fails.
            IMSession.logout();
        }
    }
}
