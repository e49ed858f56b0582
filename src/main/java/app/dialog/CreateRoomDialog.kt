/*
 * Shows a full-height, non-cancelable loading dialog that asks the server to create a room as soon
 * as its view exists, then dismisses itself when the request answers. On success it opens the new
 * room. On error code 1010 it shows a toast and may enter the room carried in the error's data;
 * any other error gets a generic error toast.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import deeplink.route.RouteNavigator
import app.ui.binding.LoadingDialogBinding
import app.ui.util.showErrorToast
import app.ui.util.showToast
import app.lantaren.join.RoomEnterRequest
import app.lantaren.join.LantaRenJoiner
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import common.dialog.BaseDialogFragment
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Create voice room.
 */
class CreateRoomDialog : BaseDialogFragment() {

    /**
     * Inflated on first use from the fragment's layoutInflater; onCreateView returns its root in
     * place of a layout id.
     */
    private val mBinding by lazy { LoadingDialogBinding.inflate(layoutInflater) }

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(params)
        params.apply {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps cannot close it, so only the request callbacks dismiss the
        // dialog.
        isCancelable = false

        mBinding.loadView.startLoading()

        // Falls back to "NORMAL" both when the key is absent and when arguments is null.
        val type = arguments?.getString("type", "NORMAL") ?: "NORMAL"
        RoomEnterRequest().createRoom(type, object : ResultCallback<LantaRenCombineInfo>() {
            override fun onSuccess(info: LantaRenCombineInfo?) {
                super.onSuccess(info)
                info?.let {
                    it.create = true
                    // The room opens only when the response carries a voice_room_id; the create
                    // flag is set on the info that is passed along.
                    val roomId = it.voice_room?.voice_room_id
                    if (roomId != null) RouteNavigator.openLantaRen(it, roomId, null, null)
                }
                // dismissAllowingStateLoss() runs here whether or not info was null.
                dismissAllowingStateLoss()
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                if (error != null && error.code == 1010) {
                    showToast(
                        context,
                        error.message ?: getString(R.string.cant_join_room)
                    )
                    // Enter the room carried by the error, if any
                    (error.data as? VRBaseInfo)?.let { info ->
                        LantaRenJoiner.enterRoom(context, info.voice_room_id)
                    }
                } else {
                    showErrorToast(error)
                }
                // dismissAllowingStateLoss() also ends the error path, so both outcomes reach it.
                dismissAllowingStateLoss()
            }
        })
    }
}
