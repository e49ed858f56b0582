package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.router.helper.ArgsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.stub.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.common.fragment.FragmentPagerItemAdapter;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.LantaRenListBean;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.main.MainActivity;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/**
 * The backend stand-in for the room-list tests: a room owner's account, and the signed-in user.
 */
public final class RoomBackend {

    public final BackendServer server;
    public final RoomPaths rooms;
    public final long ownerUid;
    public final long userUid;
    /** The room screen's controller of the last enter (to pause, stop or destroy it). */
    public ActivityController<LantaRenActivity> controller;
    /** The session token of each account, by uid. */
    private final Map<Long, String> tokens = new HashMap<>();

    public RoomBackend() throws Exception {
        this("13900000001", "13900000002");
    }

    /** The owner's and the signed-in user's accounts, by their phone numbers. */
    public RoomBackend(String ownerPhone, String userPhone) throws Exception {
        ImServer.get().reset();
        // The room layer that a room ended by its owner in an earlier test kept (the owner's end
        // leaves it) is left, as when its chat room closes.
        LantaRenManager.Companion.getInstance().onLeaveChatRoom(true);
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        ownerUid = account(ownerPhone).user_info.uid;
        AccountInfo user = account(userPhone);
        userUid = user.user_info.uid;
        UserSession.saveSession(user, false);
    }

    /**
     * Opens the room screen on room roomId as the signed-in user and waits until the user is in the
     * room.
     */
    public LantaRenActivity enter(long roomId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        return open(roomId, intent);
    }

    /**
     * The user's way into room roomId: the launcher finds the saved session and opens the main screen,
     * whose 语音房 tab lists the living rooms; a tap on the room's row opens the room screen. Waits until
     * the user is in the room.
     */
    public LantaRenActivity enterFromTab(long roomId) throws InterruptedException {
        return open(roomId, tapRow(roomId));
    }

    /** As enterFromTab(roomId) up to the tap: the room screen's intent that the tap started. */
    public Intent tapRow(long roomId) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        main.findViewById(R.id.tab_voice_room).performClick();
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = roomList(main)) != null && list[0].getAdapter().getItemCount() > 0);
        layout(list[0]);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((LantaRenListBean) rows.get(i)).getVoice_room_id() == roomId) {
                list[0].findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_label).performClick();
            }
        }
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The room list of the 语音房 tab's first page (all rooms) once shown, else null. */
    private static RecyclerView roomList(MainActivity main) {
        LantaRenRecommendFragment tab = shown(main, LantaRenRecommendFragment.class);
        ViewPager pager = tab == null || tab.getView() == null ? null : tab.requireView().findViewById(R.id.view_pager);
        Fragment page = pager == null || pager.getAdapter() == null ? null
                : ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(0);
        return page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.rv_list);
    }

    /** As enter(roomId), with the room screen's intent that the app started. */
    public LantaRenActivity enter(Intent intent) throws InterruptedException {
        return open(intent.getLongExtra("voice_room_id", 0), intent);
    }

    /** Opens the room screen of intent on room roomId and waits until the user is in the room. */
    private LantaRenActivity open(long roomId, Intent intent) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildActivity(LantaRenActivity.class, intent).setup();
        await(() -> rooms.room(roomId).members.contains(userUid)
                && LantaRenManager.Companion.getInstance().getCombineInfo() != null);
        return controller.get();
    }

    /** Leaves the room that enter opened, if any, then stops the server. */
    public void stop() {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            try {
                await(() -> manager.getCombineInfo() == null);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private AccountInfo account(String phone) {
        String code = server.state().sendCode(phone);
        AccountInfo account = new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
        tokens.put(account.user_info.uid, account.acctk);
        return account;
    }

    /**
     * What the app of the account uid (the other account's app, played here) sends to the backend
     * stand-in: method (POST, PUT) path with the fields of body; its answer, which must be a success.
     */
    public JsonObject send(long uid, String method, String path, JsonObject body) throws IOException {
        body.addProperty("token", tokens.get(uid));
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals(answer.toString(), 1000, answer.get("status").getAsInt());
        return answer;
    }

    /** A JSON body of the room's live record and chat room (what the room's requests carry), as the room is now. */
    public JsonObject record(long roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("live_record_id", rooms.room(roomId).liveRecordId);
        body.addProperty("chat_room_id", roomId);
        return body;
    }

    /** The fragment of type that the activity shows, else null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Lays the activity's window out on a phone's screen (lists then bind their rows). */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Lays view out on a phone's screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts of the room screen's message rows, one line a row. */
    public static String shownMessages(LantaRenActivity activity) {
        RecyclerView list = activity.findViewById(R.id.voice_room_messages);
        layout(activity);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            appendTexts(list.getChildAt(i), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            appendTexts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Runs the main looper until done holds (answers come on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
