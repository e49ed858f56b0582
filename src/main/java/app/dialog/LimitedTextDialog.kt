/*
 * Bottom input dialog for editing a note, with a length cap read from the "max_length" argument
 * (default 100). The text starts from the "content" argument, and a TextWatcher trims anything
 * past the cap and keeps the counter label current. Confirm posts a ChangedInfo of TYPE_NOTE to
 * the activity-scoped ChangedInfoViewModel and dismisses.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.contract.ChangedInfoViewModel
import common.dialog.BaseDialogFragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ChangedInfo
import kotlinx.android.synthetic.main.dialog_input.*

/**
 * 编辑弹窗
 */
open class LimitedTextDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.input_dialog_style)
        setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString("content")
        arguments?.let {
            // Passing the current value as the default keeps 100 when the argument is missing.
            maxLength = it.getInt("max_length", maxLength)
        }
        tv_cancel.setOnClickListener { dismiss() }
        tv_confirm.setOnClickListener { onConfirmClick(it) }
        cs_container.let {
            (it.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 1f
        }
        et_content.maxEms = maxLength
        et_content.setText(content)
        // Puts the cursor after the prefilled text.
        et_content.setSelection(et_content.text.length)
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val len = s.toString().length
                if (len > maxLength) {
                    // For example, with a cap of 100, pasting up to 105 characters deletes range
                    // 100–105; that edit calls afterTextChanged again with length 100, which
                    // updates the counter.
                    s.delete(maxLength, len)
                } else {
                    tv_letter_count.text = "${s.length}/${maxLength}字"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The watcher is attached after setText, so the first counter value is set here; null
        // content shows 0.
        tv_letter_count.text = "${content?.length ?: 0}/${maxLength}字"
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        // Forces bottom gravity on whatever window attributes are passed in.
        attributes.gravity = Gravity.BOTTOM
    }

    override fun getLayoutId() = R.layout.dialog_input

    private var maxLength: Int = 100

    fun onConfirmClick(confirmView: View) {
        // The ViewModel is scoped to the host activity, so observers elsewhere in that activity
        // get the update; the !! throws if the dialog is no longer attached.
        ViewModelProvider(activity!!).get(ChangedInfoViewModel::class.java).apply {
            update(ChangedInfo(ChangedInfo.TYPE_NOTE, et_content.text.toString()))
        }
        dismiss()
    }
}
