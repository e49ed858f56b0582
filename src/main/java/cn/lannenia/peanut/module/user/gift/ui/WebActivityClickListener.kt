package cn.lannenia.peanut.module.user.gift.ui

import android.view.View
import ext.web.router.args.WebArgs
import lib.app.module.config.UrlConfig
import lib.app.module.router.RouterHelper

/**
 * A stateless singleton, so one instance can serve every toolbar. It opens the gift wall web page.
 */
object WebActivityClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterHelper.navigate("/web/activity", WebArgs.of(UrlConfig.Web.GIFT_WALL))
    }

}
