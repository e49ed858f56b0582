/*
 * Binds a sticker message row in the voice room chat list, choosing among four views in the
 * layout: a static icon, a GIF view, a Lottie view and an SVGA view. The static icon is loaded for
 * every emoji that is present. An animated version plays only while the attachment's isFirst flag
 * is set, and the flag is cleared as soon as playback begins. Each animated path falls back to
 * showing the static icon on failure. When playback ends, GIF uses a timer, Lottie hands off to
 * LottieFinishListener, and SVGA hands off to SvgaLoadCallback and SvgaPlayCallback.
 */
package chat.message.emoji;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.EmoticonBean;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import chat.message.base.RoomUserMessageProvider;

import app.image.ImageLoader2;
import base.image.listener.EmojiLoadCallback;
import app.common.Logger;

import com.opensource.svgaplayer.SVGAParser;
import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 贴纸消息
 */
public class EmojiMessageProvider extends RoomUserMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.item_message_voice_room_emoji;
    }

    @Override
    public int viewType() {
        return 40;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int pos) {
        // The base class binds the shared row parts first; after that only rows whose command
        // attachment is a ChatRoomEmojiAttachment with a non-null emoji are changed here.
        super.convert(helper, data, pos);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) helper.getView(R.id.emotion_lottie);
        SVGAImageView imageView = (SVGAImageView) helper.getView(R.id.emotion_svga);
        ImageView gifImg = (ImageView) helper.getView(R.id.emotion_gif);
        ImageView iconImage = (ImageView) helper.getView(R.id.emotion_iv);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        if (bean instanceof ChatRoomEmojiAttachment) {
            ChatRoomEmojiAttachment emojiCmd = (ChatRoomEmojiAttachment) bean;
            EmoticonBean emoji = emojiCmd.emoji;
            if(emoji != null) {
                // The static icon is loaded up front in every case, so it is ready whenever an
                // animation ends or fails and the icon is made visible.
                ImageLoader2.getInstance().load(mContext, iconImage, emoji.getIcon_url());
                // Animation runs only when the emoji has special icon URLs and this attachment has
                // not played yet; clearing isFirst means a later bind of the same message, such as
                // after scrolling back, takes the static branch below.
                if (emoji.getSpec_icon_urls() != null && !emoji.getSpec_icon_urls().isEmpty() && emojiCmd.isFirst) {//动效表情播放动画。
                    // All four views start hidden; each branch below then shows the view it plays
                    // into, or the icon on failure.
                    iconImage.setVisibility(View.GONE);
                    gifImg.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    emojiCmd.isFirst = false;
                    if (TextUtils.equals(emoji.getAni_type(), "GIF")) {
                        gifImg.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadGif(mContext, gifImg, emoji.getAni_url(), new EmojiLoadCallback() {
                            @Override
                            public void onGifReady(GifDrawable gifDrawable) {
                                // 通过反射累加各帧时长，播放一遍后换回静态图
                                try {
                                    // Reaches Glide's internal GIF decoder by reflection along
                                    // GifDrawable.state, GifState.frameLoader and
                                    // GifFrameLoader.gifDecoder, because per-frame delays are read
                                    // from GifDecoder.getDelay; if any of these names is missing,
                                    // the catch below shows the icon at once.
                                    Field stateField = GifDrawable.class.getDeclaredField("state");
                                    stateField.setAccessible(true);
                                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                            .getDeclaredField("frameLoader");
                                    frameLoaderField.setAccessible(true);
                                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                    gifDecoderField.setAccessible(true);
                                    Class<?> decoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                    Object decoder = gifDecoderField.get(frameLoaderField.get(stateField.get(gifDrawable)));
                                    Method getDelayMethod = decoderClass.getDeclaredMethod("getDelay", int.class);
                                    getDelayMethod.setAccessible(true);
                                    // One loop only, so the summed delay matches the time the GIF
                                    // is on screen; for example, frames of 100, 100 and 200 ms
                                    // give a 400 ms wait before the swap.
                                    gifDrawable.setLoopCount(1);
                                    int frameCount = gifDrawable.getFrameCount();
                                    int totalDelay = 0;
                                    for (int frame = 0; frame < frameCount; frame++) {
                                        totalDelay += ((Integer) getDelayMethod.invoke(decoder, frame)).intValue();
                                    }
                                    // Posted on the view itself, so the swap back to the static
                                    // icon runs on the main thread after the single loop.
                                    gifImg.postDelayed(() -> {
                                        gifImg.setVisibility(View.GONE);
                                        iconImage.setVisibility(View.VISIBLE);
                                    }, totalDelay);
                                } catch (Exception e) {
                                    Logger.logError(e.getMessage());
                                    gifImg.setVisibility(View.GONE);
                                    iconImage.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else if (TextUtils.equals(emoji.getAni_type(), "LOTTIE")) {
                        // The Lottie JSON is fetched with OkHttp and parsed from the response
                        // text; enqueue runs its callbacks on an OkHttp worker thread, which is
                        // why the failure paths post to iconImage.
                        Request.Builder httpRequestBuilder = new Request.Builder();
                        httpRequestBuilder.url(emoji.getAni_url());
                        Request request = httpRequestBuilder.build();
                        Call call = new OkHttpClient().newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                iconImage.post(() -> iconImage.setVisibility(View.VISIBLE));
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    if(response.body() == null){
                                        iconImage.post(() -> iconImage.setVisibility(View.VISIBLE));
                                        return;
                                    }
                                    LottieComposition.Factory.fromJsonString(response.body().string(), composition -> {
                                        // A null composition shows the icon instead of the Lottie
                                        // view.
                                        if (composition == null) {
                                            iconImage.setVisibility(View.VISIBLE);
                                        } else {
                                            lottieAnimationView.setVisibility(View.VISIBLE);
                                            lottieAnimationView.setComposition(composition);
                                            lottieAnimationView.playAnimation();
                                            lottieAnimationView.addAnimatorListener(new LottieFinishListener(this, iconImage));
                                        }
                                    });
                                } catch (Exception e) {
                                    Logger.logError(e.getMessage());
                                    iconImage.post(() -> iconImage.setVisibility(View.VISIBLE));
                                }
                            }
                        });
                    } else if (TextUtils.equals(emoji.getAni_type(), "SVGA")) {
                        try {
                            // A malformed URL throws before decoding starts and is caught below;
                            // decode success or failure is reported through SvgaLoadCallback.
                            SVGAParser.Companion.shareParser().decodeFromURL(new URL(emoji.getAni_url()), new SvgaLoadCallback(this, imageView, iconImage), null);
                        } catch (Exception e) {
                            Logger.logError(e.getMessage());
                            iconImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An unknown animation type shows the static icon only.
                        iconImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Static case: the icon is shown and every animated view is hidden, which also
                    // resets views reused from a row that was animating.
                    iconImage.setVisibility(View.VISIBLE);
                    gifImg.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                }
            }
        }
    }
}
