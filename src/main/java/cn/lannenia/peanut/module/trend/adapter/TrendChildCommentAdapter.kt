/*
 * Binds one reply under a trend comment: avatar, relative time, a name line and the comment text.
 * The name line starts with the commenter's nickname. When the comment replies to someone, it adds
 * a reply label and that user's nickname in separate colors. Avatar taps go to a
 * CommentClickListener built for this comment, while the row and the praise view are registered as
 * child clicks for the adapter's item-child listener.
 */
package cn.lannenia.peanut.module.trend.adapter

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TrendCommentBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lib.core.common.span.SpanBuilder
import lib.core.common.time.TimeUtils
import shared.media.image.ImageLoader

class TrendChildCommentAdapter(data: List<TrendCommentBean>) :
    BaseQuickAdapter<TrendCommentBean, BaseViewHolder>(R.layout.item_trend_child_comment, data) {

    override fun convert(helper: BaseViewHolder, bean: TrendCommentBean?) {
        // Rows with no bean or no author are not bound.
        if (bean == null || bean.author == null) return
        var author = bean.author
        // author becomes the replied-to user when there is one, otherwise the commenter; the
        // avatar below always uses the commenter.
        if (bean.reply_user != null) author = bean.reply_user

        val avatarView = helper.getView<RoundedImageView>(R.id.iv_avatar)
        val authorNameView = helper.getView<TextView>(R.id.tv_author_name)
        val commentTimeView = helper.getView<TextView>(R.id.tv_time)
        val contentView = helper.getView<TextView>(R.id.tv_comment_content)

        //头像
        ImageLoader.getInstance().loadImage(mContext, avatarView, bean.author.avatar)
        //时间
        commentTimeView.text = TimeUtils.formatRelativeTime(bean.create_time.toLong())

        val builder = SpanBuilder()
        if (!TextUtils.isEmpty(bean.author.nick_name)) {
            builder.append("${bean.author.nick_name} ")
            builder.setColor(ContextCompat.getColor(mContext, R.color.color_FF333333))
        }
        // When reply_user is null, author is bean.author, so this segment is not shown.
        if (bean.reply_user != null && !TextUtils.isEmpty(author.nick_name)) {
            builder.append("回复 ")
            builder.setColor(ContextCompat.getColor(mContext, R.color.color_FFBC82EE))
            builder.append("${author.nick_name}")
            builder.setColor(ContextCompat.getColor(mContext, R.color.trend_reply_name))
        }
        authorNameView.text = builder.build()
        // Lets clickable spans inside the built name line receive taps.
        authorNameView.movementMethod = LinkMovementMethod.getInstance()
        contentView.text = bean.content
        avatarView.setOnClickListener(CommentClickListener(bean))
        helper.addOnClickListener(R.id.layout_child_comment, R.id.tv_consider_praise)
    }
}
