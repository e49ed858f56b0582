/*
 * Callbacks the presenter uses to hand the built list to the fragment and to ask for a refresh.
 */
package app.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.trello.rxlifecycle2.android.FragmentEvent
import java.util.ArrayList

interface ContractWallView : PresenterView<FragmentEvent> {

    fun showContractWall(unlock_count: String, list: ArrayList<ContractInfoWrapper>)
    fun loadContracts()
}
