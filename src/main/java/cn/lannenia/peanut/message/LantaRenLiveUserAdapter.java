package cn.lannenia.peanut.message;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenLiveUserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoader2;
import app.ui.util.ChatRoomUtilsKt;

/**
 * One row per live user: avatar, optional room icon with mask, and nick name.
 */
public class LantaRenLiveUserAdapter extends BaseQuickAdapter<LantaRenLiveUserBean, BaseViewHolder> {

    public LantaRenLiveUserAdapter() {
        super(R.layout.item_voice_room_live);
    }

    @Override
    public void convert(BaseViewHolder helper, LantaRenLiveUserBean item) {
        NetImageView imageView = helper.getView(R.id.img_user_avata);
        ImageLoader2.getInstance().load(mContext, imageView, ChatRoomUtilsKt.getThumbnailUrl(item.getAvatar()), ChatRoomUtilsKt.getDefaultPlaceholder());
        AppCompatImageView roomImageView = (NetImageView) helper.getView(R.id.img_room_avatar);
        View masker = helper.getView(R.id.v_masker_room);
        // Both branches set the icon and the mask because rows are recycled and would keep the
        // previous user's state. A missing room or empty icon shows the default drawable with no
        // mask.
        if (item.getVoice_room() != null && !TextUtils.isEmpty(item.getVoice_room().getRoom_icon())) {
            ImageLoader2.getInstance().load(mContext, roomImageView, item.getVoice_room().getRoom_icon(), ChatRoomUtilsKt.createEmptyOptions());
            masker.setVisibility(View.VISIBLE);
        } else {
            roomImageView.setImageResource(R.drawable.vc_ic_room_def);
            masker.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_user_name, item.getNick_name());
    }
}
