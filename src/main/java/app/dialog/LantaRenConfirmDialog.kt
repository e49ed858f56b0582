/*
 * Restyles the generic SimpleDialog after its own setup. Once the parent has attached the
 * listener, the root background is cleared and a top image is set. Title and message are
 * recoloured and centred, and both buttons become drawable-only buttons.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import app.ui.util.getColor
import cn.lannenia.peanut.R

class LantaRenConfirmDialog(context: Context) : SimpleDialog(context) {

    override fun attachListener(data: PopupData?) {
        super.attachListener(data)
        rootView.setBackgroundResource(0)
        rootView.findViewById<ImageView>(R.id.iv_top_bg).setImageResource(R.drawable.bg_voice_room_dialog_confirm)
        titleView.setTextColor(getColor(context, R.color.color_333333))
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        messageView.setTextColor(getColor(context, R.color.color_4c4c4c))
        messageView.gravity = Gravity.CENTER_HORIZONTAL
        // The texts are emptied so that the selector drawables alone label the buttons.
        confirmView.text = ""
        confirmView.setBackgroundResource(R.drawable.selector_voice_room_dialog_confirm)
        cancelView.text = ""
        cancelView.setBackgroundResource(R.drawable.selector_voice_room_dialog_cancel)
    }
}
