/*
 * Shows an image dialog from an ImagePopupBean: it counts and records the showing, loads the first
 * image, and handles the bean's link when the image is tapped.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.manager.ImageStatsTracker;
import deeplink.route.DeepLinkHandler;
import app.ui.binding.CloseImageBinding;
import app.ui.util.ChatRoomUtilsKt;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ImagePopupBean;

import app.image.ImageLoader2;
import app.image.callback.ImageLoadCallback;

public class ImagePopupDialog extends ScreenDialog {
    public CloseImageBinding binding;

    public ImagePopupDialog(Context context) {
        super(context, R.style.Theme_Layer);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only after onCreate, which Dialog runs on the first show, so
        // showPopup calls show before touching it.
        binding = CloseImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void showPopup(final ImagePopupBean bean, final int showCount) {
        if (bean == null) return;
        // The bean's daily count is raised before ImageStatsTracker records the show together with
        // the caller's showCount.
        bean.todayShowCount++;
        // 记录展示
        ImageStatsTracker.recordShow(bean, showCount);
        super.show();
        // Only the first image is loaded. Once it arrives, the close button is hidden when
        // cant_close is 1 and shown for any other value.
        ImageLoader2.getInstance().load(context, bean.images.get(0), ChatRoomUtilsKt.createEmptyOptions(), new ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                binding.imageRounded.setImageDrawable(drawable);
                if (bean.cant_close == 1) {
                    binding.closeIv.setVisibility(View.GONE);
                } else {
                    binding.closeIv.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.closeIv.setOnClickListener(v -> {
            dismiss();
        });
        binding.imageRounded.setOnClickListener(v -> {
            // 跳转
            DeepLinkHandler.handleLink(bean.link, null);
            dismiss();
        });
    }
}
