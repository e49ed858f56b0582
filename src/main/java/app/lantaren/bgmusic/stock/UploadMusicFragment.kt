/*
 * Lets the user find audio files on the device and upload them to the current voice room. Once the
 * view exists it asks for storage permissions, then restarts a loader whose result is kept in
 * mInquireMusic. Meanwhile showScanAnim plays an animation and schedules hideScanRunnable, and
 * only that runnable renders the list through updateMusicListView. Tapping an idle row marks it
 * busy and passes it to uploadMusic. That callback updates the row status and, on success, reports
 * the file to the presenter along with the room taken from LantaRenManager. Every scan path
 * reschedules the same pending runnable, which is removed when the view is destroyed.
 */
package app.lantaren.bgmusic.stock

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.PresenterFragment
import app.dialog.DefaultDialogListener
import app.dialog.SimpleDialog
import app.common.permission.PermissionCallback
import app.common.PermissionRequester
import app.room.music.callback.RoomMusicPageView
import app.ui.util.showToast
import app.upload.MusicUploader
import app.upload.UploadCallback
import app.upload.UploadResult
import app.core.main.account.UserSession
import app.lantaren.bgmusic.MusicLoader
import app.lantaren.bgmusic.presenter.UploadMusicPresenter
import app.lantaren.join.LantaRenManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.InquireMusicBean
import cn.lannenia.peanut.bean.RoomMusic
import app.ui.binding.UploadMusicBinding
import cn.lannenia.peanut.message.lantaren.bgmusic.adapter.UploadMusicAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class UploadMusicFragment : PresenterFragment<UploadMusicPresenter, RoomMusicPageView>(), RoomMusicPageView,
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Set when the loader is created and read when it finishes, to measure how long the scan took.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    private var mCostTime: Long = 0L
    /**
     * Latest loader result. updateMusicListView reads it and onLoaderReset sets it back to null.
     */
    private var mInquireMusic: List<InquireMusicBean>? = null
    private val binding by lazy {
        UploadMusicBinding.inflate(layoutInflater)
    }
    private val mMusicAdapter by lazy {
        UploadMusicAdapter(arrayListOf())
    }

    override fun getLayoutId(): Int = 0

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun getPresenterClass(): Class<UploadMusicPresenter> {
        return UploadMusicPresenter::class.java
    }

    override fun getViewClass(): Class<RoomMusicPageView> {
        return RoomMusicPageView::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rescanButton -> {
               requestPermissionsAndLoad()
                // The long delay keeps the animation running until onLoadFinished reschedules the
                // runnable with a shorter one. If no result arrives, the list is shown after 99
                // seconds.
                showScanAnim(99000)
            }
            R.id.cancelButton -> {
                dismiss()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (adapter) {
            is UploadMusicAdapter -> {
                val item = adapter.getItem(position)
                item?.let { music ->
                    if (music.status != 0) {
                        return
                    }
                    // The row is marked busy and redrawn before the upload starts, so repeated
                    // taps during the upload are ignored.
                    music.status = 1
                    adapter.notifyItemChanged(position)
                    uploadMusic(music, adapter, position)
                }
            }
        }
    }

    private fun requestPermissionsAndLoad() {
        PermissionRequester.request(
            requireActivity(),
            object : PermissionCallback() {
                override fun onResult(granted: Boolean) {
                    super.onResult(granted)
                    if (granted) {
                        // restartLoader throws away any earlier result under the same id, so each
                        // rescan runs a fresh MusicLoader query.
                        loaderManager.restartLoader(0x01, null, object : LoaderManager.LoaderCallbacks<List<InquireMusicBean>> {
                            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<InquireMusicBean>> {
                                startTime = System.currentTimeMillis()
                                return MusicLoader(context)
                            }

                            // A null list skips the whole block, which leaves the earlier long
                            // timer in place. The trailing let makes the expression return Unit.
                            override fun onLoadFinished(loader: Loader<List<InquireMusicBean>>, musicList: List<InquireMusicBean>?) = musicList?.run {
                                mInquireMusic = this
                                endTime = System.currentTimeMillis()
                                mCostTime = endTime - startTime
                                // Keep the scan animation visible for at least 3 seconds
                                if (mCostTime > 3000) {
                                    showScanAnim(0)
                                } else {
                                    showScanAnim(3000)
                                }
                            }.let { Unit }

                            override fun onLoaderReset(loader: Loader<List<InquireMusicBean>>) {
                                mInquireMusic = null
                                // After a reset the list is empty, so a later hideScanRunnable
                                // shows the empty view.
                                loader.abandon()
                            }
                        })
                    } else {
                        // On refusal, a dialog offers to open the app settings so the storage
                        // permission can be granted there.
                        context?.also { ctx ->
                            val dialog = SimpleDialog(ctx).apply {
                                setTitleText(getString(R.string.hint))
                                setMessageText(getString(R.string.permission_guide_content_read_store))
                                setMessageCentered(true)
                                setConfirmText(getString(R.string.confirm_get))
                                setListener(object : DefaultDialogListener() {
                                    override fun onConfirmed() {
                                        PermissionRequester.openAppSettings(requireActivity())
                                    }
                                })
                            }
                            dialog.show()
                        }
                    }
                }
            }, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun adjustWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.adjustWindowAttributes(attrs)
        // The dialog takes five sixths of the screen height. On a 2400 px screen that is 2000 px.
        attrs.height = resources.displayMetrics.heightPixels * 5 / 6
        attrs.windowAnimations = R.style.BottomDialogAnim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        bindListeners()
        requestPermissionsAndLoad()
    }

    override fun onPageLoaded(bean: BasePageBean<RoomMusic>?) {
    }

    private fun bindListeners() {
         binding.rescanButton.setOnClickListener(this)
         binding.cancelButton.setOnClickListener(this)
         mMusicAdapter.setOnItemClickListener(this)
        // The scan animation starts as soon as the listeners are set, before the permission result
        // comes back.
        showScanAnim(99000)
    }

    private fun updateMusicListView() {
        // Both a null result and an empty result show the empty state.
        if (mInquireMusic.isNullOrEmpty()) {
            binding.stateView.showEmptyView()
        } else {
            if (mInquireMusic!!.size > 0) {
                binding.stateView.hideEmptyView()
                binding.selectMusicItemRv.visibility = View.VISIBLE
                binding.uploadMusicHintTv.visibility = View.VISIBLE
                // The layout manager and adapter are set again each time the list is shown, and
                // setNewData replaces the adapter's rows with the scanned list.
                binding.selectMusicItemRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                mMusicAdapter.setNewData(mInquireMusic)
                binding.selectMusicItemRv.adapter = mMusicAdapter
            }else {
                showToast(this, getString(R.string.filed_music_upload_empty))
                binding.selectMusicItemRv.visibility = View.GONE
                binding.uploadMusicHintTv.visibility = View.GONE
                binding.stateView.showEmptyView()
            }
        }
    }

    /**
     * Hides the list and the empty view, then restarts the animation. Removing the pending
     * runnable first means only the latest delay decides when the list appears.
     */
    private fun showScanAnim(delayMillis: Long) {
        binding.iconScanUploadMusicIv.visibility = View.VISIBLE
        binding.scanUploadMusicTv.visibility = View.VISIBLE
        binding.selectMusicItemRv.visibility = View.GONE
        binding.stateView.hideEmptyView()
        binding.iconScanUploadMusicIv.removeCallbacks(hideScanRunnable)
        binding.iconScanUploadMusicIv.startAnimation()
        binding.iconScanUploadMusicIv.postDelayed(hideScanRunnable, delayMillis)
    }

    // Stops the scan animation and shows the scanned music
    private val hideScanRunnable = Runnable {
        binding.iconScanUploadMusicIv.stopAnimation()
        binding.iconScanUploadMusicIv.visibility = View.GONE
        binding.scanUploadMusicTv.visibility = View.GONE
        updateMusicListView()
    }

    /**
     * The adapter position is captured when the upload starts, and both callbacks redraw that row.
     */
    private fun uploadMusic(inquireMusic: InquireMusicBean, adapter: UploadMusicAdapter, position: Int) {
        MusicUploader.upload(context, inquireMusic.path, object : UploadCallback {
            override fun onSuccess(result: UploadResult?) {
                // The toast is shown only while the fragment is attached. The status and row
                // update run either way.
                if (isAdded) showToast(this@UploadMusicFragment, "${inquireMusic.name}${getString(R.string.upload_chart_success)}")
                inquireMusic.status = 2
                adapter.notifyItemChanged(position)
                // The upload is reported to the presenter only when a voice room is known. A
                // missing url or key from the result is sent as an empty string.
                LantaRenManager.getInstance().getCombineInfo()?.voice_room?.also {
                    presenter.postUploadMusic(
                        it.voice_room_id, result?.url ?: "", inquireMusic.name, result?.key
                            ?: "", inquireMusic.singer, inquireMusic.name, UserSession.getUid(), inquireMusic.size, ""
                    )
                }
            }

            override fun onError(e: Exception?) {
                // The exception's message is shown if there is one. Otherwise the toast shows the
                // file name with the failure text.
                if (isAdded) showToast(this@UploadMusicFragment, e?.message ?: "${inquireMusic.name}${getString(R.string.upload_chart_fail)}")
                // Setting the status back to 0 lets the user tap the row again to retry.
                inquireMusic.status = 0
                adapter.notifyItemChanged(position)
            }

        })
    }

    override fun onDestroyView() {
        // Cancels a pending hideScanRunnable so it cannot touch the binding after the view is
        // gone.
        binding.iconScanUploadMusicIv.removeCallbacks(hideScanRunnable)
        super.onDestroyView()
    }

}
