/*
 * Binds an incoming or outgoing image chat message into a list row. bindImageMessage reads the
 * attachment, sizes the image view with computeScaledSize and setViewSize, loads the best
 * available image source, and opens the media viewer on tap. It does nothing unless the wrapper's
 * package object is an IMMessage of image type.
 */
package chat.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import common.DensityUtil;
import app.image.ImageLoader2;
import media.viewer.ArgsHelper;

import java.util.ArrayList;

public class ImageMessageHelper {

    /**
     * The caller passes the row's view holder, and this method binds only R.id.image_view in it.
     * It is called from both image providers on every convert, so it rebinds the view's size,
     * image and click listener each time.
     */
    public static void bindImageMessage(Context context, BaseViewHolder helper, final IMessageWrapper wrapper, final boolean isOut) {
        Object obj = wrapper.getPackageObj();
        if (obj instanceof IMMessage) {
            IMMessage message = (IMMessage) obj;
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                final String path = attachment.getPath();
                String thumbPath = attachment.getThumbPath();
                String url = attachment.getUrl();
                attachment.getExtension();
                NetImageView imageView = helper.getView(R.id.image_view);
                // maxSize (60dp) becomes computeScaledSize's lower bound for the shorter side.
                // minSize (three fifths of the screen width minus 35dp) becomes its upper bound
                // for the longer side. On a 1080px screen at density 3, these are 180px and 648 -
                // 105 = 543px.
                int maxSize = DensityUtil.dp2px(context, 60.0F);
                int minSize = (DensityUtil.getScreenWidth(context) * 3 / 5) - DensityUtil.dp2px(context, 35.0F);
                // A 2000x1000 image on that screen gives 543x271: the width is clamped to 543, and
                // the height is 1000*543/2000 = 271.5, truncated to 271, which is still above 180.
                int[] size = computeScaledSize(attachment.getWidth(), attachment.getHeight(), maxSize, minSize);
                setViewSize(imageView, size);

                // The source is chosen in order: the local path first, then the remote URL, then
                // the thumbnail path, and finally an empty string.
                String imagePath = path;
                if (TextUtils.isEmpty(imagePath)) {
                    if (!TextUtils.isEmpty(url)) {
                        imagePath = url;
                    } else if (!TextUtils.isEmpty(thumbPath)) {
                        imagePath = thumbPath;
                    } else {
                        imagePath = "";
                    }
                }
                ImageLoader2.getInstance().loadImage(context, imageView, imagePath);
                // The chosen source is copied into a final local so the lambda can capture it.
                // Tapping therefore views the same source the row loaded.
                final String clickPath = imagePath;
                imageView.setOnClickListener(v -> {
                    ArrayList<MediaItemBean> mediaItemBeen = new ArrayList<>();
                    MediaItemBean item = new MediaItemBean();
                    item.type = MediaItemBean.TYPE_IMAGE;
                    item.path = clickPath;
                    mediaItemBeen.add(item);
                    // The media viewer receives a one-item list with start index 0, so only this
                    // image is shown.
                    ARouter.getInstance().build("/setting/media_viewer").with(ArgsHelper.buildArgs(mediaItemBeen, 0, true)).navigation();
                });

            }
        }
    }

    /**
     * size[0] is the width and size[1] is the height, in pixels. If either one is 0, both
     * dimensions fall back to WRAP_CONTENT.
     */
    public static void setViewSize(View view, int[] size) {
        int width = size[0];
        int height = size[1];
        if (size[0] == 0 || size[1] == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // If the view has no layout params yet, plain ViewGroup.LayoutParams are created. Existing
        // params are edited in place and set again, so the view requests a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    // Scales width (largeSide) and height (smallSide) so the longer side is at most minAdaptive
    // and the shorter side at least maxAdaptive, keeping the aspect ratio until a bound is hit.
    public static int[] computeScaledSize(int largeSide, int smallSide, int maxAdaptive, int minAdaptive) {
        int retWidth;
        int retHeight;
        // This branch handles landscape input: the width is the longer side, so it is checked
        // against the upper bound first.
        if (largeSide > smallSide) {
            if (largeSide > minAdaptive) {
                retWidth = minAdaptive;
                // The 1.0f factor makes the ratio arithmetic run in float, and the cast then
                // truncates the result.
                retHeight = (int) (1.0f * smallSide * retWidth / largeSide);
                if (retHeight < maxAdaptive) {
                    retHeight = maxAdaptive;
                }
            } else if (smallSide < maxAdaptive) {
                retHeight = maxAdaptive;
                retWidth = (int) (1.0f * largeSide * retHeight / smallSide);
                if (retWidth > minAdaptive) {
                    retWidth = minAdaptive;
                }
            } else {
                retWidth = largeSide;
                retHeight = smallSide;
            }
        } else {
            // Square and portrait images land here, with the roles reversed: the height is capped
            // first, and otherwise the width is raised. For 0x0, the width becomes maxAdaptive and
            // the height is 0f/0, which is NaN and casts to 0, so setViewSize falls back to
            // WRAP_CONTENT.
            if (smallSide > minAdaptive) {
                retHeight = minAdaptive;
                retWidth = (int) (1.0f * largeSide * retHeight / smallSide);
                if (retWidth < maxAdaptive) {
                    retWidth = maxAdaptive;
                }
            } else if (largeSide < maxAdaptive) {
                retWidth = maxAdaptive;
                retHeight = (int) (1.0f * smallSide * retWidth / largeSide);
                if (retHeight > minAdaptive) {
                    retHeight = minAdaptive;
                }
            } else {
                retWidth = largeSide;
                retHeight = smallSide;
            }
        }
        // The result is returned as {width, height}, the layout setViewSize expects.
        return new int[]{retWidth, retHeight};
    }
}
