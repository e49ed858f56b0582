/*
 * Bottom-sheet chat input that can start with a mention of a user and keeps an unsent draft
 * between openings. The draft lives in the companion's pendingArguments, which every instance
 * shares. onDismiss writes the text, the mention target and the inserted mention text into it, and
 * initViews, run from onViewCreated, reads it back and reconciles it with the target passed to
 * show. insertMention and deleteMention keep draftText in step with the field, and a send keeps
 * the target only while that text is still present.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import cn.lannenia.im.bean.AtBean
import cn.lannenia.peanut.R
import app.core.util.KeyboardUtil
import common.dialog.BaseDialogFragment
import im.chat.panel.mention.InputEditListener
import im.chat.panel.mention.MentionHelper
import kotlinx.android.synthetic.main.dialog_message_input.*

/**
 * 消息输入框.
 *
 */
class MessageInputDialog : BaseDialogFragment(), InputEditListener {
    // Set only by show and not kept in arguments, so an instance the system recreates has no
    // listener.
    private var sendListener: SendListener? = null

    init {
        setStyle(2, R.style.greenDaoDialogSheet)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_message_input
    }

    private var hintText: String? = null
    private var atBean: AtBean? = null

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the window fills the width and sits at the bottom.
        val window = dialog?.window
        val p = window?.attributes
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        p?.gravity = Gravity.BOTTOM
        window?.attributes = p
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        hintText = arguments?.getString("hint")
        val argumentAt = arguments?.getParcelable<AtBean>("at")
        val pendingAt = pendingArguments?.getParcelable<AtBean>("at")
        var at = argumentAt
        // 传入的 @ 对象与草稿不同时丢弃草稿，否则沿用草稿里的 @ 对象
        if (argumentAt != null && pendingAt?.uid != argumentAt.uid) {
            pendingArguments?.clear()
        } else {
            at = pendingAt
        }
        atBean = at
        // This is let, not ?.let, so the block always runs, with it null when no content was
        // saved.
        pendingArguments?.getCharSequence("content").let {
            if (hintText.isNullOrEmpty()) {
                hintText = getString(R.string.say_something)
            }
            et_message.hint = hintText
            KeyboardUtil.showKeyboard(et_message)
            et_message.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val str = s.toString()
                    // The send button is drawn at full opacity only when the text has
                    // non-whitespace characters.
                    if (str.trim { it <= ' ' }.isNotEmpty()) {
                        tv_send.alpha = 1f
                    } else {
                        tv_send.alpha = 0.3f
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
            et_message.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val content = et_message.text.toString().trim()
                    if (content.isNotEmpty()) {
                        // If a mention was inserted, the target is kept only while the sent text
                        // still contains that mention text; with no inserted mention the target is
                        // dropped. For example, draftText "@Ann " with content "@Ann hi" keeps it,
                        // while content "hi" drops it.
                        at = if (draftText.isNotEmpty()) {
                            if (content.contains(draftText.trim())) at else null
                        } else null
                        if (sendListener != null) {
                            sendListener?.onSend(content, at)
                            // Clearing before dismiss leaves the field empty, so onDismiss clears
                            // the draft instead of saving the sent message.
                            et_message.setText("")
                        }
                        dismiss()
                    }
                    // The send action is consumed even when the text is empty, and the dialog then
                    // stays open.
                    return@setOnEditorActionListener true
                }
                false
            }

            tv_send.setOnClickListener {
                val content = et_message.text.toString().trim()
                if (content.isNotEmpty()) {
                    at = if (draftText.isNotEmpty()) {
                        if (content.contains(draftText.trim())) at else null
                    } else null
                    if (sendListener != null) {
                        sendListener?.onSend(content, at)
                        et_message.setText("")
                    }
                    dismiss()
                }
            }

            // A saved draft is restored as text together with its mention text. Otherwise a passed
            // target is inserted as a fresh mention.
            if (it != null && it.isNotEmpty()) {
                draftText = pendingArguments?.getString("mention") ?: ""
                et_message.setText(it)
            } else {
                at?.apply {
                    MentionHelper(context, et_message, this@MessageInputDialog).addMention(uid_long, name)
                }
            }

            et_message.setSelection(et_message.text.length)
        }
    }

    companion object {
        var pendingArguments: Bundle? = null
            private set

        /**
         * Leaves out a null target or an empty hint. If show fails, the error is only logged and
         * the unshown dialog is still returned.
         */
        fun show(fm: FragmentManager, at: AtBean?, hintText: String?, listener: SendListener): MessageInputDialog {
            val dialog = MessageInputDialog()
            val args = bundleOf()
            if (at != null) {
                args.putParcelable("at", at)
            }
            if (hintText?.isNotEmpty() == true) {
                args.putString("hint", hintText)
            }
            dialog.arguments = args
            dialog.sendListener = listener
            try {
                dialog.show(fm, MessageInputDialog::class.java.name)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return dialog
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Non-empty text replaces the shared draft with a new bundle. Empty text clears the
        // existing bundle, which stays non-null but holds nothing.
        if (et_message.text?.isNotEmpty() == true) {
            val args = bundleOf()
            pendingArguments = args
            args.putCharSequence("content", et_message.text)
            args.putParcelable("at", atBean)
            args.putString("mention", draftText)
        } else {
            pendingArguments?.clear()
        }
        super.onDismiss(dialog)
    }

    // Inserts the mention text at the given offset and remembers it in draftText. A null value
    // does nothing.
    override fun insertMention(metionNames: String?, offends: Int, offends_end: Int) {
        metionNames?.let {
            draftText = it
            val content = et_message?.editableText
            content?.insert(offends, it)
        }
    }

    private var draftText = ""
    override fun deleteMention(offends: Int, offends_end: Int) {
        // Removes the span starting at offends and clears draftText, so a later send no longer
        // carries the target.
        val intRange = IntRange(offends, offends + offends_end - 1)
        val content = et_message?.editableText
        content?.replace(intRange.first, intRange.last, "")
        draftText = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    interface SendListener {
        fun onSend(content: String, atBean: AtBean?)
    }
}
