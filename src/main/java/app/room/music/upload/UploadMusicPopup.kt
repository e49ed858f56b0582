/*
 * Shows a small popup menu with a local upload entry and a web upload entry. Each entry dismisses
 * the popup and then calls its listener if one is registered. The binding is inflated at
 * construction, and the init block configures the window and wires the clicks. Listeners can
 * therefore be set at any time before a tap. showAtAnchor places the menu near the top end of the
 * anchor's window, offset down by the anchor's height.
 */
package app.room.music.upload

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.UploadChoiceBinding
import app.ui.util.dpToPx

class UploadMusicPopup(private val context: Context) : PopupWindow() {

    /**
     * view的根布局
     */
    private lateinit var rootView: View

    /**
     * 从本地上传
     */
    private var localUploadListener: LocalUploadListener? = null

    /**
     * 从网络上传
     */
    private var webUploadListener: WebUploadListener? = null

    /**
     * Declared before the init block, which reads it; Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    private val binding: UploadChoiceBinding = UploadChoiceBinding.inflate(LayoutInflater.from(context))

    init {
        setupPopup()
        bindClickListeners()
    }

    interface LocalUploadListener {
        fun onLocalUpload()
    }

    interface WebUploadListener {
        fun onWebUpload()
    }

    /**
     * PopupWindow 基础配置
     */
    private fun setupPopup() {
        rootView = binding.root
        this.setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?)) // 透明背景，用于响应外部点击
        this.isFocusable = true                  // 获取焦点（响应返回键和外部点击）
        this.isOutsideTouchable = true           // 点击外部可关闭
        // Both dimensions wrap the content, so the menu's size comes from the inflated layout.
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置内容视图
        this.contentView = rootView
    }

    fun setOnLocalUploadMusicListener(onLocalUploadMusicListener: LocalUploadListener) {
        this.localUploadListener = onLocalUploadMusicListener
    }

    fun setOnWebUploadMusicListener(onWebUploadMusicListener: WebUploadListener) {
        this.webUploadListener = onWebUploadMusicListener
    }

    /**
     * Called once from init; calling it again only replaces the same click handlers.
     */
    fun bindClickListeners() {
        binding.uploadLocalTxt.setOnClickListener {
            // Dismissing first means the listener runs with the popup already closed.
            dismiss()
            localUploadListener?.onLocalUpload()
        }

        binding.uploadWebTxt.setOnClickListener {
            dismiss()
            webUploadListener?.onWebUpload()
        }
    }
    /**
     * 显示在锚点下方，右对齐
     */
    fun showAtAnchor(anchor: View) {
        // 计算位置：在锚点下方，右对齐
        val yOffset = anchor.height + dpToPx(30)  // 在锚点下方

        // showAtLocation measures from the anchor's window, not from the anchor itself. With TOP
        // or END, x is dpToPx(12) in from the end edge, and y is the anchor height plus dpToPx(30)
        // from the top. A 120 px tall anchor gives y = 120 + dpToPx(30).
        showAtLocation(anchor, Gravity.TOP or Gravity.END, dpToPx(12), yOffset)
    }
}
