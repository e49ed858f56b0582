package app.contract

import androidx.fragment.app.Fragment
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The screen of route /me/contract_wall, which RouteNavigator.openContractWall opens from the
 * profile's contract wall: ContractWallFragment, given the intent's extras ("uid", the wall's
 * owner) as its arguments.
 */
@Route(path = "/me/contract_wall")
class ContractWallActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment = ContractWallFragment()
}
