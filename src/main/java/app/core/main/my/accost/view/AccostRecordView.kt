package app.core.main.my.accost.view

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.SollatixRecordListBean
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The accost records list: a page of records (null when none came), a failed load, a deletion done.
 */
interface AccostRecordView : PresenterView<FragmentEvent> {
    fun showRecords(bean: BasePageBean<SollatixRecordListBean>?, isRefresh: Boolean)
    fun showLoadFailed()
    fun onDeleteSuccess()
}
