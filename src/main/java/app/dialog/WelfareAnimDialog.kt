/*
 * Reads a WelfareInfoResponse from the arguments and closes at once if there is none. Otherwise it
 * decodes the offer's SVGA button from the button_image URL and plays it. A tap closes this dialog
 * and opens WelfareInfoDialog through DialogManager with the same arguments, so the next dialog
 * finds the same "welfareInfo".
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.WelfareInfoResponse
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import common.dialog.BaseDialogFragment
import java.net.URL

/**
 * Announces the welfare offer of the argument "welfareInfo" with its animated button
 * (button_image, SVGA); a tap on the button opens the offer (WelfareInfoDialog) in its place.
 */
class WelfareAnimDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_welfare_anim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? gives null both for a missing key and for a value of another type; either case
        // closes the dialog.
        val info = arguments?.getSerializable("welfareInfo") as? WelfareInfoResponse
        if (info == null) {
            dismissAllowingStateLoss()
            return
        }
        val button = view.findViewById<SVGAImageView>(R.id.svga_welfare_button)
        button.setOnClickListener {
            // The activity is taken before the dismiss so that WelfareInfoDialog is opened on the
            // same host.
            val host = activity
            dismissAllowingStateLoss()
            DialogManager.showDialog(host, WelfareInfoDialog::class.java, arguments)
        }
        try {
            // URL throws MalformedURLException for a bad address, which is caught below; otherwise
            // the result of the decode arrives through the ParseCompletion.
            SVGAParser.shareParser().decodeFromURL(URL(info.button_image), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    button.setImageDrawable(SVGADrawable(videoItem))
                    button.startAnimation()
                }

                // When decoding fails the button does not animate, but its click listener is
                // already set, so a tap still opens the offer.
                override fun onError() {
                }
            })
        } catch (e: java.net.MalformedURLException) {
            // the button stays still
        }
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
