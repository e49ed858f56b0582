/*
 * Shows the account security screen with rows for the bound phone, the login password and money
 * protection. Each row's hint text and color come from AccountInfo. The password and protection
 * rows refresh in onResume, so changes made on the screens they open appear on return. The phone
 * row is set once at creation and again after the bind dialog succeeds. Every row tap first
 * requires a bound phone; without one, the bind dialog opens instead.
 */
package cn.lannenia.peanut.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.core.main.databinding.AccountSecurityBinding
import app.bindphone.BindPhoneDialog as PhoneBindDialog
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.AccountInfo
import cn.lannenia.peanut.R
import cn.lannenia.peanut.view.CommonItemView
import deeplink.route.RouteNavigator

/**
 * 账号安全设置
 */
class AccountSecurityActivity : BaseActivity(), View.OnClickListener {
    private val binding: AccountSecurityBinding by lazy { AccountSecurityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupTitleBar()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // These rows refresh on every resume, because the routes opened from onClick can change
        // their state.
        updateLoginPasswordItem()
        updateMoneyProtectionItem()
    }

    private fun setupTitleBar() {
        binding.titleBar.tvTitle.text = getString(R.string.account_security)
        binding.titleBar.ivBack.setOnClickListener { finish() }

        // The phone row is filled here rather than in onResume. Its later refresh comes only from
        // the bind dialog's success callback.
        updatePhoneItem()
    }

    private fun updateLoginPasswordItem() {
        // Only a password state of 1 counts as set. Any other value shows the not-set hint and
        // gray color.
        val hintRes = if (AccountInfo.getPasswordState() == 1) R.string.set_already else R.string.set_not
        binding.loginPasswordCv.setHint(getString(hintRes))
        setItemHighlighted(binding.loginPasswordCv, AccountInfo.getPasswordState() == 1)
    }

    /**
     * This check has a side effect: a null or empty phone opens the bind dialog and returns false,
     * so callers only need to return.
     */
    private fun isPhoneBound(): Boolean {
        if (TextUtils.isEmpty(AccountInfo.getPhone())) {
            showPhoneBindDialog()
            return false
        }
        return true
    }

    private fun updatePhoneItem() {
        // The row's next indicator appears only while no phone is bound.
        binding.phoneCv.setNextVisible(TextUtils.isEmpty(AccountInfo.getPhone()))
        // The fallback text covers both a null and an empty phone.
        binding.phoneCv.setHint(AccountInfo.getPhone()?.takeIf { it.isNotEmpty() } ?: binding.phoneCv.context.getString(R.string.no_bind_phone))
        setItemHighlighted(binding.phoneCv, !TextUtils.isEmpty(AccountInfo.getPhone()))
    }

    private fun updateMoneyProtectionItem() {
        val hintRes = if (AccountInfo.getProtectState() == 1) R.string.has_set else R.string.no_has_set
        binding.moneyProtectiveCv.setHint(getString(hintRes))
        setItemHighlighted(binding.moneyProtectiveCv, AccountInfo.getProtectState() == 1)
    }

    private fun showPhoneBindDialog() {
        val dialog = PhoneBindDialog("phone")
        // After a successful bind, the phone row switches from the no-bind text to the phone
        // number and takes the highlight color.
        dialog.setSuccessCallback { updatePhoneItem() }
        dialog.show(supportFragmentManager, PhoneBindDialog::class.java.name)
    }

    private fun setItemHighlighted(v: CommonItemView, value: Boolean) {
        // Set or bound items use the secondary color, and all others use gray. A color resource id
        // is passed, not a resolved color.
        val colorRes = if (value) R.color.secondary else R.color.gray_9a9a9a
        v.setHintColor(colorRes)
    }

    private fun bindClickListeners() {
        binding.phoneCv.setOnClickListener(this)
        binding.loginPasswordCv.setOnClickListener(this)
        binding.moneyProtectiveCv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view falls to the else branch and does nothing.
        when (v?.id) {
            R.id.phone_cv -> {
                // With a phone already bound, tapping the phone row has no further action.
                if (!isPhoneBound()) return
            }

            R.id.login_password_cv -> {
                if (!isPhoneBound()) return
                RouteNavigator.navigateTo("/me/login_password", null)
            }

            R.id.money_protective_cv -> {
                if (!isPhoneBound()) return
                RouteNavigator.navigateTo("/me/protection_settings", null)
            }

            else -> Unit
        }
    }
}
