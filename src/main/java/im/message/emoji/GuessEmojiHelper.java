/*
 * Binds a guess-game emoji message to its row using the same flow as the crops emoji: the
 * attachment value picks one of three icons, and a pending showAnim flag plays the Lottie
 * animation first and then swaps the icon in. Clearing showAnim after the bind makes the animation
 * a one-time event for each attachment object.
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
import cn.lannenia.im.custom.command.ChatGuessAttachment;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 猜拳表情消息
 */

public class GuessEmojiHelper {

    /**
     * Indexed by value minus one, so valid values are 1 to 3; value 2, for example, selects
     * icon_guess2 at index 1.
     */
    public static int[] guessIcons = new int[]{
            R.mipmap.icon_guess1,
            R.mipmap.icon_guess2,
            R.mipmap.icon_guess3,
    };

    public static void showGuessEmoji(Context mContext, DefaultViewHolder holder, IMessageWrapper message, boolean isRight) {

        IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
        if (data instanceof ChatGuessAttachment) {
            final ImageView ivGuessEmoji = holder.getView(R.id.iv_guess_emoji);
            final LottieAnimationView lottieView = holder.getView(R.id.lottie_view);
            ChatGuessAttachment attachment = (ChatGuessAttachment) data;
            // Values outside 1 to 3 set nothing and leave the image and animation views unchanged.
            if (attachment.value > 0) {
                if (attachment.value <= guessIcons.length) {
                    ivGuessEmoji.setImageResource(guessIcons[attachment.value - 1]);

                    if(attachment.showAnim){
                        // The icon stays INVISIBLE and keeps its space until onAnimationEnd hides
                        // the animation and shows it.
                        ivGuessEmoji.setVisibility(View.INVISIBLE);
                        lottieView.setVisibility(View.VISIBLE);

                        // Stops any earlier run on this recycled view before the animation plays
                        // again.
                        lottieView.cancelAnimation();
                        lottieView.playAnimation();
                        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                lottieView.setVisibility(View.GONE);
                                ivGuessEmoji.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }else{
                        ivGuessEmoji.setVisibility(View.VISIBLE);
                    }
                    // Cleared whichever branch ran, so rebinding the same attachment shows only
                    // the static icon.
                    attachment.showAnim = false;

                }

            }
        }
    }
}
