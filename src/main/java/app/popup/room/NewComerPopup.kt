package app.popup.room

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.lannenia.peanut.R
import com.gyf.immersionbar.ImmersionBar
import common.dialog.BaseDialogFragment
import app.common.track.EventTracker
import app.ui.binding.PopupCloseBinding
import app.lantaren.join.LantaRenJoiner
import app.image.ImageLoader2

class NewComerPopup(private val img: String,val redPacketId:Long):BaseDialogFragment() {
    private var _binding: PopupCloseBinding? = null
    private val binding get() = _binding!!

    override fun getLayoutId(): Int {
        return R.layout.popup_close
    }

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
        _binding= PopupCloseBinding.inflate(inflater)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
        }.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
            LantaRenJoiner.enterRoom(context,redPacketId, LantaRenJoiner.buildRoomArgs("newuser"),{})
            dismiss()
        }

    }
}
