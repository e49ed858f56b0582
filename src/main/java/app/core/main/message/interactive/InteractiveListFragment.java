/*
 * Fills a BaseListFragment2 list with interactive notices. Each page comes from INTERACTIVE_LIST
 * and goes to updateData, and a failed request goes to onLoadFailed. A click on a row, or on one
 * of its child views, resolves the row's item and opens that user's profile through
 * RouteNavigator. The first load starts as soon as the view exists.
 */
package app.core.main.message.interactive;

import android.view.View;

import app.api.ApiConfigure;
import app.base.mvp.BaseListFragment2;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;

import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.InteractiveBean;
import cn.lannenia.peanut.message.adapter.InteractiveAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.net.callback.ResultCallback;
import common.net.error.ApiError;

import deeplink.route.RouteNavigator;

import java.util.Map;

/**
 * The interactive notices (follows, likes, greetings of other users), newest first, a page at a
 * time; a row or its avatar opens that user's profile. A first page loaded while the user sees it
 * (not as a pager's page beside the shown one) marks them read.
 */
public class InteractiveListFragment extends BaseListFragment2<InteractiveBean, BaseViewHolder> {

    @Override
    public BaseQuickAdapter<InteractiveBean, BaseViewHolder> createAdapter() {
        return new InteractiveAdapter();
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading once the base class has prepared the list.
        reload();
    }

    @Override
    public void loadData(boolean isLoadMore, int page, boolean isRetry) {
        // mark_read is sent with every page, not only the first. Its value is whether the fragment
        // is visible at the moment of the request.
        Map<String, Object> params = new RequestParams.RequestParamsBuilder()
                .put("page", page)
                .put("size", getPageSize())
                .put("mark_read", getUserVisibleHint())
                .build(getContext());
        RequestHelper.execute(this, ApiRequestBuilder.getInstance().get(ApiConfigure.INTERACTIVE_LIST, params,
                new ClassTypeParser<>(BasePageBean.class, InteractiveBean.class)),
                new ResultCallback<BasePageBean<InteractiveBean>>() {
                    @Override
                    public void onSuccess(BasePageBean<InteractiveBean> bean) {
                        // A null answer passes null rows. has_next counts only when it is exactly
                        // TRUE, so a null flag ends paging.
                        updateData(bean == null ? null : bean.content, isLoadMore,
                                bean != null && Boolean.TRUE.equals(bean.has_next));
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        // The rows already shown stay; the base list is told that this page
                        // failed.
                        onLoadFailed();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // A tap on the whole row opens the same profile as a tap on a child view.
        openProfile(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        openProfile(position);
    }

    /**
     * getItemIgnoringHeader yields the data item at this adapter position, or null. A null item or
     * a uid of 0 or below opens nothing.
     */
    private void openProfile(int position) {
        InteractiveBean item = getItemIgnoringHeader(position);
        if (item != null && item.uid > 0) {
            RouteNavigator.openUserInfo(item.uid);
        }
    }
}
