/*
 * Shows a centered, non-cancelable invite that displays a user's avatar and nick. Confirming posts
 * a SeatInviteEvent and closes the dialog. With no session token, a BindPhoneDialog opens first,
 * and the event is posted only from that dialog's success callback. Cancel closes without posting
 * anything. The user is restored in onCreate before bindViews reads it from onViewCreated.
 */
package app.dialog

import cn.lannenia.peanut.R
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import cn.lannenia.im.lantaren.model.LantaRenUser
import common.dialog.BaseDialogFragment
import app.image.ImageLoader2
import app.bindphone.BindPhoneDialog
import app.ui.binding.DialogLantaRenSeatInviteBinding
import app.ui.util.getDefaultPlaceholder
import app.ui.util.getThumbnailUrl
import app.core.main.account.UserSession
import app.event.SeatInviteEvent
import org.greenrobot.eventbus.EventBus

/**
 * The inviting user is saved with the dialog's state, so a dialog that the system makes again (with no
 * arguments) shows the same invite.
 */
class SeatInviteDialog(private var user: LantaRenUser = LantaRenUser()) : BaseDialogFragment() {
    private lateinit var _binding: DialogLantaRenSeatInviteBinding
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on the key "user" written in onSaveInstanceState. This runs before
        // onViewCreated, so bindViews sees the restored user.
        savedInstanceState?.run { user = getSerializable("user") as LantaRenUser }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // bundleOf throws IllegalArgumentException for unsupported types, so LantaRenUser has to
        // be storable in a Bundle, as read back by getSerializable.
        outState.putAll(bundleOf("user" to user))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = DialogLantaRenSeatInviteBinding.inflate(inflater)
        return binding.root
    }

    fun bindViews() {
        ImageLoader2.getInstance().load(context, binding.avatarIv, getThumbnailUrl(user.avatar, 100), getDefaultPlaceholder())
        binding.tvMessage.text = "${user.nick} 邀请你上麦"
        binding.confirmBtn.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so either case sends the user to
            // bind a phone first.
            if(TextUtils.isEmpty(UserSession.getToken())){
                val dialog = BindPhoneDialog("agreemic")
                // The invite is accepted only when binding succeeds. Closing the bind dialog any
                // other way leaves this invite open.
                dialog.successCallback = { EventBus.getDefault().post(SeatInviteEvent()); this.dismiss() }
                // Shown through childFragmentManager, so the bind dialog belongs to this dialog.
                dialog.show(childFragmentManager, dialog.tag)
            }else {
                EventBus.getDefault().post(SeatInviteEvent())
                dismiss()
            }
        }
        binding.cancelBtn.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here rather than in onCreate, so it applies once the view exists. The invite then
        // closes only through its two buttons.
        isCancelable = false
        bindViews()
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lanta_ren_seat_invite
    }
}
