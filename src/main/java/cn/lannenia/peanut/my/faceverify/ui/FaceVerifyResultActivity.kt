/*
 * Shows the outcome of real-person verification, reached through the /me/real_auth_result route
 * with a boolean "verify_result" extra. onCreate inflates the binding, reads the flag and then
 * calls updateViews, which picks the success or failure image and texts. The binding must be set
 * before updateViews because it is lateinit. On success the back button is hidden, so the action
 * button is the way out. Both clickable views close the page through onClick.
 */
package cn.lannenia.peanut.my.faceverify.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.VerifyResultBinding
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * @Description: 真人认证结果页面
 */
@Route(path = "/me/real_auth_result")
class FaceVerifyResultActivity : BaseActivity(), View.OnClickListener {

    /**
     * Defaults to false, so a launch without the extra shows the failure state.
     */
    private var verifyResult: Boolean = false
    private lateinit var binding: VerifyResultBinding

    fun updateViews() {
        binding.includeTitleBar.tvTitle.text = getString(R.string.real_person_auth)
        if (verifyResult) {
            binding.includeTitleBar.btnBack.visibility = View.GONE
            binding.verifyResultIv.setImageResource(R.drawable.icon_real_auth_success)
            binding.verifyHintText.text = getString(R.string.get_income_now)
            binding.verifyResultHintText.text = getString(R.string.real_auth_success_hint)
            binding.playVerifyText.text = getString(R.string.start)
        } else {
            binding.includeTitleBar.btnBack.visibility = View.VISIBLE
            binding.verifyResultIv.setImageResource(R.drawable.icon_real_auth_fail)
            binding.verifyHintText.text = getString(R.string.real_auth_fail)
            binding.verifyResultHintText.text = getString(R.string.real_auth_fail_hint)
            binding.playVerifyText.text = getString(R.string.play_immediate_verify)
        }
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.playVerifyText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both ids end the page; there is no separate retry action here.
            R.id.btn_back, R.id.playVerifyTv -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        verifyResult = intent.getBooleanExtra("verify_result", false)
        updateViews()
    }
}
