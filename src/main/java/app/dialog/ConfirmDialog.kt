/*
 * Builds, shows and wires up a confirmation dialog whose title, optional subtitle, image URL,
 * confirm label and cancel-button flag travel in its arguments Bundle. The companion methods write
 * that Bundle and show the fragment right away. onActivityCreated later reads the same keys back
 * to fill the view, so the key names on both sides must stay in step. A DialogListener set on the
 * returned instance is read only when the confirm view is tapped, so it can be attached after
 * showing.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import common.dialog.BaseDialogFragment
import shared.media.image.ImageLoader
import app.image.ImageLoader2

class ConfirmDialog : BaseDialogFragment() {

    companion object {
        /**
         * Shows a dialog with title, image and confirmText on its button; with canGive false it is
         * only a notice (no cancel button).
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            confirmText: String?,
            imageUrl: String?,
            canGive: Boolean = true
        ): ConfirmDialog = newInstance(fragmentManager, title, "", imageUrl, confirmText, showCancelButton = canGive)

        /**
         * Shows the dialog before returning it. An empty confirm text keeps the layout's own
         * label, and an empty subtitle hides the subtitle view, as onActivityCreated decides.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            title: String?,
            subTitle: String? = "",
            imageUrl: String? = "",
            confirmText: String? = "",
            showCancelButton: Boolean = true
        ): ConfirmDialog {
            val confirmDialog = ConfirmDialog()
            confirmDialog.arguments = Bundle().apply {
                putString("title", title)
                putString("sub_title", subTitle)
                putString("image_url", imageUrl)
                putString("confirm_text", confirmText)
                // Stored under the key "key"; onActivityCreated reads it with a default of true,
                // so a missing flag shows the cancel view.
                putBoolean("key", showCancelButton)
            }
            confirmDialog.show(fragmentManager, ConfirmDialog::class.simpleName)
            return confirmDialog
        }
    }

    override fun getThemeResId(): Int {
        return R.style.fullHalf_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.apply {
            // 229 of 255 leaves the root background about 90% opaque.
            background?.alpha = 229
        }
        val showCancelButton = arguments?.getBoolean("key", true) ?: true
        val noTextView: TextView =
            requireView().findViewById<View>(R.id.no_tv) as TextView
        noTextView.visibility = if (showCancelButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val confirmText = arguments?.getString("confirm_text")
        if (!confirmText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.yes_tv).text = confirmText
        }
        val subTitle: String? = arguments?.getString("sub_title")
        val subTextView: TextView =
            requireView().findViewById<View>(R.id.sub_content_tv) as TextView
        if (subTitle.isNullOrEmpty()) {
            subTextView.visibility = View.GONE
        } else {
            subTextView.visibility = View.VISIBLE
            subTextView.text = subTitle
        }
        noTextView.setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.yes_tv).setOnClickListener {
            // When the cancel view is hidden, tapping confirm calls onCancel instead of onConfirm;
            // both branches then dismiss.
            if (showCancelButton) {
                dialogListener?.onConfirm(null)
            } else {
                dialogListener?.onCancel()
            }
            dismiss()
        }
        // CENTER places the image from image_url in gift_iv without scaling it.
        val imgOption: ImageLoader.ImageLoadOptions = ImageLoader.ImageLoadOptions.create()
        imgOption.setScaleType(ImageView.ScaleType.CENTER)
        ImageLoader2.getInstance().load(
            context,
            requireView().findViewById<NetImageView>(R.id.gift_iv),
            arguments?.getString("image_url"),
            imgOption
        )
        requireView().findViewById<TextView>(R.id.send_desc_tv).text = arguments?.getString("title")
    }

    override fun getLayoutId(): Int {
        return R.layout.simple_confirm_dialog
    }

    /**
     * A plain field, so a dialog recreated by the system starts with no listener, and the safe
     * calls leave taps only dismissing.
     */
    private var dialogListener: DialogListener? = null

    fun setDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }
}
