/*
 * Shows the password form and validates on the confirm tap before any request: the format check
 * comes first, then the match with the second field. Only a password passing both reaches save,
 * which posts it with the common request params. On success a toast is shown and the host activity
 * is finished. On error the screen stays open and shows the server's message.
 */
package shared.core.app.module.user.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.ApiConfigure
import app.base.mvp.BaseFragment
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
import cn.lannenia.peanut.R
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Sets the login password of the signed-in user: typed twice, 6 to 16 letters and digits with
 * both in it; the backend keeps it. The screen closes once it is set.
 */
class LoginPasswordFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_login_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val password = view.findViewById<EditText>(R.id.et_password)
        val again = view.findViewById<EditText>(R.id.et_password_again)
        view.findViewById<View>(R.id.tv_password_confirm).setOnClickListener {
            val first = password.text.toString()
            when {
                !PASSWORD.matches(first) -> showToast(getString(R.string.login_password_rule))
                first != again.text.toString() -> showToast(getString(R.string.login_password_mismatch))
                else -> save(first)
            }
        }
    }

    private fun save(password: String) {
        val params = RequestParams.RequestParamsBuilder().put("password", password).build(requireContext())
        RequestHelper(requireContext(), lifecycleProvider).request(
            ApiRequestBuilder.getInstance().post(ApiConfigure.SET_LOGIN_PASSWORD, "", params, ClassTypeParser(String::class.java)),
            object : ResultCallback<String>() {
                override fun onSuccess(data: String?) {
                    showToast(getString(R.string.login_password_set))
                    activity?.finish()
                }

                // The base handling runs first; the toast then shows the error text, or an empty
                // string when the error or its message is null.
                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showToast(error?.message ?: "")
                }
            })
    }

    /**
     * The lookaheads require at least one ASCII letter and one digit anywhere, then the whole
     * string must be 6 to 16 of those characters. For example, "abc123" passes, "abcdef" lacks a
     * digit, "abc12" is too short and "abc_123" holds a disallowed character.
     */
    companion object {
        /** 6 to 16 letters and digits, at least one of each. */
        val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$")
    }
}
