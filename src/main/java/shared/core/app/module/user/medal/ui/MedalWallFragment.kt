/*
 * Shows a user's medals in a three-column grid. onViewCreated sets the grid layout on the
 * RecyclerView, attaches the adapter and then loads by targetUid. The list returned by the request
 * replaces the adapter's data in one step, so a reload shows only the latest list.
 */
package shared.core.app.module.user.medal.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfigure
import app.base.mvp.BaseFragment
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.medal.MedalWallBean
import cn.lannenia.peanut.module.user.medal.adapter.MedalAdapter
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * The medal wall of the user "targetUid" (argument): every medal, had or not, three a row.
 */
class MedalWallFragment : BaseFragment() {

    val adapter = MedalAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_medal_wall

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_medal_wall)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter.bindToRecyclerView(list)
        // A missing arguments bundle and a missing key both give 0, which is still sent as
        // target_uid.
        loadMedals(arguments?.getLong("targetUid", 0L) ?: 0L)
    }

    private fun loadMedals(targetUid: Long) {
        val params = RequestParams.RequestParamsBuilder().put("target_uid", targetUid).build(requireContext())
        // The parser gets both the List class and the element class, so the reply is read as a
        // list of MedalWallBean.
        val parser = ClassTypeParser<List<MedalWallBean>>(List::class.java, MedalWallBean::class.java)
        RequestHelper(requireContext(), lifecycleProvider).request(
            ApiRequestBuilder.getInstance().get(ApiConfigure.MEDAL_WALL, params, parser),
            object : ResultCallback<List<MedalWallBean>>() {
                override fun onSuccess(data: List<MedalWallBean>?) {
                    // A null body clears the grid instead of keeping the old rows.
                    adapter.replaceData(data ?: emptyList())
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showToast(error?.message ?: "")
                }
            })
    }
}
