/*
 * Bottom dialog for editing one text field of the current room: the announcement or the topic,
 * chosen by the "type" argument. onViewCreated fills the title, button label, initial text and
 * length cap from arguments, and adds a watcher that enforces the cap. confirmEdit skips the
 * request when the trimmed text equals the original. Otherwise saveContent sends an update through
 * RoomEnterRequest and, on success, passes the returned room settings to LantaRenManager.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.showToast
import app.ui.util.toast
import app.lantaren.join.RoomEnterRequest
import app.lantaren.join.LantaRenManager
import cn.lannenia.im.bean.keep.LantaRenInfoSetting
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ChangedInfo
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import common.dialog.BaseDialogFragment
import common.net.callback.ResultCallback
import common.net.error.ApiError
import kotlinx.android.synthetic.main.dialog_room_argument_edit.*

/**
 * 房间公告/话题编辑
 *
 */
class RoomInfoEditDialog : BaseDialogFragment() {

    // Default cap of 100 characters, replaced by the "max_length" argument when it is present.
    private var maxLength = 100

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_argument_edit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.greenDaoDialogSheet)
        setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argument = arguments
        val content = argument?.getString("content")
        val title = argument?.getString("title")
        val buttonText = argument?.getString("button_text")
        maxLength = argument?.getInt("max_length", maxLength) ?: maxLength
        tv_confirm.setOnClickListener {
            confirmEdit(it)
        }

        tv_title.text = title
        tv_confirm.text = buttonText
        // Starts dimmed; the watcher brightens it once the field is non-empty.
        tv_confirm.alpha = 0.5f
        cs_container.layoutParams.let {
            it as ConstraintLayout.LayoutParams
            it.matchConstraintPercentWidth = 1f
        }

        et_content.maxEms = maxLength
        et_content.hint = getString(R.string.input_limits, maxLength)
        et_content.setText(content)
        et_content.setSelection(et_content.text.length)
        et_content.addTextChangedListener(object : TextWatcher {
            // Text over the cap is cut back to maxLength, and the deletion runs this watcher
            // again, which then updates the counter. For example, with a cap of 100, pasting up to
            // 105 characters deletes the last 5, and the second run shows "100/100字".
            override fun afterTextChanged(s: Editable) {
                val length = s.toString().length
                if (length > maxLength) {
                    s.delete(maxLength, length)
                } else {
                    tv_letter_count.text = s.length.toString() + "/" + maxLength + "字"
                }
                tv_confirm.alpha = if (s.isEmpty()) 0.5f else 1f
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // The first counter value comes from the unedited argument, because setText ran before the
        // watcher was added.
        tv_letter_count.text = (content?.length ?: 0).toString() + "/" + maxLength + "字"
    }

    private fun confirmEdit(view: View) {
        val argument = arguments
        val content = argument?.getString("content")
        val text = et_content.text.toString()
        val trim = text.trim()
        // The trimmed text is compared with the original, so "abc" edited to "abc  " closes with
        // no request. A null original never equals the text.
        if (TextUtils.equals(content, trim)) {
            dismiss()
        } else {
            saveContent(view, trim)
        }
    }

    private fun saveContent(view: View, content: String) {
        val combineInfo = LantaRenManager.getInstance().getCombineInfo()
        // Without a current room and live record there is nothing to update, so the dialog just
        // closes.
        if (combineInfo == null || combineInfo.voice_room == null || combineInfo.live_record == null) {
            dismiss()
            return
        }
        // The button is disabled while the request runs, so repeated taps send only one update.
        // onError re-enables it and onSuccess closes the dialog.
        view.isEnabled = false
        val vrUpdateInfo = VRInfoUpdate(combineInfo.live_record.live_record_id, combineInfo.voice_room!!.voice_room_id)
        // Only the field matching the type is set. Any other type closes the dialog without a
        // request.
        when (arguments?.getInt("type")) {
            ChangedInfo.TYPE_NOTICE -> vrUpdateInfo.room_announcement = content
            ChangedInfo.TYPE_TOPIC -> vrUpdateInfo.topic = content
            else -> {
                dismiss()
                return
            }
        }
        RoomEnterRequest(context).updateRoomInfo(vrUpdateInfo, object : ResultCallback<VRBaseInfo>() {
            override fun onError(error: ApiError?) {
                showToast(error?.message ?: getString(R.string.change_failed))
                view.isEnabled = true
            }

            override fun onSuccess(result: VRBaseInfo?) {
                // A null result skips the settings update but still shows the success toast and
                // closes.
                result?.run {
                    val info = LantaRenInfoSetting(
                        voice_room_id,
                        room_name,
                        room_announcement,
                        welcome_msg,
                        room_bg_img,
                        serving_type,
                        authority_type,
                        password,
                        content,
                        game_type
                    )
                    LantaRenManager.getInstance().applyRoomSetting(info)
                }
                this@RoomInfoEditDialog.toast("修改成功")
                dismiss()
            }
        })
    }

    override fun applyWindowAttributes(lp: WindowManager.LayoutParams) {
        super.applyWindowAttributes(lp)
        lp.gravity = Gravity.BOTTOM
    }
}
