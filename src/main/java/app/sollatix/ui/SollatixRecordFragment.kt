/*
 * Shows one type of conversation record as a paged list, opens a chat on tap, and deletes one
 * record or all of them after a confirmation dialog. The base list fragment calls loadData with a
 * page number and the presenter fetches that page. showRecords or showLoadFailed then feeds the
 * result back into the list. Both delete paths go through the presenter, and onDeleteSuccess
 * reloads rather than removing a row locally. recordType must be read from the arguments before
 * the first reload, because every fetch and delete sends it.
 */
package app.sollatix.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.common.StateView
import app.base.mvp.PresenterListFragment
import app.core.common.toast.ToastUtil
import app.core.main.account.UserSession
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import app.message.recent.MenuItem
import app.sollatix.presenter.SollatixRecordPresenter
import app.core.main.my.accost.view.AccostRecordView
import deeplink.route.RouteNavigator
import app.core.main.widget.EmptyErrorView
import app.core.main.widget.PopupMenuHelper
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.my.sollatix.adapter.SollatixRecordListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SollatixRecordFragment : PresenterListFragment<SollatixRecordPresenter, AccostRecordView, SollatixRecordListBean, BaseViewHolder>(),
    AccostRecordView {
    /**
     * Defaults to TODAY when the argument bundle has no type; sent as record_type on every fetch
     * and delete.
     */
    private var recordType = "TODAY"
    private var progressDesc = ""
    private val pageSize = 20

    override fun getLayoutId(): Int {
        return R.layout.fragment_sollatix_record
    }

    override fun getViewClass(): Class<AccostRecordView> {
        return AccostRecordView::class.java
    }

    override fun getPresenterClass(): Class<SollatixRecordPresenter> {
        return SollatixRecordPresenter::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordType = arguments?.getString("type") ?: "TODAY"
        progressDesc = arguments?.getString("progress_desc") ?: ""
        // The informational banner appears only for the TODAY list with a non-empty progress_desc;
        // any other type hides it even when progress_desc has text.
        if (progressDesc.isNotEmpty() && recordType == "TODAY") {
            requireView().findViewById<ConstraintLayout>(R.id.cl_inform).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hint_trumpet).text =
                progressDesc
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_inform).visibility = View.GONE
        }
        // Runs after the arguments are read, so the first page is fetched with the right
        // recordType.
        reload()
    }

    fun showClearAllDialog() {
        val dialog = SimpleDialog(context)
        dialog.setTitleText("")
        dialog.setMessageText("")
        dialog.setShowCancel(true)
        dialog.setListener(object : NoopDialogListener() {
            override fun onConfirmed() {
                super.onConfirmed()
                // targetUid 0 makes the model leave out target_uid, and delete_type ALL covers
                // every record of this type.
                presenter.deleteSollatixRecordItem(
                    UserSession.getUid(),
                    0,
                    recordType,
                    "ALL"
                )
            }
        })
        dialog.show()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // The base class's isLoadMore flag is passed as the presenter's last argument and comes
        // back as the second argument of updateData in showRecords.
        presenter.getSollatixRecordList(
            UserSession.getUid(),
            page,
            pageSize,
            recordType,
            isLoadMore
        )
    }

    // Long-press menu entry; running it asks before deleting the conversation
    inner class LongPressAction(mContext: Context, var uid: Long):
        MenuItem, Runnable {
        val context = mContext
        override fun getTitle(): String {
            return context.getString(R.string.words_sollatix_delete)
        }

        override fun getAction(): Runnable {
            return this
        }

        override fun run() {
            showDeleteDialog(context, uid)
        }

    }

    override fun showRecords(bean: BasePageBean<SollatixRecordListBean>?,isRefresh: Boolean) {
        if (bean!=null){
            // Records and has_next go to the base list together; a null page is handled like a
            // failed request.
            updateData(bean.content,isRefresh,bean.has_next)
        }  else {
            onLoadFailed()
        }
    }

    override fun showLoadFailed() {
        onLoadFailed()
    }

    override fun createAdapter(): BaseQuickAdapter<SollatixRecordListBean, BaseViewHolder> {
        return SollatixRecordListAdapter()
    }

    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyView(
            context,
            getString(R.string.not_sollatix_info)
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // A position without an item is ignored; otherwise the chat opens with that record's
        // nick_name, avatar and uid.
        getItem(position)?.let {
            RouteNavigator.openChat(
                false,
                it.nick_name,
                it.avatar,
                "",
                it.uid
            )
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ): Boolean {
        // Inside apply, uid is the tapped record's uid, and return true leaves onItemLongClick
        // itself, so the base handler runs only when there is no item at that position.
        getItem(position)?.apply {
            PopupMenuHelper.show(
                context,
                view,
                LongPressAction(context, uid)
            )
            return true
        }
        return super.onItemLongClick(adapter, view, position)
    }

    fun showDeleteDialog(context: Context?,uid:Long) {
        val dialog = SimpleDialog(context)
        dialog.setTitleText("")
        dialog.setMessageText("删除会话会同时删除聊天记录")
        dialog.setShowCancel(true)
        dialog.setListener(object : NoopDialogListener() {
            override fun onConfirmed() {
                super.onConfirmed()
                // Deletes only the pressed record: its uid is the target and delete_type is
                // SINGLE.
                presenter.deleteSollatixRecordItem(
                    UserSession.getUid(),
                    uid,
                    recordType,
                    "SINGLE"
                )
            }
        })
        dialog.show()
    }

    override fun onDeleteSuccess() {
        ToastUtil.show("")
        // The list is reloaded instead of removing the row locally, which suits both the single
        // delete and the clear-all delete.
        reload()
    }

}
