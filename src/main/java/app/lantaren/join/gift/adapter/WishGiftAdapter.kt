/*
 * Binds each wish of a possibly null list to an item_wish_gift row showing the gift's icon and
 * name and the received and wished counts. A row tap hands the gift id to the one registered
 * listener.
 */
package app.lantaren.join.gift.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.WishListInfoBean

/**
 * The wishes of someone's wish list: each gift with its name and "received/wished"; tapping one
 * asks to give that gift.
 */
class WishGiftAdapter(
    private val context: Context,
    private val wishes: List<WishListInfoBean.WishVoListBean>?
) : RecyclerView.Adapter<WishGiftAdapter.Holder>() {

    private var clickListener: WishGiftClickListener? = null

    fun setClickListener(listener: WishGiftClickListener) {
        clickListener = listener
    }

    /**
     * A null list counts as empty, so onBindViewHolder and its non-null assertion are never
     * reached for it.
     */
    override fun getItemCount(): Int = wishes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_wish_gift, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wish = wishes!![position]
        val gift = wish.gift
        holder.name.text = gift?.name ?: ""
        // For 2 received of 5 wished this reads "2/5".
        holder.progress.text = "${wish.receive_count}/${wish.wish_count}"
        // A wish without a gift gets a blank name and no icon load, and its row tap does nothing.
        if (gift != null) {
            ImageLoader2.instance().load(context, holder.icon, gift.icon)
        }
        holder.itemView.setOnClickListener {
            if (gift != null) clickListener?.onWishClick(gift.id)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_wish_gift_icon)
        val name: TextView = view.findViewById(R.id.tv_wish_gift_name)
        val progress: TextView = view.findViewById(R.id.tv_wish_gift_progress)
    }

    interface WishGiftClickListener {
        fun onWishClick(giftId: Long)
    }
}
