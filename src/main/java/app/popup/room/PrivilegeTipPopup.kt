/*
 * Shows a short banner below a view announcing that a user with a privilege rank has arrived. The
 * background is picked from the rank name, and the text is joined from coloured pieces. showTip
 * fills the content, shows the window and schedules a dismiss after three seconds on a Handler.
 * dismiss clears that Handler, so a scheduled dismiss never runs after the popup has already been
 * closed.
 */
package app.popup.room

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import cn.lannenia.peanut.R
import lib.core.common.span.SpannableBuilder
import app.ui.binding.EnterRoomBinding
import lib.app.main.util.UiUtils

class PrivilegeTipPopup(private val context: Context, private val nikeName: String,private val privilegeName:String) : PopupWindow(context) {

    private val binding: EnterRoomBinding = EnterRoomBinding.inflate(LayoutInflater.from(context))
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the popup, so it must be
     * built on a thread that has one, such as the main thread.
     */
    private val handler = Handler()

    init {
        setBackgroundDrawable(BitmapDrawable())
        contentView = binding.rootView
        animationStyle = R.style.EnterRoomAnimation
    }

    fun showTip(view: View) {
        val context = binding.rootView.context
        val drawableRes = getPrivilegeIconRes(privilegeName)
        // A rank name that is not in the table gives -1, and then nothing is set or shown at all.
        if (drawableRes != -1) {
            binding.bgImage.setBackgroundResource(drawableRes)
            val hintText = binding.hintText
            hintText.text = SpannableBuilder().apply {
                append(context.getString(R.string.text_enter_room_tip))
                color(UiUtils.getColor(R.color.color_fe3822))

                // 添加特权等级文本
                if (privilegeName.isNotEmpty()) {
                    // This check always passes here, because every name with an icon is non-empty.
                    append("[$privilegeName]")
                    color(UiUtils.getColor(R.color.color_24e7bb))
                }

                // 添加昵称文本
                if (nikeName.isNotEmpty()) {
                    append(context.getString(R.string.text_user_privilege_tip, nikeName))
                    color(UiUtils.getColor(R.color.color_fe3822))
                }
            }.build()
            hintText.isSelected = true

            try {
                // The popup drops down 15dp to the right of the anchor's left edge, directly below
                // it.
                showAsDropDown(view,UiUtils.dpToPx(15), 0)
            } catch (e: Exception) {
                // If showing fails, the popup is dismissed and the method returns before the
                // three-second timer is scheduled.
                dismiss()
                return
            }

            // Dismiss the popup window after 3 seconds
            handler.postDelayed({
                dismiss()
            }, 3000)
        }
    }

    override fun dismiss() {
        // Clearing every pending message removes the three-second timer, both on a manual close
        // and when the timer itself calls dismiss.
        handler.removeCallbacksAndMessages(null) // Remove all pending callbacks
        super.dismiss()
    }

    /**
     * Matches the name exactly. Any other name, including an empty one, returns -1.
     */
    private fun getPrivilegeIconRes(privilegeName: String): Int {
        return when (privilegeName) {
            "伯爵" -> R.drawable.bg_enter_bojue
            "侯爵" -> R.drawable.bg_enter_houjue
            "公爵" -> R.drawable.bg_enter_gongjue
            "国王" -> R.drawable.bg_enter_guowang
            "子爵" -> R.drawable.bg_enter_zijue
            "帝王" -> R.drawable.bg_enter_huangshang
            "骑士" -> R.drawable.bg_enter_horse
            else -> -1
        }
    }
}
