/*
 * Shows a dialog whose only content is an SVGAImageView that fills it, on a transparent window
 * background, and plays an animation fetched from a URL. show records the bean as current, shows
 * the dialog at once and lets the SVGAParser decode the URL in the background. When decoding
 * finishes, the video is set and started only if that bean is still current. The dismiss listener
 * given to the constructor runs on each dismissal.
 */
package common.svga;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import cn.lannenia.common.bean.SVGADialogBean;

/**
 * A full-screen, see-through dialog that plays an SVGA animation (a gift's effect) over the page.
 */
public class SvgaDialog {
    public final Dialog dialog;
    public final SVGAImageView svgaView;
    /**
     * The bean of the latest show call; a decode result for any other bean is dropped by an
     * identity check against it.
     */
    public SVGADialogBean current;
    private final SVGAParser parser;

    public SvgaDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        dialog = new Dialog(context);
        svgaView = new SVGAImageView(context);
        parser = new SVGAParser(context);
        dialog.setContentView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow may return null, so the transparent background is set only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(onDismiss);
    }

    /** Plays the animation of the bean (the one playing is replaced). */
    public void show(SVGADialogBean bean) {
        // Set before decoding starts, so the check in onComplete sees the newest request.
        current = bean;
        svgaView.setContentDescription(bean.url);
        dialog.show();
        try {
            parser.decodeFromURL(new URL(bean.url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Identity check for a stale result: show(A) then show(B) before A's decode
                    // finishes keeps B's animation and ignores A's.
                    if (current != bean) {
                        return;
                    }
                    svgaView.setVideoItem(videoItem);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
