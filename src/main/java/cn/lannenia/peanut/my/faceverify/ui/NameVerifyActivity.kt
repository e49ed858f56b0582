/*
 * Collects a name and an ID number, hands them to NameVerifyPresenter and then starts face
 * verification with the parameters that come back. Text watchers on both fields keep the submit
 * button's alpha in step with whether both are filled. submitName checks the fields again and
 * builds a UserVerifyInfoBody. When showFaceVerifyInfo receives a FaceVerifyInfoBean,
 * FaceVerifyHelper runs the check. Its callback reports the order number through the presenter and
 * opens the result page. The MVP base builds the presenter from getPresenterClass and
 * getViewClass.
 */
package cn.lannenia.peanut.my.faceverify.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.core.main.my.faceverify.FaceVerifyHelper
import app.core.main.my.faceverify.presenter.NameVerifyPresenter
import app.core.main.my.faceverify.view.NameVerifyView
import app.ui.binding.VerifyBinding
import app.ui.util.showToast
import app.core.main.account.AccountManager
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import com.alibaba.android.arouter.facade.annotation.Route
import deeplink.route.RouteNavigator

/**
 * @Description: 实名认证页面
 */
@Route(path = "/me/name_verify")
class NameVerifyActivity : MVPBaseActivity<NameVerifyPresenter, NameVerifyView>(), NameVerifyView,
    View.OnClickListener {

    private lateinit var binding: VerifyBinding

    override fun getPresenterClass(): Class<NameVerifyPresenter> {
        return NameVerifyPresenter::class.java
    }

    override fun getViewClass(): Class<NameVerifyView> {
        return NameVerifyView::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.play_verify_tv -> {
                //提交姓名
                submitName()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Called once binding is set in onCreate. The first updateSubmitButton dims the button before
     * any typing.
     */
    private fun initViews() {
        binding.titleBar.tvTitle.text = getString(R.string.real_person_auth)
        binding.titleBar.btnBack.setOnClickListener(this)
        binding.playVerifyTv.setOnClickListener(this)
        updateSubmitButton()
        binding.verifyNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        binding.verifyIdNumberEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
    }

    /**
     * Inputs are trimmed, so a field holding only spaces counts as empty and stops the submit with
     * a toast. The name is checked before the ID number, so only one toast shows.
     */
    private fun submitName() {
        val name = binding.verifyNameEt.text.toString().trim()
        val idNo = binding.verifyIdNumberEt.text.toString().trim()
        if (name.isEmpty()) {
            showToast(getString(R.string.name_info))
            return
        }
        if (idNo.isEmpty()) {
            showToast(getString(R.string.id_number_error))
            return
        }
        val body = UserVerifyInfoBody()
        body.name = name
        body.id_no = idNo
        presenter.getSollatixStrategyList(body)
    }

    /**
     * Only changes alpha: 1.0 with both fields filled, 0.5 otherwise. The button stays clickable,
     * and submitName does the real check.
     */
    private fun updateSubmitButton() {
        val name = binding.verifyNameEt.text.toString().trim()
        val idNo = binding.verifyIdNumberEt.text.toString().trim()
        if (name.isNotEmpty() && idNo.isNotEmpty()) {
            binding.playVerifyTv.alpha = 1.0f
        } else {
            binding.playVerifyTv.alpha = 0.5f
        }
    }

    override fun showFaceVerifyInfo(faceVerifyInfo: FaceVerifyInfoBean?) {
        // A null bean leaves nothing to verify with, so a toast is shown and verification does not
        // start.
        if (faceVerifyInfo == null) {
            showToast(resources.getString(R.string.start_verify_failed))
            return
        }
        // One bundle is shared by both callback branches and filled only once a result is known.
        val resultBundle = Bundle()
        resultBundle.clear()
        FaceVerifyHelper.getInstance().startVerify(
            this,
            AccountManager.getUserId(),
            faceVerifyInfo.nonce,
            faceVerifyInfo.order_no,
            faceVerifyInfo.sign,
            faceVerifyInfo.face_id,
            object : FaceVerifyHelper.FaceVerifyCallback {
                override fun onSuccess(resultCode: String) {
                    //认证成功
                    faceVerifyInfo.order_no?.let {
                        presenter.postVerifyResult(it)
                        val userInfo = AccountManager.getUserInfo()
                        // The user info is changed and saved before the result page opens.
                        userInfo.create_live_entrance = 3
                        AccountManager.saveUserInfo(userInfo)
                        resultBundle.putBoolean("verify_result", true)
                        RouteNavigator.navigateTo("/me/real_auth_result", resultBundle)
                        // On success this page is finished, so going back from the result page
                        // does not return to the form.
                        finish()
                    }
                }

                override fun onFailed(resultCode: String) {
                    //认证失败
                    faceVerifyInfo.order_no?.let {
                        presenter.postVerifyResult(it)
                        resultBundle.putBoolean("verify_result", false)
                        RouteNavigator.navigateTo("/me/real_auth_result", resultBundle)
                    }
                }
            })
    }
}
