package chat.message.emoji;

import android.view.View;

import f.o.a.c_2;

/**
 * Tied to one SvgaLoadCallback and reads its views directly.
 */
public class SvgaPlayCallback implements c_2 {

    private final SvgaLoadCallback callback;

    public SvgaPlayCallback(SvgaLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a() {
        // Swaps the SVGA view back to the static icon.
        callback.imageView.setVisibility(View.VISIBLE);
        callback.svgaView.setVisibility(View.GONE);
    }

    /**
     * The remaining callbacks are intentionally no-ops.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void a(int i, double v) {

    }

    @Override
    public void b() {

    }
}
