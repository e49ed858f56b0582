/*
 * A bottom-anchored, non-cancelable dialog that starts recording as soon as it is created, uploads
 * the finished file and hands the result to SaveCallback. The lazy AudioUploader's listener checks
 * the path and measures the file before calling MusicUploader. A complete upload result reaches
 * the callback and closes the dialog, while a failed or incomplete one only shows a toast. Every
 * dismiss releases the uploader.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.contract.record.AudioUploader
import app.ui.binding.AddVoiceDialohBinding
import app.upload.MusicUploader
import app.upload.UploadCallback
import app.upload.UploadResult
import app.core.common.toast.ToastUtil
import java.io.File

class AddVoiceDialog(activity: Activity) : ScreenDialog(activity) {

  /**
   * Read only when an upload succeeds, so setCallback must run before then; if it is still null,
   * the result is dropped but the dialog still dismisses.
   */
  private var callback: SaveCallback? = null

  private val binding = AddVoiceDialohBinding.inflate(layoutInflater)

  private val uploader: AudioUploader by lazy {
    AudioUploader(activity, binding, object : AudioUploader.Listener {
      override fun onRecordFinished(path: String?, duration: Long) {
        if (path.isNullOrBlank()) {
          showToast("保存异常，请重试")
          return
        }
        val file = File(path)
        // Measured before uploading; a missing file or a directory gives 0L, which is still passed
        // to onSaved.
        val size = if (file.exists() && file.isFile) file.length() else 0L
        MusicUploader.upload(activity, path, object : UploadCallback {
          override fun onSuccess(result: UploadResult?) {
            // Both url and md5 must be non-blank; otherwise the dialog stays open for another try.
            if (result == null || result.url.isNullOrBlank() || result.md5.isNullOrBlank()) {
              showToast("保存失败")
              return
            }
            callback?.onSaved(result.url, result.md5, size, duration)
            dismiss()
          }

          override fun onError(e: Exception?) {
            // Falls back to the fixed text when the exception or its message is null or empty.
            showToast(e?.message.orEmpty().ifEmpty { "保存失败" })
          }
        })
      }

      override fun onCancel() {

      }

      override fun onReset() {

      }

    })
  }

  init {
    setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setGravity(Gravity.BOTTOM)
  }

  override fun dismiss() {
    super.dismiss()
    // Runs on every dismiss path, both the close button and a successful save.
    uploader.release()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    setCancelable(false)
    initViews()
  }

  fun setCallback(addItemClick: SaveCallback) {
    this.callback = addItemClick
  }

  fun showToast(message: String) {
    ToastUtil.show(context, message)
  }

  private fun initViews() {
    binding.close.setOnClickListener {
      dismiss()
    }

    uploader.startRecord(60_000)
  }

  interface SaveCallback {
    fun onSaved(url: String, md5: String, length: Long, duration: Long)
  }
}
