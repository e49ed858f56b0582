/*
 * Opens a user's profile page, reachable by route, by copying the uid and tab_position extras into
 * a UserProfileFragment's arguments. The title bar and swipe-back are turned off, and statistics
 * parameters are built by StatisticsUtils with the account's sex arguments.
 */
package cn.lannenia.peanut.module.user.profile

import android.os.Bundle
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject
import app.core.main.account.AccountManager
import e.c.e.y.profile.UserProfileFragment
import androidx.fragment.app.Fragment
import lib.core.common.statistics.StatisticsUtils

@Route(path = "/me/info")
class UserProfileActivity : BaseFragmentActivity() {
    var uid: Long = 0

    override fun isTitleBarShown(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getStatParams(): JSONObject? {
        return StatisticsUtils.buildJSONObject(-1, 24, AccountManager.getSexArgs())
    }

    override fun createFragment(): Fragment {
        val bundle = Bundle()
        // The uid is kept in the field as well as in the arguments. A missing extra gives 0, and
        // tab_position also defaults to 0.
        uid = intent.getLongExtra("uid", 0)
        val relation = uid.compareTo(AccountManager.getUid())
        bundle.putLong("uid", uid)
        val tabPosition = intent.getIntExtra("tab_position", 0)
        bundle.putInt("tab_position", tabPosition)
        return UserProfileFragment().apply {
            arguments = bundle
        }
    }
}
