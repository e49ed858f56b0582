/*
 * Shows a dialog that lists turtle games page by page and creates a game for the one the user
 * picks. The list is filtered by three rows of labels for degree, classification and attribute.
 * Every load calls requestData with the three current filter ids. The first successful response
 * also builds the label rows. Tapping a label stores its id and reloads the games, tapping a game
 * face records the turtle id, and confirming posts that id with the live record id. The created
 * game goes to the listener.
 */
package app.lantaren.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.BaseListFragment
import app.network.ApiCallback
import app.net.http.callback.ListCallback
import app.ui.util.dpToPx
import app.ui.util.showToast
import app.util.ClickUtils
import app.lantaren.repository.TurtleGameRepository
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.CreateTurtleGameBody
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGamesBean
import cn.lannenia.peanut.bean.TypeLabelBean
import cn.lannenia.peanut.message.lantaren.turtlegame.adapter.SelectTurtleFaceAdapter
import cn.lannenia.peanut.message.lantaren.turtlegame.adapter.SelectTurtleLabelAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.dividerBuilder
import kotlinx.android.synthetic.main.dialog_select_turtle_game.*

/**
 * The live record id is saved with the dialog's state; the listener cannot be, so a dialog that the
 * system makes again (with no arguments) lists the same games but has no listener.
 */
class TurtleGameSelectDialog(
    private var liveRecordId: Long = 0,
    val listener: OnGameSelectedListener? = null
) : BaseListFragment<TurtleGamesBean.ContentBean, BaseViewHolder>(), View.OnClickListener {

    // Filter ids start at 0 and are sent unchanged to getTurtleGames; markDefaultSelection
    // highlights a first label whose id is 0, matching this starting value.
    private var classifyId = 0
    private var attributeId = 0
    // Stays 0 until a face is tapped, and createTurtleGame refuses to post while it is 0.
    private var selectedTurtleId = 0
    private var degreeId = 0
    // While true, each successful response rebuilds the label rows; the first label tap clears it
    // for good.
    private var initialLoad = true

    // Created on first use and cleared in onDestroyView, so pending requests end with the view.
    private val repository by lazy { TurtleGameRepository() }

    // Invoked only after the server returns a non-null game, right before the dialog dismisses
    // itself.
    interface OnGameSelectedListener {
        fun onGameSelected(bean: TurtleGameInfoBean)
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_turtle_game

    override fun isPullRefreshEnabled(): Boolean = false

    override fun createAdapter(): BaseQuickAdapter<TurtleGamesBean.ContentBean, BaseViewHolder> {
        return SelectTurtleFaceAdapter(arrayListOf())
    }

    // Gives 6dp of empty space between game faces instead of a drawn divider.
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = mContext.dividerBuilder()
        builder.asSpace()
        builder.size(6.dpToPx)
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TurtleGameSelectDialog)
        isCancelable = true
        // Without this, a recreated dialog would hold 0 and createTurtleGame would refuse every
        // confirm.
        savedInstanceState?.run { liveRecordId = getLong("liveRecordId") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(bundleOf("liveRecordId" to liveRecordId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load of games and label rows as soon as the views exist.
        refresh()
        cancel_button_iv.setOnClickListener(this)
        confirm_button_iv.setOnClickListener(this)
        empty_view_ll.setOnClickListener(this)
        empty_view_iv.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel_button_iv -> {
                dismiss()
            }
            R.id.confirm_button_iv -> {
                // Drops a rapid second tap so one confirm cannot post two create requests.
                if (ClickUtils.isFastClick()) {
                    return
                }
                createTurtleGame()
            }
            // Tapping the empty view retries the load with the current filters.
            R.id.empty_view_ll, R.id.empty_view_iv -> {
                refresh()
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onItemClick(adapter, view, position)
        if (adapter != null) {
            // Face selection is single choice: the tapped item is flagged and all others are
            // cleared.
            if (adapter is SelectTurtleFaceAdapter) {
                adapter.data.forEachIndexed { index, contentBean ->
                    contentBean.isSelect = position == index
                }
                // For example, tapping position 2 whose item id is 15 stores 15; a null item
                // stores 0 and disables confirm.
                selectedTurtleId = adapter.getItem(position)?.id ?: 0
            } else if (adapter is SelectTurtleLabelAdapter) {
                adapter.data.forEachIndexed { index, typeLabelBean ->
                    typeLabelBean.isSelect = position == index
                }
                // The type is the number each set...List function passes to the adapter: 0
                // attribute, 1 classification, 2 degree.
                when (adapter.type) {
                    0 -> attributeId = adapter.getItem(position)?.id ?: 0
                    1 -> classifyId = adapter.getItem(position)?.id ?: 0
                    2 -> degreeId = adapter.getItem(position)?.id ?: 0
                }
                // Turning off initialLoad keeps the filtered response from rebuilding the label
                // rows and wiping the selection just made.
                initialLoad = false
                refresh()
            }
            // Redraws the tapped adapter so the changed isSelect flags show.
            adapter.notifyDataSetChanged()
        }
    }

    override fun requestData(isRefresh: Boolean, page: Int, isPullRefresh: Boolean) {
        repository.getTurtleGames(
            page,
            degreeId,
            classifyId,
            attributeId,
            object : ListCallback<TurtleGamesBean> {
                override fun onStart() {
                }

                override fun onSuccess(response: TurtleGamesBean?) {
                    response?.let {
                        // Label rows come only from responses while initialLoad is true; a null or
                        // empty list leaves that row without an adapter.
                        if (initialLoad) {
                            if (!it.degrees.isNullOrEmpty()) {
                                setDegreeList(it.degrees)
                            }
                            if (!it.classifications.isNullOrEmpty()) {
                                setClassifyList(it.classifications)
                            }
                            if (!it.attributes.isNullOrEmpty()) {
                                setAttributeList(it.attributes)
                            }
                        }
                        // An empty page still goes to loadData, so the base list can end paging,
                        // before the empty view is considered.
                        if (it.content.isNullOrEmpty()) {
                            loadData(null, isRefresh, false)
                            updateEmptyState()
                        } else {
                            showButtons()
                            // The server's has_next flag tells the base list whether another page
                            // can be requested.
                            loadData(it.content, isRefresh, it.isHas_next)
                        }
                    }
                }

                // Shows the server message when present, otherwise a generic failure text.
                override fun onFail(errMessage: String?, errCode: String?) {
                    showToast(errMessage ?: getString(R.string.turtle_game_request_failed))
                    onRequestFailed()
                    updateEmptyState()
                }

                // An empty callback is treated the same as a failure.
                override fun onEmpty() {
                    showToast(getString(R.string.turtle_game_request_failed))
                    onRequestFailed()
                    updateEmptyState()
                }

                override fun onFinish() {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 乌龟属性
     */
    private fun setAttributeList(list: List<TypeLabelBean>) {
        markDefaultSelection(list)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_attribute_list.layoutManager = layoutManager
        val attributeAdapter = SelectTurtleLabelAdapter(list, 0)
        rv_attribute_list.adapter = attributeAdapter
        attributeAdapter.setOnItemClickListener(this)
    }

    /**
     * 乌龟分类
     */
    private fun setClassifyList(list: List<TypeLabelBean>) {
        markDefaultSelection(list)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_classify_list.layoutManager = layoutManager
        val attributeAdapter = SelectTurtleLabelAdapter(list, 1)
        rv_classify_list.adapter = attributeAdapter
        attributeAdapter.setOnItemClickListener(this)
    }

    private fun setDegreeList(list: List<TypeLabelBean>) {
        markDefaultSelection(list)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_degrees_list.layoutManager = layoutManager
        val degreesAdapter = SelectTurtleLabelAdapter(list, 2)
        rv_degrees_list.adapter = degreesAdapter
        degreesAdapter.setOnItemClickListener(this)
    }

    /**
     * 第一个且 id 为 0 时默认选中
     */
    private fun markDefaultSelection(list: List<TypeLabelBean>) {
        // Ids [0, 3, 5] select only the first label; ids [2, 3] select none, so no label looks
        // chosen.
        list.forEachIndexed { index, typeLabelBean ->
            typeLabelBean.isSelect = index == 0 && typeLabelBean.id == 0
        }
    }

    private fun createTurtleGame() {
        // Both a live record from the caller and a tapped face are required before anything is
        // posted.
        if (liveRecordId <= 0L || selectedTurtleId <= 0) {
            showToast(getString(R.string.turtle_game_select_first))
            return
        }
        val body = CreateTurtleGameBody()
        body.turtle_id = selectedTurtleId
        body.live_record_id = liveRecordId
        repository.createTurtleGame(body, object : ApiCallback<TurtleGameInfoBean>() {
            override fun onSuccess(response: TurtleGameInfoBean?) {
                if (response == null) {
                    showToast(getString(R.string.turtle_game_request_failed))
                } else {
                    // With no listener, as in a dialog the system recreated, the game is still
                    // created but the dialog stays open.
                    listener?.let {
                        it.onGameSelected(response)
                        dismiss()
                    }
                }
            }

            override fun onFailure(errMessage: String?, errCode: String?) {
                showToast(errMessage ?: getString(R.string.turtle_game_request_failed))
            }

            override fun onException() {
                showToast(getString(R.string.turtle_game_request_failed))
            }
        })
    }

    private fun updateEmptyState() {
        // The empty view appears only when the adapter holds no items at all; a failed later page
        // keeps the loaded games and just hides loading.
        if (adapter.data.size <= 0) {
            empty_view_ll.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the button row's space so the layout does not jump.
            button_ll.visibility = View.INVISIBLE
        }
        hideLoading()
    }

    private fun showButtons() {
        empty_view_ll.visibility = View.GONE
        button_ll.visibility = View.VISIBLE
        hideLoading()
    }

    override fun onDestroyView() {
        // Cleared before super so requests are stopped while the views they update still exist.
        repository.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; this makes the dialog full
        // width, content height and centered.
        dialog?.window?.let { window ->
            val params = window.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    companion object {
        fun show(
            liveRecordId: Long,
            mFragmentManager: FragmentManager,
            listener: OnGameSelectedListener?
        ) {
            // Uses the class name as the tag so an already showing instance is found and
            // dismissed, leaving at most one on screen.
            val find = mFragmentManager.findFragmentByTag(TurtleGameSelectDialog::class.java.name)
            if (find is TurtleGameSelectDialog) {
                find.dismissAllowingStateLoss()
            }
            val dialog = TurtleGameSelectDialog(liveRecordId, listener)
            // Any exception from show, such as one thrown after the manager has saved its state,
            // is printed instead of crashing the caller.
            try {
                dialog.show(mFragmentManager, TurtleGameSelectDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
