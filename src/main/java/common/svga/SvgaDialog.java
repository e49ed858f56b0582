package common.svga;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAImageView;

import cn.lannenia.common.bean.SVGADialogBean;

/**
 * A full-screen, see-through dialog that plays an SVGA animation (a gift's effect) over the page.
 */
public class SvgaDialog {
    public final Dialog dialog;
    public final SVGAImageView svgaView;
    public SVGADialogBean current;

    public SvgaDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        dialog = new Dialog(context);
        svgaView = new SVGAImageView(context);
        dialog.setContentView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(onDismiss);
    }

    /** Plays the animation of the bean (the one playing is replaced). */
    public void show(SVGADialogBean bean) {
        current = bean;
        svgaView.setContentDescription(bean.url);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
