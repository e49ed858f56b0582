package app.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.join.LantaRenManager
import cn.lannenia.peanut.R
import common.dialog.BaseDialogFragment

/**
 * Clears the room's public screen (the settings panel's "clear_message" entry): all messages, the
 * gift messages or the chat messages sent until now, by LantaRenManager's clean rules (a type and
 * its cut-off time, as the room's VOICE_ROOM_CLEAN_MESSAGE command carries them).
 */
class ClearMessageDialog : BaseDialogFragment() {

  override fun getThemeResId(): Int {
    return R.style.BaseDialogFragment
  }

  override fun getLayoutId(): Int {
    // The view is built in onCreateView.
    return 0
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = inflater.context
    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    root.addView(row(getString(R.string.w9set_clear_title), null))
    root.addView(row(getString(R.string.w9set_clear_all), "ALL"))
    root.addView(row(getString(R.string.w9set_clear_gift), "GIFT"))
    root.addView(row(getString(R.string.w9set_clear_chat), "CHAT"))
    return root
  }

  /** A row of the dialog; with a type it clears the messages of that type when tapped. */
  private fun row(text: String, type: String?): TextView {
    val view = TextView(requireContext())
    view.text = text
    view.gravity = Gravity.CENTER
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    view.minHeight = (48 * resources.displayMetrics.density).toInt()
    if (type != null) {
      view.setOnClickListener {
        LantaRenManager.getInstance().clearMessages(mutableMapOf(type to System.currentTimeMillis()))
        dismissAllowingStateLoss()
      }
    }
    return view
  }
}
