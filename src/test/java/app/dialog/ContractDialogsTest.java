/*
 * Runs the contract dialogs against a BackendServer started in process, with ApiRequestBuilder
 * pointed at it through a system property. Two accounts are signed in directly through the
 * server's state. actAs swaps the stored session so a dialog's requests go out as that user, and
 * show adds a dialog and flushes the main looper. await polls a condition while letting
 * main-looper work run. Each test then reads the ContractPaths record its answers leave behind:
 * status, askedBy, askConfirmed and level.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.im.custom.command.ContractCreateAttachment;
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment;
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.ContractInfoWrapper;
import cn.lannenia.peanut.bean.UserInfo;
import peanut.backend.BackendServer;
import peanut.backend.ContractPaths;

/**
 * The contract dialogs as the home screen shows them on IM commands (show(fm, getTag())), against
 * the backend stand-in: an offer answered, a level raised in its three steps, and a refused answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractDialogsTest {
    private BackendServer server;
    private ContractPaths contracts;
    private AppCompatActivity activity;
    private AccountInfo alice;
    private AccountInfo bob;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl reports the one chosen.
        server = BackendServer.start(0);
        // Set before any request is built and cleared in tearDown, so later tests do not reach a
        // stopped server.
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        // UserSession is initialised here because actAs saves sessions into it.
        UserSession.init(RuntimeEnvironment.getApplication());
        contracts = server.group(ContractPaths.class);
        alice = signIn("13900000001");
        bob = signIn("13900000002");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private AccountInfo signIn(String phone) {
        // Logs in without HTTP: sendCode returns the code, which login then accepts. Only acctk
        // and the uid are copied into the account.
        JsonObject login = server.state().login(phone, server.state().sendCode(phone));
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        return account;
    }

    private void actAs(AccountInfo account) {
        UserSession.saveSession(account, false);
    }

    /**
     * getTag() is still null before the dialog is added, so the dialog is shown untagged.
     */
    private void show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
    }

    /**
     * Polls up to 1000 times with 5 ms sleeps, about five seconds, and idles the main looper each
     * round so callbacks posted there can run. It then asserts once, failing with "no answer".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    @Test
    public void offerIsAcceptedOnceTheCountdownEnds() throws Exception {
        // Alice offers and Bob, the receiver, answers.
        long id = contracts.offer(alice.user_info.uid, bob.user_info.uid);
        actAs(bob);
        ContractCreateAttachment offer = new ContractCreateAttachment();
        offer.id = id;
        offer.from_nick_name = "Alice";
        offer.gift_name = "玫瑰";
        ContractCreateDialog dialog = new ContractCreateDialog(offer);
        show(dialog);

        TextView confirm = dialog.requireView().findViewById(R.id.contract_content_btn);
        // The agree button starts disabled; three seconds of looper time later it is enabled and
        // labelled "同意".
        assertFalse(confirm.isEnabled());
        assertEquals("Alice 送你 玫瑰，想和你缔结约定",
                ((TextView) dialog.requireView().findViewById(R.id.contract_content_txt)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(confirm.isEnabled());
        assertEquals("同意", confirm.getText().toString());

        confirm.performClick();
        // The dialog closes only after the server has answered, so the status check below sees the
        // accepted offer.
        await(() -> dialog.getDialog() == null);
        assertEquals(ContractPaths.Status.CREATED, contracts.contract(id).status);
    }

    @Test
    public void levelRisesWhenAskedConfirmedAndAccepted() throws Exception {
        long id = contracts.offer(alice.user_info.uid, bob.user_info.uid);
        actAs(bob);
        // Bob accepts through ContractRepository with an empty callback, reaching CREATED without
        // any dialog.
        new ContractRepository().createContract(id, true, new app.network.ListCallback<Object>() {
        });
        await(() -> contracts.contract(id).status == ContractPaths.Status.CREATED);

        actAs(alice);
        ContractInfoWrapper wallItem = new ContractInfoWrapper();
        wallItem.setId(id);
        boolean[] upgraded = {false};
        // From Java, the Kotlin callback has to return Unit.INSTANCE.
        ContractUpdateDialog ask = new ContractUpdateDialog(wallItem, () -> {
            upgraded[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        show(ask);
        click(ask, R.id.confirm);
        await(() -> upgraded[0]);
        // Asking records Alice's uid as askedBy.
        assertEquals(alice.user_info.uid, contracts.contract(id).askedBy);

        ContractSenderUpdateAttachment senderUpdate = new ContractSenderUpdateAttachment();
        senderUpdate.id = id;
        senderUpdate.contract_icon = "";
        ContractSenderUpdateDialog confirm = new ContractSenderUpdateDialog(senderUpdate);
        show(confirm);
        click(confirm, R.id.confirm);
        await(() -> confirm.getDialog() == null);
        // The sender's confirmation sets askConfirmed before the receiver is shown the reply
        // dialog.
        assertTrue(contracts.contract(id).askConfirmed);

        actAs(bob);
        ContractReceiverUpdateAttachment receiverUpdate = new ContractReceiverUpdateAttachment();
        receiverUpdate.id = id;
        ContractCreateDialog2 reply = new ContractCreateDialog2(receiverUpdate);
        show(reply);
        // The reply dialog's button waits on the same three-second countdown as the offer dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(reply, R.id.contract_content_btn);
        await(() -> reply.getDialog() == null);
        // Bob's acceptance raises the level to 2 and resets askedBy to 0.
        assertEquals(2, contracts.contract(id).level);
        assertEquals(0, contracts.contract(id).askedBy);
    }

    @Test
    public void refusedAnswerIsToastedAndTheDialogStays() throws Exception {
        long id = contracts.offer(alice.user_info.uid, bob.user_info.uid);
        // Alice answers her own offer, which the server refuses.
        actAs(alice);
        ContractCreateAttachment offer = new ContractCreateAttachment();
        offer.id = id;
        ContractCreateDialog dialog = new ContractCreateDialog(offer);
        show(dialog);

        click(dialog, R.id.contract_cancel_btn);
        // The refusal arrives asynchronously, so the test waits for a toast before reading its
        // text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("这不是给你的约定", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog.getDialog());
        // The status stays OFFERED because the refusal changes nothing on the server.
        assertEquals(ContractPaths.Status.OFFERED, contracts.contract(id).status);
    }
}
