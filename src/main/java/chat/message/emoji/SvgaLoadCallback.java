package chat.message.emoji;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import f.o.a.h_2;
import f.o.a.k_2;

/**
 * Public view fields exist so SvgaPlayCallback can switch between the two views.
 */
public class SvgaLoadCallback implements h_2.d_2 {
    public final SVGAImageView svgaView;
    public final ImageView imageView;


    public SvgaLoadCallback(EmojiMessageProvider emojiMessageProvider, SVGAImageView svgaImageView, ImageView imageView2) {
        this.svgaView = svgaImageView;
        this.imageView = imageView2;
    }

    @Override
    public void a(k_2 svgaVideoItem) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setVideoItem(svgaVideoItem);
        svgaView.f();
        svgaView.setCallback(new SvgaPlayCallback(this));
    }

    @Override
    public void c() {
        imageView.setVisibility(View.VISIBLE);
    }
}
