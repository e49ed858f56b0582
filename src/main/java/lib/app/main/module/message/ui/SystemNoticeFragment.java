/*
 * Shows a paged list of notices in a list fragment. The adapter fills each row from one notice
 * bean, onViewCreated starts the first load through reload, and the base list fragment calls
 * loadData with the page to fetch. loadData asks the notice list endpoint for that page of the
 * current message type. It then hands the page's items and has_next flag to updateData, or calls
 * onLoadFailed on error.
 */
package lib.app.main.module.message.ui;

import android.os.Bundle;
import android.view.View;

import app.api.ApiConfigure;
import app.base.mvp.BaseListFragment2;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.common.time.TimeFormatter;
import app.core.main.api.RequestParams;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.SystemNoticeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.net.callback.ResultCallback;
import common.net.error.ApiError;

import java.util.Map;

/**
 * The notices of one type (argument message_type, SYSTEM_NOTICE when absent), newest first, a
 * page at a time.
 */
public class SystemNoticeFragment extends BaseListFragment2<SystemNoticeBean, BaseViewHolder> {

    @Override
    public BaseQuickAdapter<SystemNoticeBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<SystemNoticeBean, BaseViewHolder>(R.layout.item_system_notice) {
            @Override
            protected void convert(BaseViewHolder helper, SystemNoticeBean item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_content, item.content);
                helper.setText(R.id.tv_time, TimeFormatter.formatTime(item.create_time));
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested each time the view is created, so a recreated view loads its
        // list again.
        reload();
    }

    public String getMessageType() {
        Bundle args = getArguments();
        String type = args == null ? null : args.getString("message_type");
        // Missing arguments, a missing key and an empty string all fall back to SYSTEM_NOTICE. For
        // example, message_type "" gives "SYSTEM_NOTICE", while a blank "  " passes through as it
        // is.
        return type == null || type.isEmpty() ? "SYSTEM_NOTICE" : type;
    }

    @Override
    public void loadData(boolean isLoadMore, int page, boolean isRetry) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder()
                .put("message_type", getMessageType())
                .put("page", page)
                .put("size", getPageSize())
                .build(getContext());
        RequestHelper.execute(this, ApiRequestBuilder.getInstance().get(ApiConfigure.SYSTEM_NOTICE_LIST, params,
                new ClassTypeParser<>(BasePageBean.class, SystemNoticeBean.class)),
                new ResultCallback<BasePageBean<SystemNoticeBean>>() {
                    @Override
                    public void onSuccess(BasePageBean<SystemNoticeBean> bean) {
                        // A null body gives a null list and no next page. has_next counts only
                        // when it is exactly true, so a missing flag ends paging.
                        updateData(bean == null ? null : bean.content, isLoadMore,
                                bean != null && Boolean.TRUE.equals(bean.has_next));
                    }

                    @Override
                    public void onError(ApiError error) {
                        // The base callback handles the error first; onLoadFailed then reports the
                        // failure to the base list.
                        super.onError(error);
                        onLoadFailed();
                    }
                });
    }
}
