/*
 * Shared click listener that navigates to the web activity route, passing the gift wall H5 address
 * as its url argument.
 */
package cn.lannenia.peanut.module.user.gift.ui

import android.view.View
import com.base.router.helper.ArgsHelper
import app.api.ApiConfigure
import lib.common.app.router.RouterHelper

object WebActivityClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterHelper.navigate("/web/activity", ArgsHelper.ofUrl(ApiConfigure.H5.GIFT_WALL))
    }

}
