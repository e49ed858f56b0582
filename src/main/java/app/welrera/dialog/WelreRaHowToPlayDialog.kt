package app.welrera.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.util.clear.AutoClearFactory
import cn.lannenia.peanut.databinding.DialogWelreRaHowToPlayBinding
import common.dialog.BaseDialogFragment

class WelreRaHowToPlayDialog : BaseDialogFragment() {

    private val mBinding: DialogWelreRaHowToPlayBinding by AutoClearFactory.create { DialogWelreRaHowToPlayBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun getThemeResId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            closeImage.setOnClickListener { dismissDialog() }
            iKnowText.setOnClickListener { dismissDialog() }
        }
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        val metrics = resources.displayMetrics
        // Multiplying before dividing keeps integer precision, so a 1080 px wide screen gives a
        // 900 px dialog.
        attributes.width = metrics.widthPixels * 5 / 6
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
