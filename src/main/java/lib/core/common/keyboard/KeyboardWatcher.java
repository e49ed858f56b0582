package lib.core.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tells whether the soft keyboard is up: the window's visible part becoming shorter than three
 * quarters of its content counts as the keyboard. The listener hears of each change, until the
 * owner's lifecycle is destroyed.
 */
public class KeyboardWatcher {

    public interface Listener {
        void onKeyboardChanged(boolean visible);
    }

    private final Activity activity;
    private Boolean visible;

    public KeyboardWatcher(Activity activity) {
        this.activity = activity;
    }

    public void watch(Listener listener, LifecycleOwner owner) {
        final View content = activity.getWindow().getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect frame = new Rect();
            content.getWindowVisibleDisplayFrame(frame);
            int height = content.getHeight();
            boolean shown = height > 0 && frame.height() < height * 3 / 4;
            if (visible == null || visible != shown) {
                boolean first = visible == null;
                visible = shown;
                if (!first || shown) {
                    listener.onKeyboardChanged(shown);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }
}
