/*
 * Shows a tall bottom dialog with a web address for uploading music to the current voice room,
 * plus a button that copies it. When the view is created, setupUrlText fills the address from a
 * format string using the room's id and name. bindListeners then wires the back and copy actions.
 */
package app.lantaren.bgmusic.stock

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.api.ApiConfigure as APIConfigure
import common.dialog.BaseDialogFragment
import app.ui.util.showToast
import app.util.ClipboardUtils
import app.lantaren.join.LantaRenManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.databinding.DialogLayoutWebUploadBinding
import app.ui.util.clear.AutoClearFactory

class WebUploadDialog : BaseDialogFragment() {

    private val binding: DialogLayoutWebUploadBinding by AutoClearFactory.create {
        DialogLayoutWebUploadBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int = 0

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun adjustWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.adjustWindowAttributes(attrs)
        // Same sizing as the upload dialog: five sixths of the screen height.
        attrs.height = resources.displayMetrics.heightPixels * 5 / 6
        attrs.windowAnimations = R.style.BottomDialogAnim
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUrlText()
        bindListeners()
    }

    private fun bindListeners() {
        binding.backImg.setOnClickListener {
            dismiss()
        }
        binding.copyText.setOnClickListener {
            // Copies whatever text the field currently shows, which is the address built in
            // setupUrlText.
            ClipboardUtils.copy(binding.webUploadUrlTxt.text)
            showToast(this, getString(R.string.copy_success))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupUrlText() {
        // The format string receives two arguments in order, the room id and then the room name.
        // Both are null when LantaRenManager has no voice room.
        val url = APIConfigure.H5.UPLOAD_MUSIC_GUIDE
        val roomId = LantaRenManager.getInstance().getCombineInfo()?.voice_room?.voice_room_id
        val roomNumber = LantaRenManager.getInstance().getCombineInfo()?.voice_room?.room_name
        binding.webUploadUrlTxt.text = "${String.format(url, roomId, roomNumber)}"
    }
}
