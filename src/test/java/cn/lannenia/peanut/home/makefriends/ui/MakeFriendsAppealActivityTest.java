/*
 * Signs in a new account through MeBackend, gives its server one tag group holding tags 3 and 5,
 * and puts the same group into GiftCache. The tag screen is then opened either from the card
 * editor or directly with tags in the intent. Clicking a tag's icon removes that tag, and
 * tv_right_title submits. The tests check the card the server keeps after submitting, and that
 * removing every tag shows a toast and sends nothing. tearDown stops the backend.
 */
package cn.lannenia.peanut.home.makefriends.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.contract.MeBackend;
import app.ui.util.GiftCache;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccompanyTagVoListBean;
import cn.lannenia.peanut.bean.AccompanyTagsBean;
import peanut.backend.MakeFriendsPaths;

/** The card editor and the tags of one's make-friends card that it opens. */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsAppealActivityTest {
    private MeBackend backend;
    private long uid;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        uid = backend.signIn(RuntimeEnvironment.getApplication(), "13800000071").user_info.uid;
        // These ids and names match the cache entries below and the card in the first test, so
        // screen and server agree on ids 3 and 5.
        backend.server.group(MakeFriendsPaths.class).addTagGroup("性格", new Object[]{3, "温柔"}, new Object[]{5, "幽默"});
        // the tag groups as the make-friends overview leaves them in the cache
        GiftCache.saveAccompanyTags(Arrays.asList(new AccompanyTagsBean("性格", new ArrayList<>(Arrays.asList(
                new AccompanyTagsBean.TagBean(3, "温柔", false), new AccompanyTagsBean.TagBean(5, "幽默", false))))));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts the tag screen directly, with the given tags under the tags extra.
     */
    private Activity open(AccompanyTagVoListBean... tags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeFriendsAppealActivity.class)
                .putParcelableArrayListExtra("tags", new ArrayList<>(Arrays.asList(tags)));
        return Robolectric.buildActivity(MakeFriendsAppealActivity.class, intent).setup().get();
    }

    @Test
    public void theCardEditorOpensItsTagsAndARemovedTagIsLeftOutOfTheSubmittedCard() {
        JsonObject card = new JsonObject();
        card.addProperty("card_content", "hello");
        // Gson's parser accepts the unquoted keys and single quotes used here.
        card.add("card_tags", JsonParser.parseString("[{id:3,tag_name:'温柔'},{id:5,tag_name:'幽默'}]"));
        backend.server.group(MakeFriendsPaths.class).setCard(uid, card);
        Activity editor = Robolectric.buildActivity(EditMakeFriendsInfoActivity.class).setup().get();
        // The editor loads the card from the server. The test waits for its text before clicking,
        // so the tags handed to the tag screen are the server's.
        MeBackend.await(() -> "hello".equals(((TextView) editor.findViewById(R.id.content_tv)).getText().toString()));
        editor.findViewById(R.id.mine_tags_text).performClick();
        Intent tags = shadowOf(editor).getNextStartedActivity();
        assertEquals(MakeFriendsAppealActivity.class.getName(), tags.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MakeFriendsAppealActivity.class, tags).setup().get();

        // Removes the second tag, 幽默 with id 5, so the submitted card keeps only 温柔.
        screen.findViewById(R.id.iv_make_friends_two).performClick();
        screen.findViewById(R.id.tv_right_title).performClick();

        // The screen finishes after submitting, so the card read below is the one saved by this
        // submit.
        MeBackend.await(screen::isFinishing);
        assertEquals(1, backend.server.group(MakeFriendsPaths.class).card(uid).getAsJsonArray("card_tags").size());
        assertEquals("温柔", backend.server.group(MakeFriendsPaths.class).card(uid)
                .getAsJsonArray("card_tags").get(0).getAsJsonObject().get("tag_name").getAsString());
    }

    @Test
    public void withEveryTagRemovedNothingIsSent() {
        Activity screen = open(new AccompanyTagVoListBean(3, "温柔", null, true));

        // Removing the only tag leaves none. Submitting then shows the
        // make_friends_appeal_tips_one toast, keeps the screen open, and no card reaches the
        // server, so card(uid) stays null.
        screen.findViewById(R.id.iv_make_friends_one).performClick();
        screen.findViewById(R.id.tv_right_title).performClick();

        assertEquals(screen.getString(R.string.make_friends_appeal_tips_one), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(backend.server.group(MakeFriendsPaths.class).card(uid) == null);
    }
}
