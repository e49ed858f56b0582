/*
 * Binds a crops emoji chat message to its row: it reads the command attachment from the message,
 * maps its value to one of six static icons, and either shows the icon at once or first plays the
 * Lottie animation and reveals the icon when it ends. The attachment's showAnim flag carries state
 * between binds. It is cleared after any bind with an in-range value, so later rebinds of the same
 * attachment object show only the static icon.
 */
package im.message.emoji;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 作物表情消息
 */

public class CropsEmojiHelper {

    /**
     * Indexed by value minus one, so valid values run from 1 to 6; for example, value 4 selects
     * icon_crops4 at index 3.
     */
    public static int[] cropsIcons = new int[]{R.mipmap.icon_crops1,
            R.mipmap.icon_crops2,
            R.mipmap.icon_crops3,
            R.mipmap.icon_crops4,
            R.mipmap.icon_crops5,
            R.mipmap.icon_crops6};

    public static void showCropsEmoji(Context context, DefaultViewHolder helper, IMessageWrapper message, boolean isResend) {

        IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
        if (data instanceof ChatCropsAttachment) {
            final ImageView ivCropsEmoji = helper.getView(R.id.iv_crops_emoji);
            final LottieAnimationView lottieView = helper.getView(R.id.lottie_view);
            ChatCropsAttachment attachment = (ChatCropsAttachment) data;
            // A value of zero or less, or one above the array length, sets nothing and leaves both
            // views as they were.
            if (attachment.value > 0) {
                if (attachment.value <= cropsIcons.length) {
                    // The icon is set before the animation branch so it is already in place when
                    // onAnimationEnd makes it visible.
                    ivCropsEmoji.setImageResource(cropsIcons[attachment.value - 1]);
                    if (attachment.showAnim) {
                        // INVISIBLE rather than GONE keeps the icon's layout space reserved while
                        // the animation view is shown.
                        ivCropsEmoji.setVisibility(View.INVISIBLE);
                        lottieView.setVisibility(View.VISIBLE);

                        // Cancelling first stops any run still going from an earlier bind of this
                        // recycled view before the animation is played again.
                        lottieView.cancelAnimation();
                        lottieView.playAnimation();
                        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                lottieView.setVisibility(View.GONE);
                                ivCropsEmoji.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    } else {
                        ivCropsEmoji.setVisibility(View.VISIBLE);
                    }
                    // Cleared in both branches, so the animation plays at most once for a given
                    // attachment object.
                    attachment.showAnim = false;
                }

            }
        }
    }
}
