package app.core.ui.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a plain nine-patch picture (a .9.png as downloaded, its one-pixel frame of black marks still
 * on it) into a chunk and a picture NinePatchDrawable can draw: the top and left marks say where it
 * stretches, the bottom and right marks where its content goes; the frame is cut off. A picture with
 * no marks stretches in its middle third and has no padding.
 */
public final class NinePatchHelper {
    private final boolean framed;

    private NinePatchHelper(boolean framed) {
        this.framed = framed;
    }

    public static NinePatchHelper create(Bitmap bitmap) {
        return new NinePatchHelper(hasFrame(bitmap));
    }

    public NinePatchChunk createChunk(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (!framed) {
            return new NinePatchChunk(new int[]{w / 3, w - w / 3}, new int[]{h / 3, h - h / 3}, new Rect());
        }
        int[] xDivs = marks(bitmap, true, 0, w);
        int[] yDivs = marks(bitmap, false, 0, h);
        int[] xPad = marks(bitmap, true, h - 1, w);
        int[] yPad = marks(bitmap, false, w - 1, h);
        Rect padding = new Rect();
        if (xPad.length >= 2) {
            padding.left = xPad[0];
            padding.right = (w - 2) - xPad[xPad.length - 1];
        }
        if (yPad.length >= 2) {
            padding.top = yPad[0];
            padding.bottom = (h - 2) - yPad[yPad.length - 1];
        }
        return new NinePatchChunk(xDivs, yDivs, padding);
    }

    /** The picture without its frame of marks (the picture itself when it has none). */
    public Bitmap scaleBitmap(Resources resources, Bitmap bitmap, NinePatchChunk chunk) {
        if (!framed) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
    }

    /**
     * Start and end (exclusive) of each run of black marks along the top row / left column
     * (line 0) or the bottom row / right column, counted inside the frame.
     */
    private static int[] marks(Bitmap bitmap, boolean horizontal, int line, int length) {
        List<Integer> divs = new ArrayList<>();
        boolean inRun = false;
        for (int i = 1; i < length - 1; i++) {
            int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = pixel == Color.BLACK;
            if (black != inRun) {
                divs.add(i - 1);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length - 2);
        }
        int[] out = new int[divs.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = divs.get(i);
        }
        return out;
    }

    private static boolean hasFrame(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < 3 || h < 3) {
            return false;
        }
        return marks(bitmap, true, 0, w).length >= 2 && marks(bitmap, false, 0, h).length >= 2;
    }
}
