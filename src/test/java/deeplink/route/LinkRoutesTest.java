/*
 * Walks two tables, each pairing a link or route with the activity class it must start. Each entry
 * goes to DeepLinkHandler.handleLink or RouteNavigator.navigateTo, and the test checks the class
 * of the next Intent Robolectric recorded. Each check consumes that Intent, so an entry that
 * starts nothing reads as null rather than as an earlier entry's screen. A last test checks that
 * links without a screen start nothing.
 */
package deeplink.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each link of DeepLinkHandler and each route whose screen is in the program opens that screen
 * (the ones no other test opens).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutesTest {

    /**
     * Each row holds a link and the fully qualified class of the activity it must start.
     */
    private static final String[][] LINKS = {
            {"wlpeanut://main/tab?index=1", "cn.lannenia.peanut.main.MainActivity"},
            {"wlpeanut://login", "cn.lannenia.peanut.login.LoginPhoneActivity"},
            {"wlpeanut://me/contact", "cn.lannenia.peanut.message.singlechat.SingleChatExActivity"},
            {"wlpeanut://notification/friends", "cn.lannenia.peanut.module.message.ui.InteractiveListActivity"},
            {"wlpeanut://notification/system", "cn.lannenia.peanut.module.message.ui.SystemMessageActivity"},
            {"wlpeanut://trend/user?uid=100001", "cn.lannenia.peanut.module.user.profile.UserProfileActivity"},
            {"wlpeanut://back/pack/list", "cn.lannenia.peanut.my.MyPackageActivity"},
            {"wlpeanut://littlepaper/gain", "cn.lannenia.peanut.message.welrera.ui.WelreRaActivity"},
    };

    private static final String[][] ROUTES = {
            {"/me/login_password", "cn.lannenia.peanut.module.user.login.LoginPasswordActivity"},
            {"/me/protection_settings", "cn.lannenia.peanut.module.user.protection.ui.ProtectionSettingsActivity"},
            {"/me/real_auth_result", "cn.lannenia.peanut.my.faceverify.ui.FaceVerifyResultActivity"},
            {"/me/sollatix_message_list", "cn.lannenia.peanut.my.sollatix.ui.SollatixMessageListActivity"},
            {"/main/fans_attentions", "cn.lannenia.peanut.my.attention.FansAttentionActivity"},
            {"/chat/user_auth", "cn.lannenia.peanut.message.lantaren.UserAuthActivity"},
            {"/chat/red_packet_detail", "cn.lannenia.peanut.message.voiceroom.redpacket.ui.RedPacketDetailActivity"},
    };

    /**
     * Takes the next started Intent off the recorded queue, so successive calls see successive
     * starts; returns null when none was started.
     */
    private static String opened() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachLinkOpensItsScreen() {
        for (String[] link : LINKS) {
            DeepLinkHandler.handleLink(link[0], null);
            // The link is the assertion message, so a failure names the entry that broke.
            assertEquals(link[0], link[1], opened());
        }
    }

    @Test
    public void eachRouteOpensItsScreen() {
        for (String[] route : ROUTES) {
            RouteNavigator.navigateTo(route[0], null);
            assertEquals(route[0], route[1], opened());
        }
    }

    @Test
    public void aLinkWhoseScreenIsNotInTheProgramOpensNothing() {
        DeepLinkHandler.handleLink("wlpeanut://trend/recommend", null);
        DeepLinkHandler.handleLink("wlpeanut://main/tab", null);
        // One check covers both links, because an Intent from either of them would be returned
        // here first. main/tab without index opens nothing, unlike the index=1 entry in LINKS.
        assertEquals(null, opened());
    }
}
