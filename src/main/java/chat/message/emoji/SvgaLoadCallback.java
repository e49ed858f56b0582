/*
 * Receives the result of SVGA parsing for a sticker. On success it shows the SVGA view, plays the
 * decoded item and attaches SvgaPlayCallback, which reads the two public view fields to swap back
 * to the static image when playback finishes. On a parse error, only the static image is shown.
 */
package chat.message.emoji;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    public final SVGAImageView svgaView;
    public final ImageView imageView;


    public SvgaLoadCallback(EmojiMessageProvider emojiMessageProvider, SVGAImageView svgaImageView, ImageView imageView2) {
        this.svgaView = svgaImageView;
        this.imageView = imageView2;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoItem) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setVideoItem(svgaVideoItem);
        svgaView.startAnimation();
        svgaView.setCallback(new SvgaPlayCallback(this));
    }

    @Override
    public void onError() {
        imageView.setVisibility(View.VISIBLE);
    }
}
