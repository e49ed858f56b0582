/*
 * Centered dialog that shows the current user's avatar from UserSession, with a placeholder while
 * it loads. Tapping the button or the background image closes it. HgtTestFragment opens it when
 * its quiz finishes.
 */
package app.lantaren.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import common.dialog.BaseDialogFragment
import app.ui.binding.AvatarDialogBinding
import app.ui.util.getDefaultPlaceholder
import app.core.main.account.UserSession
import app.image.ImageLoader2

class RoomFinishDialog : BaseDialogFragment() {

    /**
     * Lazy so onCreateView and onViewCreated share one inflated binding.
     */
    private val bindingLazy = lazy {
        AvatarDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return binding.run { root }
    }

    override fun adjustWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.adjustWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonIv.setOnClickListener { dismiss() }
        binding.bgIv.setOnClickListener { dismiss() }

        // The avatar is loaded each time the view is created, so a recreated dialog reads the
        // current session avatar again.
        ImageLoader2.getInstance().display(
            context,

            binding.avatarIv,

            UserSession.getAvatar(),

            getDefaultPlaceholder()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val binding: AvatarDialogBinding
        get() = bindingLazy.value

    override fun getThemeResId() = 0
}
