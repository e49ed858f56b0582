/*
 * Shows the wishes of the list being edited and picks the layout per entry by whether it carries a
 * gift: with one it is a wish row, without one the add row. Removal and adding are only reported
 * to the listener; the adapter's list changes only through setData.
 */
package app.lantaren.join.wish.adapter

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
 * The wish list being edited: each wish shows its gift, name and "x count" with a remove mark; an
 * entry without a gift is the add button.
 */
class WishListAdapter(
    private val context: Context,
    private var items: List<WishListInfoBean.WishVoListBean>
) : RecyclerView.Adapter<WishListAdapter.Holder>() {

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Shows items (the list itself is kept, not a copy). */
    fun setData(items: List<WishListInfoBean.WishVoListBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * onBindViewHolder makes the same test on the same entry, so the view type and the branch that
     * binds it match.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].gift == null) TYPE_ADD else TYPE_WISH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == TYPE_ADD) R.layout.item_wish_add else R.layout.item_wish_edit
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val gift = item.gift
        // The add row gets only its click; the wish fields are not touched.
        if (gift == null) {
            holder.itemView.setOnClickListener { listener?.onAddClicked() }
            return
        }
        holder.name?.text = gift.name
        // A wish_count of 3 shows as "x3".
        holder.count?.text = "x${item.wish_count}"
        holder.icon?.let { ImageLoader2.instance().load(context, it, gift.icon) }
        // The adapter does not drop the item here; what is shown changes only when setData is
        // called with a new list.
        holder.remove?.setOnClickListener { listener?.onItemRemoved(item) }
    }

    /**
     * One holder type serves both layouts, so each view is nullable and binding uses it through ?.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView? = view.findViewById(R.id.iv_wish_edit_icon)
        val name: TextView? = view.findViewById(R.id.tv_wish_edit_name)
        val count: TextView? = view.findViewById(R.id.tv_wish_edit_count)
        val remove: View? = view.findViewById(R.id.iv_wish_edit_remove)
    }

    interface Listener {
        fun onItemRemoved(gift: WishListInfoBean.WishVoListBean?)
        fun onAddClicked()
    }

    companion object {
        private const val TYPE_ADD = 1
        private const val TYPE_WISH = 2
    }
}
