/*
 * Lets the user turn property protection on or off, confirmed with a verification code. Two
 * checkboxes act as a pair whose choice is held in safeStatus, starting from AccountManager's
 * stored status. Tapping tv_code asks PropertySafeApi to send a code and, on success, starts a
 * 60-second countdown that locks that button. Confirm posts the status and the trimmed code
 * through the presenter, and onSafeUpdated then stores safeStatus, toasts the result and finishes.
 */
package cn.lannenia.peanut.module.user.protection.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.UserPropertySafeBody
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.main.account.AccountManager
import shared.core.app.databinding.ProtectionSettingsBinding
import shared.core.app.module.user.login.model.PropertySafeApi
import shared.core.app.module.user.protection.presenter.ProtectionSettingsPresenter
import shared.core.app.module.user.protection.view.ProtectionSettingsView
import common.net.callback.ResultCallback
import shared.core.app.util.PhoneCache
import lib.app.main.util.ResUtil

/**
 * 財產安全設置
 */
@Route(path = "/me/protection_settings")
class ProtectionSettingsActivity :
    MVPBaseActivity<ProtectionSettingsPresenter, ProtectionSettingsView>(), ProtectionSettingsView, View.OnClickListener {
    /**
     * The current on-screen choice, 1 for on and 0 for off. It is the value posted on confirm and
     * saved in onSafeUpdated.
     */
    var safeStatus = 0

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so initViews
     * works on views that are already on screen.
     */
    val binding by lazy { ProtectionSettingsBinding.inflate(layoutInflater) }

    /**
     * Created once by startCountDown and reused after that; onDestroy cancels it and sets it to
     * null.
     */
    var countDownTimer: CountDownTimer? = null


    override fun getPresenterClass(): Class<ProtectionSettingsPresenter> {
        return ProtectionSettingsPresenter::class.java
    }

    override fun getViewClass(): Class<ProtectionSettingsView> {
        return ProtectionSettingsView::class.java
    }

    fun initViews() {
        binding.titleBar.tvTitle.text = getString(R.string.title_protection_settings)
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // The stored status decides the starting choice. Only 1 means on, and any other value
        // starts in off mode.
        if (AccountManager.getPropertySafeStatus() == 1) {
            selectOpenMode()
        } else {
            selectCloseMode()
        }
        binding.closeCb.setOnClickListener(this)
        binding.openCb.setOnClickListener(this)
        binding.tvCode.setOnClickListener(this)
        binding.btConfirm.setOnClickListener(this)
    }

    /**
     * 選擇開啟安全鎖
     */
    fun selectOpenMode() {
        // Both boxes are set explicitly so that exactly one stays checked and safeStatus matches
        // what is shown.
        binding.closeCb.isChecked = false
        binding.openCb.isChecked = true
        safeStatus = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    fun startCountDown() {
        if (countDownTimer == null) {
            // Counts down 60000 ms in 1000 ms ticks. Each tick disables tv_code and shows whole
            // seconds left; for example, 42500 ms shows 42.
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvCode.isEnabled = false
                    binding.tvCode.setTextColor(ContextCompat.getColor(this@ProtectionSettingsActivity, R.color.color_subtitle))
                    binding.tvCode.text = getString(R.string.get_verification_seconds, millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    binding.tvCode.isEnabled = true
                    binding.tvCode.setText(R.string.get_verification_code)
                    binding.tvCode.setTextColor(ContextCompat.getColor(this@ProtectionSettingsActivity, R.color.color_6A5AF8))
                }
            }
        }
        // Cancelling first makes each call restart the countdown from the full 60 seconds.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks once the activity is gone, since onTick and onFinish both touch its
        // binding.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onSafeUpdated(obj: Any?) {
        // Saves safeStatus, not anything from obj, so the stored status is whatever choice is on
        // screen when this callback runs.
        AccountManager.setPropertySafeStatus(safeStatus)
        ResUtil.showToast(if (safeStatus == 0) getString(R.string.protection_off) else getString(R.string.protection_on))
        finish()
    }

    /**
     * 選擇關閉鎖
     */
    fun selectCloseMode() {
        binding.openCb.isChecked = false
        binding.closeCb.isChecked = true
        safeStatus = 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.open_cb -> {
                selectOpenMode()
            }

            R.id.close_cb -> {
                selectCloseMode()
            }

            R.id.bt_confirm -> {
                // The code is trimmed, so blank or whitespace-only input shows the empty-code
                // toast and posts nothing.
                val code = binding.etCode.text.toString()
                val verifyCode = code.trim()
                if (verifyCode.isEmpty()) {
                    ResUtil.showToast(getString(R.string.verify_code_empty))
                    return
                }
                val body = UserPropertySafeBody().apply {
                    status = safeStatus
                    ticket = verifyCode
                }
                presenter.postUserSettingPropertySafe(body)
            }

            R.id.tv_code -> {
                // On success the account phone is cached and the countdown starts. On failure only
                // the message is toasted, and tv_code stays enabled.
                object : ResultCallback<Any>() {
                    override fun onSuccess(t: Any?) {
                        super.onSuccess(t)
                        PhoneCache.save(AccountManager.getPhone())
                        startCountDown()
                    }

                    override fun onFail(msg: String?, code: String?) {
                        super.onFail(msg, code)
                        ResUtil.showToast(msg)
                    }
                }.let {
                    // PROPERTY_SAFE is the type string passed to sendVerifyCode with this
                    // callback.
                    PropertySafeApi().sendVerifyCode("PROPERTY_SAFE", it)
                }
            }
        }
    }
}
