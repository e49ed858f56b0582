/*
 * Shows a full-screen dialog for new users with a single image. Tapping the image logs a click,
 * enters the room identified by redPacketId and closes the dialog, while tapping the background or
 * the close button only closes it. The binding is created in onCreateView and first used in
 * onViewCreated, so views must not be touched before then.
 */
package app.popup.room

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import cn.lannenia.peanut.R
import com.gyf.immersionbar.ImmersionBar
import common.dialog.BaseDialogFragment
import app.common.track.EventTracker
import app.ui.binding.PopupCloseBinding
import app.lantaren.join.LantaRenJoiner
import app.image.ImageLoader2

/**
 * The image and the red packet's room are saved with the popup's state, so a popup that the system
 * makes again (with no arguments) shows the same.
 */
class NewComerPopup(private var img: String = "",var redPacketId:Long = 0):BaseDialogFragment() {
    private var _binding: PopupCloseBinding? = null
    /**
     * This accessor throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored only when the dialog is being recreated, so on first creation the
        // constructor values stay as given.
        savedInstanceState?.run {
            img = getString("img", "")
            redPacketId = getLong("redPacketId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(bundleOf("img" to img, "redPacketId" to redPacketId))
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_close
    }

    /**
     * The window attributes are forced to fill the screen and centre the content, whatever they
     * were set to before.
     */
    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without a parent, and its root becomes the dialog's view.
        _binding= PopupCloseBinding.inflate(inflater)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The status bar is given dark icons each time the dialog starts.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
        }.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view event is logged every time the view is created, so a recreated dialog logs it
        // again.
        EventTracker.trackView(context,-7,30)
        binding.rootCs.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        ImageLoader2.getInstance().load(context,binding.ivNew,img)
        binding.ivNew.setOnClickListener {
            EventTracker.trackClick(context,-7,30)
            // The room is entered with arguments built from "newuser" and a no-op callback, and
            // the dialog is closed right away without waiting for the result.
            LantaRenJoiner.enterRoom(context,redPacketId, LantaRenJoiner.buildRoomArgs("newuser"),{})
            dismiss()
        }

    }
}
