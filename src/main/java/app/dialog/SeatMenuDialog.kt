/*
 * Shows a full-width menu pinned to the bottom of the screen, built from titled items that each
 * have an optional click listener, plus a cancel row whose text and listener can be replaced.
 * Items come from chained addMenuItem calls or from show(anchor, items), which finds the hosting
 * FragmentActivity and adds the dialog to its fragment manager. Once the view exists, bindView
 * adds one 50dp row per item. Tapping any row, or cancel, runs its listener and then dismisses.
 */
package app.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import common.dialog.BaseDialogFragment
import common.DensityUtil
import app.ui.binding.SeatDialogBinding as DialogLantaRenSeatMenuBinding
import androidx.core.content.ContextCompat
import cn.lannenia.peanut.R
import java.util.HashMap

class SeatMenuDialog : BaseDialogFragment() {

    /**
     * 用户底部弹出的菜单项
     */
    class MenuItem(val title: String, val listener: android.view.View.OnClickListener?)

    private lateinit var binding: DialogLantaRenSeatMenuBinding
    private var cancelItem: MenuItem? = null

    /**
     * Read only inside bindView, so items added after the view is built do not appear.
     */
    val menuItems = mutableListOf<MenuItem>()

    override fun getLayoutId(): Int {
        return R.layout.seat_dialog
    }

    /**
     * 设置取消按钮标题及监听
     */
    fun setCancelItem(text: String, listener: android.view.View.OnClickListener?): SeatMenuDialog {
        this.cancelItem = MenuItem(text, listener)
        return this
    }

    /**
     * 添加MenuItem
     */
    fun addMenuItem(title: String, listener: android.view.View.OnClickListener?): SeatMenuDialog {
        menuItems.add(MenuItem(title, listener))
        return this
    }

    /**
     * Shows items (replacing those added before) over the screen that holds anchor.
     */
    fun show(anchor: View, items: List<MenuItem>) {
        // The identity check matters when the caller passes menuItems itself, because clearing
        // first would empty the list that is about to be copied.
        if (items !== menuItems) {
            menuItems.clear()
            menuItems.addAll(items)
        }
        var context = anchor.context
        // Unwraps ContextWrapper layers until a FragmentActivity is found. If the chain ends
        // somewhere else, the cast below gives null and nothing is shown.
        while (context !is androidx.fragment.app.FragmentActivity && context is android.content.ContextWrapper) {
            context = context.baseContext
        }
        val activity = context as? androidx.fragment.app.FragmentActivity ?: return
        show(activity.supportFragmentManager, SeatMenuDialog::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        bindView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogLantaRenSeatMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onConfigureWindow(attributes: WindowManager.LayoutParams) {
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
    }

    fun bindView() {
        binding.root.setBackgroundResource(R.drawable.shape_white_top_round)
        // With no cancelItem, tapping cancel only dismisses, and the row keeps the layout's own
        // text.
        binding.tvCancel.setOnClickListener {
            cancelItem?.listener?.onClick(it)
            dismiss()
        }
        // An empty menu closes itself straight away instead of showing only the cancel row.
        if (menuItems.isEmpty()) {
            dismiss()
            return
        }
        if (cancelItem != null) {
            cancelItem?.apply {
                binding.tvCancel.text = title
            }
        }
        for (index in menuItems.indices) {
            val menuItem = menuItems[index]
            val itemView = createItemView(menuItem)
            val parent = binding.content
            // Rows are appended in list order, each 50dp high after conversion to pixels for the
            // screen density.
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 50f)
            )
            parent.addView(itemView, params)
        }
    }


    fun createItemView(menuItem: MenuItem): TextView {
        val textView = TextView(context)
        textView.run {
            text = menuItem.title
            setGravity(Gravity.CENTER)
            setBackgroundResource(R.drawable.selector_white_bottom_round)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextMain))
        }
        // The item's listener runs before dismiss, so it still sees the dialog attached.
        textView.setOnClickListener {
            menuItem.listener?.onClick(it)
            dismiss()
        }
        return textView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    private var cachedViews: HashMap<Int, View>? = null

    fun clearCachedViews() {
        cachedViews?.clear()
    }

}
