package app.core.ui.ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The stretch and padding data of a nine-patch: where the picture stretches across (xDivs) and down
 * (yDivs), as pairs of start and end pixels, and the insets of its content. toBytes gives the chunk
 * in the form NinePatchDrawable takes.
 */
public class NinePatchChunk {
    /** A region whose colour is not one solid colour (the only kind this chunk states). */
    private static final int NO_COLOR = 1;

    public final int[] xDivs;
    public final int[] yDivs;
    public final Rect padding;

    public NinePatchChunk(int[] xDivs, int[] yDivs, Rect padding) {
        this.xDivs = xDivs;
        this.yDivs = yDivs;
        this.padding = padding;
    }

    /** The serialized chunk: counts, padding and the divs, then one colour per region. */
    public byte[] toBytes() {
        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
