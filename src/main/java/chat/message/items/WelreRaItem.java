/*
 * Binds a note message that carries a bottle-chat command. The sender's name and avatar come from
 * the message's IM extension, and a label says whether the note came from the current user. The
 * note text is always shown. An optional voice section shows the duration and sets a play or stop
 * icon and a Lottie progress animation from the attachment's isPlay and playNumber fields. The
 * voice container is registered for clicks whenever the command matches.
 */
package chat.message.items;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BottleChatAttachment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import chat.message.base.ClickableMessageProvider;
import app.image.ImageLoader2;
import im.chat.IMSession;
import app.core.im.UserInfo2;

/**
 * 小纸条
 */
public class WelreRaItem extends ClickableMessageProvider {
    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        IAttachmentBean commandBean = CommandAttachmentUtil.getCommand(item);
        if (commandBean instanceof BottleChatAttachment) {
            BottleChatAttachment bean = (BottleChatAttachment) commandBean;
            // The item is cast to IMMessageWrapper to reach the sender's extension data; an empty
            // name or avatar is skipped rather than applied.
            IMExtension imExtension = ((IMMessageWrapper) item).getImExtension();
            if (!imExtension.nickName.isEmpty()) {
                holder.setText(R.id.small_note_name_txt, imExtension.nickName);
            }
            if (!imExtension.avatar.isEmpty()) {
                RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.small_note_avatar_image);
                ImageLoader2.getInstance().load(mContext, imageView, imExtension.avatar);
            }
            // The label appears only when the extension has a positive uid and a session user
            // exists; comparing the two uids decides between the label for the user's own note and
            // the one for another sender's.
            if (imExtension.uid > 0 && IMSession.getUserInfo() != null) {
                UserInfo2 userInfo = IMSession.getUserInfo();
                holder.setVisible(R.id.home_card_manager, true);
                holder.setText(R.id.home_card_manager, userInfo.getUid() == imExtension.uid ? "来自你的小纸条" : "来自TA的小纸条");
            } else {
                holder.setVisible(R.id.home_card_manager, false);
            }
            holder.setText(R.id.tv_voice_text, bean.text);
            ConstraintLayout voiceGroup = holder.getView(R.id.comm_voice_cl);
            ImageView playImg = holder.getView(R.id.comm_voice_play_img);
            LottieAnimationView playBgImg = holder.getView(R.id.comm_play_progress_img);
            // The voice section is hidden only when there is neither a URL nor a positive
            // duration; a duration of 5 shows as 5".
            if (bean.voice_url.isEmpty() && bean.voice_duration <= 0) {
                voiceGroup.setVisibility(View.GONE);
            } else {
                voiceGroup.setVisibility(View.VISIBLE);
                holder.setText(R.id.comm_voice_time_txt, bean.voice_duration + "\"");
                // Posting defers the icon and animation update until the view's queued runnables
                // run, after this bind returns; when playing with playNumber equal to 2, neither
                // the icon nor the animation changes.
                playBgImg.post(() -> {
                    if (bean.isPlay) {
                        if (bean.playNumber != 2) {
                            playImg.setBackgroundResource(R.drawable.icon_stop_yellow);
                            playBgImg.setRepeatCount(LottieDrawable.INFINITE);
                            playBgImg.playAnimation();
                        }
                    } else {
                        playImg.setBackgroundResource(R.drawable.icon_play_yellow);
                        playBgImg.cancelAnimation();
                    }
                });
            }
            holder.addOnClickListener(R.id.comm_voice_cl);
        }
    }

    @Override
    public int layout() {
        return R.layout.layout_item_small_note;
    }

    @Override
    public int viewType() {
        return 45;
    }
}
