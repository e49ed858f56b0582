/*
 * Shows user search results with an avatar, a nickname, an ID line and a follow button.
 * bindFollowButton hides the button on the signed-in user's own entry. Otherwise it passes
 * relation 2 to bindRelationButton when collect_status is true and 0 when it is false. A partial
 * refresh with the FOLLOW payload reruns only that step, so a follow change does not reload the
 * avatar.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.view.View
import android.widget.TextView
import app.image.ImageLoader2
import app.common.image.UrlThumbnail
import app.core.main.account.UserSession
import app.ui.util.bindRelationButton
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.SearchUserResponse
import com.chad.library.adapter.base.BaseQuickAdapter

class SearchUserAdapter : BaseQuickAdapter<SearchUserResponse, DefaultViewHolder>(R.layout.item_search_user_result_layout) {


    override fun convert(helper: DefaultViewHolder, item: SearchUserResponse) {
        val ivAvatar: NetImageView = helper.getView(R.id.iv_avatar)
        // The avatar URL is rewritten through UrlThumbnail with size 60 before loading.
        ImageLoader2.getInstance().load(mContext, ivAvatar, UrlThumbnail.getNewUrl(item.avatar, 60))

        // Clicks on the follow button, the avatar and the remove view all go to the child click
        // listener.
        helper.setText(R.id.tv_name, item.nick_name)
                .setText(R.id.tv_uid, "ID:" + item.pid)
                .addOnClickListener(R.id.tv_follow_btn, R.id.iv_avatar, R.id.tv_remove)

        bindFollowButton(helper, item)
    }

    fun bindFollowButton(mHelper: DefaultViewHolder, bean: SearchUserResponse) {
        val mTvFollow = mHelper.getView<TextView>(R.id.tv_follow_status)
        val mBtnFollow = mHelper.getView<View>(R.id.tv_follow_btn)
        // On the user's own entry only the button view is hidden; tv_follow_status is not changed.
        if (bean.uid == UserSession.getUid()) {
            mBtnFollow.visibility = View.GONE
        } else {
            bindRelationButton(mContext, mBtnFollow, mTvFollow, if (bean.collect_status) 2 else 0)
        }
    }


    override fun convertPayloads(helper: DefaultViewHolder, item: SearchUserResponse, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Payloads other than FOLLOW are ignored.
        for (payload in payloads) {
            when (payload) {
                "FOLLOW" -> bindFollowButton(helper, item)
            }
        }
    }
}
