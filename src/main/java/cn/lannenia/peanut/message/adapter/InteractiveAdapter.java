package cn.lannenia.peanut.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.InteractiveBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoader2;
import app.core.common.time.TimeFormatter;
import app.ui.util.ChatRoomUtilsKt;

public class InteractiveAdapter extends BaseQuickAdapter<InteractiveBean, BaseViewHolder> {

    public InteractiveAdapter() {
        super(R.layout.item_interactive);
    }

    @Override
    public void convert(BaseViewHolder helper, InteractiveBean item) {
        NetImageView avatar = helper.getView(R.id.img_user_avata);
        TextView nickName = helper.getView(R.id.tv_nick_name);
        TextView timeLabel = helper.getView(R.id.tv_time);
        TextView info = helper.getView(R.id.tv_interactive_info);

        ImageLoader2.getInstance().load(mContext, avatar, ChatRoomUtilsKt.getThumbnailUrl(item.avatar), ChatRoomUtilsKt.getDefaultPlaceholder());
        timeLabel.setText(TimeFormatter.formatTime(item.create_time));
        nickName.setText(item.nick_name);
        // Null or empty desc hides the line; both branches set visibility because recycled rows
        // keep their old state.
        if (TextUtils.isEmpty(item.desc)) {
            info.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
            info.setText(item.desc);
        }
        // Avatar taps reach the adapter's item child click listener, not the row click.
        helper.addOnClickListener(R.id.img_user_avata);
    }
}
