/*
 * Shows a centered dialog that the user cannot cancel, five sixths of the screen wide. It offers
 * two choices: one only closes it, and the other closes it and opens the route
 * "/message/issue_drifting_bottle" through RouteNavigator.
 */
package app.welrera.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import common.dialog.BaseDialogFragment
import deeplink.route.RouteNavigator
import app.ui.binding.RecommendBinding
import app.ui.util.clear.AutoClearFactory

class WelreRaRecommendDialog : BaseDialogFragment() {

    private val binding: RecommendBinding by AutoClearFactory.create { RecommendBinding.inflate(layoutInflater) }

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With cancel turned off, a back press or an outside tap does not close the dialog, so
        // only the two buttons dismiss it.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.ithinkTv.setOnClickListener {
            dismiss()
        }
        binding.goPublishNoteTv.setOnClickListener {
            // Dismisses before navigating, so the dialog is already closing when the new screen is
            // requested.
            dismiss()
            RouteNavigator.navigateTo("/message/issue_drifting_bottle", null)
        }
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        val dm = resources.displayMetrics
        attributes.width = dm.widthPixels * 5 / 6
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }
}
