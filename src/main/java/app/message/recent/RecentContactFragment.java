package app.message.recent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiConfigure;
import app.base.mvp.BaseListFragment2;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import app.core.main.message.notice.NoticeMessageWrapper;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.ContactMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.NoticeSummaryBean;
import cn.lannenia.peanut.message.adapter.RecentContactAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import common.net.callback.ResultCallback;

import deeplink.route.RouteNavigator;

import event.MainEventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats page of the message tab: the system notices' row (when there are any), then the
 * signed-in account's one-to-one sessions from the IM SDK, newest first, each with the other
 * side's card, its last message and unread count. The list follows the SDK's recent-contact
 * changes while the page has a view; a row opens that chat or those notices. Each time the page
 * shows, the notices are asked for again and the interactive ones go to the tab's badge
 * (MainEventMessage).
 */
public class RecentContactFragment extends BaseListFragment2<IMessageWrapper, DefaultViewHolder> {

    public final Observer<List<RecentContact>> recentObserver = contacts -> refresh();
    /** The rows of the last answers: the system notices' row (null when none) and the sessions. */
    public NoticeMessageWrapper systemNotice;
    public List<IMessageWrapper> contacts = new ArrayList<>();

    @Override
    public BaseQuickAdapter<IMessageWrapper, DefaultViewHolder> createAdapter() {
        return new RecentContactAdapter(new ArrayList<>());
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        reload();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotices();
    }

    /** Asks the backend for the notices at a glance; a failed request leaves the rows as they were. */
    public void loadNotices() {
        RequestHelper.execute(this, ApiRequestBuilder.getInstance().get(ApiConfigure.NOTICE_SUMMARY,
                new RequestParams.RequestParamsBuilder().build(getContext()),
                new ClassTypeParser<>(NoticeSummaryBean.class)), new ResultCallback<NoticeSummaryBean>() {
            @Override
            public void onSuccess(NoticeSummaryBean summary) {
                if (summary == null || getView() == null) {
                    return;
                }
                NoticeSummaryBean.Brief system = summary.system;
                systemNotice = system == null || system.time == 0 ? null
                        : new NoticeMessageWrapper(getString(R.string.system_letter),
                        system.content, system.unread_count, system.time, "/message/system_notice");
                NoticeSummaryBean.Brief interactive = summary.interactive;
                if (interactive != null) {
                    EventBus.getDefault().post(new MainEventMessage(new NoticeMessageWrapper(
                            getString(R.string.message_interactive), interactive.content,
                            interactive.unread_count, interactive.time, "/message/interactive/list")));
                }
                showRows();
            }
        });
    }

    public void showRows() {
        List<IMessageWrapper> rows = new ArrayList<>();
        if (systemNotice != null) {
            rows.add(systemNotice);
        }
        rows.addAll(contacts);
        updateData(rows, false, false);
    }

    /** Reads the sessions again (the message tab asks for it on a double tap of its tab). */
    public void refresh() {
        loading = false;
        reload();
    }

    @Override
    public void loadData(boolean isLoadMore, int page, boolean isRetry) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                if (getView() == null) {
                    loading = false;
                    return;
                }
                RecentContactFragment.this.contacts = wrap(contacts);
                showRows();
            }

            @Override
            public void onFailed(int code) {
                onLoadFailed();
            }

            @Override
            public void onException(Throwable exception) {
                onLoadFailed();
            }
        });
    }

    /** The one-to-one sessions, newest first, with the other side's user card where known. */
    public static List<IMessageWrapper> wrap(List<RecentContact> contacts) {
        List<RecentContact> sorted = new ArrayList<>();
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                if (contact.getSessionType() == SessionTypeEnum.P2P) {
                    sorted.add(contact);
                }
            }
        }
        sorted.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        UserService users = NIMClient.getService(UserService.class);
        List<IMessageWrapper> rows = new ArrayList<>();
        for (RecentContact contact : sorted) {
            rows.add(new ContactMessageWrapper(contact, users.getUserInfo(contact.getContactId())));
        }
        return rows;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        IMessageWrapper item = getItemIgnoringHeader(position);
        if (item instanceof ContactMessageWrapper) {
            RouteNavigator.openSingleChat(item.getNickName(), item.getAvatar(), item.getContactId(), item.getUid());
        } else if (item instanceof NoticeMessageWrapper) {
            ARouter.getInstance().build(((NoticeMessageWrapper) item).route).navigation();
        }
    }

    /** Deletes the one-to-one session with the given account from the recent contacts. */
    public static void deleteConversation(String imId) {
        MsgService service = NIMClient.getService(MsgService.class);
        service.queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                if (contacts == null) {
                    return;
                }
                for (RecentContact contact : contacts) {
                    if (contact.getSessionType() == SessionTypeEnum.P2P && imId != null
                            && imId.equals(contact.getContactId())) {
                        service.deleteRecentContact(contact);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
