/*
 * Shows a borderless popup with an announcement text, placed below a given anchor view and
 * measured from the right edge of the screen. The constructor inflates the layout once and sets up
 * the window. Each showAnnouncement call then fills in the text and works out the position again
 * from where the anchor is at that moment.
 */
package app.popup.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import lib.app.main.databinding.AnnouncementBinding
import lib.app.main.util.UiUtils

class AnnouncementPopup(context: Context) : PopupWindow(context) {

    private val binding: AnnouncementBinding = AnnouncementBinding.inflate(LayoutInflater.from(context))

    private val root = binding.root

    init {
        // 设置无边框 PopupWindow
        setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        // Being focusable and touchable outside lets a tap outside the popup close it, instead of
        // the tap reaching the screen behind.
        isFocusable = true
        isOutsideTouchable = true

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        setContentView(root)
    }

    @SuppressLint("RtlHardcoded")
    fun showAnnouncement(
        announcement: String?,
        anchorView: View?
    ) {
        // With no anchor there is nothing to measure against, so the call returns without showing
        // anything.
        if (anchorView == null) return

        try {
            // 设置内容
            binding.tvAnnouncements.text = announcement.takeIf { !it.isNullOrBlank() } ?: ""

            // 计算位置
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            val xOffset = UiUtils.dpToPx(10)
            // The vertical offset is the anchor's screen top plus its height plus 10dp. For
            // example, an anchor at y=200px that is 100px tall, on a 3x screen, gives 200 + 100 +
            // 30 = 330px.
            val yOffset = location[1] + anchorView.height + UiUtils.dpToPx(10)

            // With TOP|END gravity, the 10dp x offset is counted in from the right edge, and y is
            // counted from the top of the screen.
            showAtLocation(
                anchorView,
                Gravity.TOP or Gravity.END,
                xOffset,
                yOffset
            )
        } catch (e: Exception) {
            // Any exception while binding or showing is only printed, and the caller gets no
            // error.
            e.printStackTrace()
        }
    }
}
