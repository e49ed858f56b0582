/*
 * Shows image messages in a voice-room row under the sender info bound by RoomUserMessageProvider.
 * It loads the attachment's image center-cropped into content_iv, with a light grey color while
 * loading or on failure.
 */
package chat.image;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.RoomUserMessageProvider;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import shared.media.image.ImageLoader;
import app.image.ImageLoader2;

public class LantaRenImageProvider extends RoomUserMessageProvider{
	@Override
	public int contentLayout() {
		return R.layout.item_message_voice_room_img;
	}

	@Override
	public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
		super.convert(helper, item, position);
		NetImageView net_img = helper.getView(R.id.content_iv);
		// Rows whose attachment is not an ImageAttachment skip loading, so content_iv keeps
		// whatever it last showed.
		MsgAttachment attachment = item.getAttachment();
		if (attachment instanceof ImageAttachment) {
			ImageAttachment imageAttachment = (ImageAttachment) attachment;
			String imageUrl = imageAttachment.getPath();
			// The local path is preferred and the remote URL is the fallback. Unlike
			// ImageMessageHelper, this does not fall back to the thumbnail path.
			imageUrl = TextUtils.isEmpty(imageUrl) ? imageAttachment.getUrl() : imageUrl;
			ImageLoader2.getInstance().loadImageWithOptions(mContext,net_img,imageUrl, new ImageLoader.ImageLoadOptions
					(R.color.color_eeeeee,R.color.color_eeeeee, ImageView.ScaleType.CENTER_CROP));
		}
		// The child click is registered even when no image was loaded, so the adapter's child
		// click listener receives taps on content_iv for every row.
		helper.addOnClickListener(R.id.content_iv);
	}

	@Override
	public int viewType() {
		return 5;
	}
}
