/*
 * Shows a full-width, bottom-anchored dialog where the user types text, sees a live count of its
 * trimmed length, and confirms it. The text watcher updates the counter. The confirm button passes
 * the trimmed text to the listener set through setItemClickListener, so that listener must be set
 * before confirming for the text to be used.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import app.ui.binding.AddTextDialogBinding
import cn.lannenia.peanut.R
import app.core.common.toast.ToastUtil

class AddTextDialog(context: Context) : ScreenDialog(context) {

    private val binding: AddTextDialogBinding = AddTextDialogBinding.inflate(layoutInflater)

    private var itemClickListener: OnAddItemClickListener? = null

    init {
        // Asks for full width and content height, anchored to the bottom edge.
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Not cancelable, so only the close button or a successful confirm closes it.
        setCancelable(false)
        bindListeners()
    }

    private fun bindListeners() {
        binding.closeButton.setOnClickListener{
            dismiss()
        }
        binding.tvLetterCount.setText(context.getString(R.string.pick_photo_edit_limit, 0))
        binding.etContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The count uses the trimmed text, so "  ab " shows 2 and whitespace-only input
                // shows 0.
                val resultStr = binding.etContent.text.toString().trim()
                if (resultStr.isNotEmpty()) {
                    binding.tvLetterCount.setText(
                        context.getString(
                            R.string.pick_photo_edit_limit,
                            resultStr.length
                        )
                    )
                } else {
                    binding.tvLetterCount.setText(context.getString(R.string.pick_photo_edit_limit, 0))
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        binding.confirmButton.setOnClickListener {
            val resultStr = binding.etContent.text.toString().trim()
            // Whitespace-only input gets a toast and the dialog stays open. Otherwise the trimmed
            // text goes to the listener, if one is set, and the dialog closes.
            if (binding.etContent.text.toString().trim().isEmpty()) {
                showToast("请输入内容")
                return@setOnClickListener
            }
            itemClickListener?.onItemAdded(resultStr)
            dismiss()
        }
    }

    interface OnAddItemClickListener {
        fun onItemAdded(content: String)
    }

    fun setItemClickListener(addItemClick: OnAddItemClickListener) {
        this.itemClickListener = addItemClick
    }

    fun showToast(msg: String?) {
        ToastUtil.show(context, msg)
    }

}
