/*
 * Opens the profile of the contract's uid when the view it is attached to is clicked.
 */
package app.contract

import android.view.View
import deeplink.route.RouteNavigator
import cn.lannenia.peanut.bean.ContractInfoWrapper

class UidClickListener(private val data: ContractInfoWrapper) : View.OnClickListener {

    override fun onClick(v: View) {
        RouteNavigator.openUserInfo(data.uid)
    }
}
