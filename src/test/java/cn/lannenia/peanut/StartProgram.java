package cn.lannenia.peanut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.contract.MeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"), not part of the test run: mvn -B test -Dtest=StartProgram
 * Starts the program as Android does: the manifest's application (Robolectric makes it), then the
 * launcher activity, then each activity the last one started. Leaves the visible texts of the
 * screen it reaches in target/start/screen.txt and a picture of it in target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // BACKEND STAND-IN: the loopback backend of stubs/, on a free port, is the app's base URL.
        Application app = RuntimeEnvironment.getApplication();
        MeBackend backend = new MeBackend(app);
        // -Dstart.phone=N: that number first logs in through the stand-in's phone login (send a code,
        // log in with it), so the launcher finds a saved session.
        if (System.getProperty("start.phone") != null) {
            backend.signIn(app, System.getProperty("start.phone"));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> steps = new ArrayList<>();
        Activity last = null;
        Activity screen = null;
        while (intent != null && intent.getComponent() != null && steps.size() < 10) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            steps.add(type.getName() + (last.isFinishing() ? " (finished)" : ""));
            if (!last.isFinishing()) {
                screen = last;
            }
            intent = shadowOf(last).getNextStartedActivity();
        }

        File out = new File("target/start");
        out.mkdirs();
        Activity shown = screen != null ? screen : last;
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        try (PrintWriter writer = new PrintWriter(new File(out, "screen.txt"), StandardCharsets.UTF_8.name())) {
            writer.println("started: " + String.join(" -> ", steps));
            writer.println(screen != null ? "screen: " + screen.getClass().getName()
                    : "screen: none of the app's (every activity finished); the picture is the last window");
            for (String text : texts) {
                writer.println(text);
            }
        }
        try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            draw(shown.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        backend.stop();
        System.out.println("Start: " + String.join(" -> ", steps) + "; texts and picture in " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static Bitmap draw(View root) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
