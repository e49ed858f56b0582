package cn.lannenia.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader2;
import lib.app.main.util.ResUtil;
import shared.media.image.ImageLoader;

/**
 * Container for a user's avatar with its dress frame drawn over it.
 */
public class AvatarView extends FrameLayout {
    private ImageView avatarView;
    private ImageView dressView;

    private ImageView avatarImage;
    private ImageView dressImage;
    private String avatarUrl = "";
    private String dressUrl = "";

    public AvatarView(Context context) {
        super(context);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dressView = new ImageView(context);
        dressView.setVisibility(GONE);
        addView(dressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the avatar without a dress frame. */
    public void loadAvatar(String avatar) {
        loadAvatar(avatar, null);
    }

    /**
     * Loads the avatar (the default avatar while none), and the dress frame over it; an empty
     * dress hides the frame.
     */
    public void loadAvatar(String avatar, String dress) {
        ImageLoader2.getInstance().load(getContext(), avatarView, avatar, ResUtil.avatarOptions());
        if (TextUtils.isEmpty(dress)) {
            dressView.setVisibility(GONE);
            dressView.setImageDrawable(null);
        } else {
            dressView.setVisibility(VISIBLE);
            ImageLoader2.getInstance().load(getContext(), dressView, dress, null);
        }
    }

    /**
     * A round border of the given colour and width (px) around the avatar.
     */
    public void setBorder(int color, float width) {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setStroke(Math.round(width), color);
        setForeground(border);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDressUrl() {
        return dressUrl;
    }

    /** The avatar picture, with the dress frame over it; an empty frame url hides the frame. */
    public void setAvatar(String avatar, String dress) {
        if (avatarImage == null) {
            avatarImage = new ImageView(getContext());
            avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dressImage = new ImageView(getContext());
            addView(dressImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        avatarUrl = avatar == null ? "" : avatar;
        dressUrl = dress == null ? "" : dress;
        ImageLoader2.getInstance().load(getContext(), avatarImage, avatarUrl, ResUtil.avatarOptions());
        if (TextUtils.isEmpty(dressUrl)) {
            dressImage.setVisibility(View.GONE);
        } else {
            dressImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(getContext(), dressImage, dressUrl, new ImageLoader.ImageLoadOptions(0, 0));
        }
    }
}
