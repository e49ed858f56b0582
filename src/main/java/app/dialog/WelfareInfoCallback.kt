/*
 * Turns a welfare info response into a dialog: a null result shows nothing, an enabled turntable
 * opens WelfareInfoDialog at once, and otherwise the button_image SVGA is decoded first and
 * WelfareAnimDialog opens only after it parses. Both dialogs receive the response under the key
 * "welfareInfo"; request errors become a toast.
 */
package app.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.util.isTurntableEnabled
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.WelfareInfoResponse
import app.network.ListCallback
import app.core.common.toast.ToastUtil
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class WelfareInfoCallback(val activity: FragmentActivity) : ListCallback<WelfareInfoResponse>() {

    override fun onSuccess(t: WelfareInfoResponse?) {
        t?.let { welfareInfo ->
            if (isTurntableEnabled()) {
                DialogManager.showDialog(activity, WelfareInfoDialog::class.java, bundleOf("welfareInfo" to welfareInfo))
            } else {
                val parser: SVGAParser = SVGAParser.shareParser()
                // A malformed button_image URL ends the callback with no dialog shown.
                val url = try {
                    URL(welfareInfo.button_image)
                } catch (e: MalformedURLException) {
                    return
                }
                parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        DialogManager.showDialog(activity, WelfareAnimDialog::class.java, bundleOf("welfareInfo" to welfareInfo))
                    }

                    // A failed decode also leaves the user with no dialog.
                    override fun onError() {
                    }
                })
            }

        }
    }

    override fun onError(des: String, code: String) {
        ToastUtil.showToast(des)
    }

    override fun onStart() {}

    override fun onSkip() {}

    override fun onFinish() {}

    override fun onComplete() {}
}
