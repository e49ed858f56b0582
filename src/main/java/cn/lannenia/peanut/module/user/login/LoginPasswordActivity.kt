/*
 * Shows the login-password settings screen, reachable by route, as a LoginPasswordFragment under a
 * black title bar that carries the settings title.
 */
package cn.lannenia.peanut.module.user.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import shared.core.app.module.user.login.LoginPasswordFragment

@Route(path = "/me/login_password")
class LoginPasswordActivity : BaseFragmentActivity() {

    fun initViews() {
        setTitleBarColor(R.color.base_black)
        setTitleBarStyle(1)
        setTitleText(getString(R.string.settings_login_password))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews is called only here, so the title bar is styled once each time the activity is
        // created.
        initViews()
    }

    override fun createFragment(): Fragment {
        return LoginPasswordFragment()
    }
}
