/*
 * Centered dialog for a TurtleMVPAttachment passed under the "object" argument key. It shows the
 * nickname in a formatted string, the avatar, a rotating glow animation and an optional reward
 * text. It closes itself after five seconds or when the close image is tapped. All setup happens
 * in onCreate through a lazily inflated binding, which onCreateView later returns.
 */
package app.lantaren.ui

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import common.dialog.BaseDialogFragment
import app.ui.binding.TurtleMvpBinding
import app.ui.util.getDefaultPlaceholder
import cn.lannenia.im.custom.command.TurtleMVPAttachment
import cn.lannenia.peanut.R
import app.image.ImageLoader2

class TurtleMvpFragment : BaseDialogFragment() {

    private val bindingLazy = lazy {
        TurtleMvpBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return binding.run { root }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments or without an attachment, the dialog dismisses itself and skips all
        // setup below.
        val attachment = arguments?.run {

            getParcelable("object") as TurtleMVPAttachment?

        } ?: return dismissAllowingStateLoss()

        binding.closeIv.setOnClickListener { dismiss() }

        binding.nameTv.text = getString(R.string.turtle_mvp_dialog_msg, attachment.nick_name)

        ImageLoader2.getInstance().display(
            context,

            binding.avatarIv,

            attachment.avatar,

            getDefaultPlaceholder()
        )

        // The animator comes from a resource and targets the glow image; any repeat behavior is
        // defined in that resource.
        AnimatorInflater
            .loadAnimator(context, R.animator.turtle_mvp_rotate)
            .apply {
                setTarget(binding.glowIv)
            }.start()

        attachment.reward?.let {

            // A null or empty reward leaves rewardTv in its layout-defined visibility; only
            // non-empty text is shown.
            if (it.isEmpty()) return@let

            binding.rewardTv.isVisible = true

            binding.rewardTv.text = it
        }

        // 5 秒后自动关闭
        binding.root.postDelayed({ dismissAllowingStateLoss() }, 5_000)
    }

    override fun adjustWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.adjustWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val binding: TurtleMvpBinding
        get() = bindingLazy.value

    override fun getThemeResId() = 0
}
