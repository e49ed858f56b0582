/*
 * Presents a test screen that lists numbered menu entries and, on a tap, opens the screen, dialog
 * or route tied to that entry's id; a text field's contents can also be opened as a route.
 * onCreate sets the layout and fills the title and field, then builds the list. initRecyclerView
 * creates the adapter and wires its click callback to handleItemClick before initItems hands it
 * the entries. The adapter keeps its own copy of the entries and forwards each tapped row to that
 * callback. DebugActivity_ViewBinding assigns the @BindView fields and the back-button handler.
 */
package cn.lannenia.peanut.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.common.toast.ToastUtil;
import app.ui.common.ItemAction;
import app.ui.main.dialog.ChatRedPacketDialog;
import app.dialog.GiftDialog;
import app.dialog.SendLuckyRedPacketDialog;
import app.bindphone.BindPhoneDialog;
import app.ui.main.vip.VipPurchaseDialog;
import app.ui.main.auth.RealNameAuthUtil;
import app.lantaren.ui.TurtleGameSelectDialog;
import app.lantaren.bgmusic.stock.UploadMusicFragment;
import deeplink.route.DeepLinkHandler;
import deeplink.route.RouteNavigator;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ChatRedPackageBean;
import cn.lannenia.peanut.bean.TurtleGameInfoBean;
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.debug.local.KeyValueActivity;
import cn.lannenia.peanut.dialog.ReportDialog;
import cn.lannenia.peanut.message.lantaren.turtlegame.dialog.TurtleGameScoreDialog;
import cn.lannenia.peanut.update.UpdateDialog;
import cn.lannenia.peanut.vip.VipActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用来添加测试代码
 */
public class DebugActivity extends BaseActivity {


    /**
     * onCreate dereferences this right after setContentView, so the binding must already have
     * filled it by then. unbind sets it back to null.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Reached through the binding's debouncing listener on R.id.back; it closes this activity.
     */
    @OnClick(R.id.back)
    public void clickFinish() {
        finish();
    }

    /**
     * Pre-filled in onCreate and read back by onSkip.
     */
    @BindView(R.id.et_content)
    public TextView et_content;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Assigned only in initRecyclerView and used by initItems.
     */
    public DebugMenuAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        mTvTitle.setText("测试入口");
        // Gives the field a default value, so onSkip has something to open without typing.
        et_content.setText("http://h5-test.example/h5/agent.html");
        // This order is required: initItems calls adapter.setItems, and adapter is still null
        // until initRecyclerView has run.
        initRecyclerView();
        initItems();
    }

    /**
     * Opens the field's text as a route; an empty field does nothing. The View parameter is not
     * read.
     */
    public void onSkip(View view) {
        String source = et_content.getText().toString();
        if (!TextUtils.isEmpty(source)) {
            RouteNavigator.openRoute(source);
        }
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DebugMenuAdapter();
        mRecyclerView.setAdapter(adapter);
        // Every row tap hands the tapped item to handleItemClick; the position argument is
        // ignored.
        adapter.setOnItemClickListener((item, position) -> {
            handleItemClick(item);
        });
    }

    public final void initItems() {
        // Entries are added from 38 down to 1, so the list shows the highest id first. A tap acts
        // only if handleItemClick has a case for that id; otherwise the switch matches nothing and
        // the tap has no effect.
        List<DebugMenuItem> list = new ArrayList<>();
        list.add(new DebugMenuItem(38, "查看本地缓存"));
        list.add(new DebugMenuItem(37, "发布漂流瓶"));
        list.add(new DebugMenuItem(36, "上传音乐"));
        list.add(new DebugMenuItem(35, "实名认证"));
        list.add(new DebugMenuItem(34, "海龟汤评分"));
        list.add(new DebugMenuItem(33, "选择海龟汤面"));
        list.add(new DebugMenuItem(32, "搭讪策略页"));
        list.add(new DebugMenuItem(31, "绑定手机号弹窗"));
        list.add(new DebugMenuItem(30, "加入语音房"));
        list.add(new DebugMenuItem(29, "语音房"));
        list.add(new DebugMenuItem(28, "语音房设置"));
        list.add(new DebugMenuItem(27, "语音房开启"));
        list.add(new DebugMenuItem(26, "音视频匹配"));
        list.add(new DebugMenuItem(25, "跳转聊天室"));
        list.add(new DebugMenuItem(24, "发送拼手气红包"));
        list.add(new DebugMenuItem(23, "聊天引导弹窗"));
        list.add(new DebugMenuItem(22, "选择弹窗"));
        list.add(new DebugMenuItem(21, "批量弹窗"));
        list.add(new DebugMenuItem(20, "聊天红包打开弹窗"));
        list.add(new DebugMenuItem(19, "聊天红包结果弹窗"));
        list.add(new DebugMenuItem(18, "聊天红包说明弹窗"));
        list.add(new DebugMenuItem(17, "视频通话-钻石不足提醒弹窗"));
        list.add(new DebugMenuItem(16, "视频通话-结束弹窗"));
        list.add(new DebugMenuItem(15, "视频聊天"));
        list.add(new DebugMenuItem(14, "快速匹配弹窗"));
        list.add(new DebugMenuItem(13, "微信分享"));
        list.add(new DebugMenuItem(12, "签到dialog"));
        list.add(new DebugMenuItem(11, "录制形象照"));
        list.add(new DebugMenuItem(10, "单聊"));
        list.add(new DebugMenuItem(9, "礼物弹窗"));
        list.add(new DebugMenuItem(8, "学校认证弹窗"));
        list.add(new DebugMenuItem(7, "学校认证"));
        list.add(new DebugMenuItem(6, "vip购买弹框"));
        list.add(new DebugMenuItem(5, "vip页面"));
        list.add(new DebugMenuItem(4, "添加好友弹框"));
        list.add(new DebugMenuItem(3, "测试"));
        list.add(new DebugMenuItem(2, "举报弹窗"));
        list.add(new DebugMenuItem(1, "强制升级dialog"));
        adapter.setItems(list);
    }

    /**
     * Dispatches on the numeric id, not on the label or the list position, so reordering initItems
     * changes nothing here.
     */
    public final void handleItemClick(DebugMenuItem item) {
        switch (item.id) {
            case 38: // 查看本地缓存
                startActivity(new Intent(DebugActivity.this, KeyValueActivity.class));
                break;
            case 37: // 发布漂流瓶
                RouteNavigator.navigateTo("/message/issue_drifting_bottle", null);
                break;
            case 36: // 上传音乐
                // Shown as a dialog fragment whose tag is its class name.
                UploadMusicFragment uploadMusicFragment = new UploadMusicFragment();
                uploadMusicFragment.show(getSupportFragmentManager(), UploadMusicFragment.class.getName());
                break;
            case 35: // 实名认证
                RealNameAuthUtil.startAuth(this);
                break;
            case 34: // 海龟汤评分
                // Builds minimal game data with only a game id of 0 set, so the score dialog has
                // something to open with. The rating callback ignores the star and message it
                // receives.
                TurtleGameWholeInfoBean wholeInfoBean = new TurtleGameWholeInfoBean();
                TurtleGameInfoBean infoBean = new TurtleGameInfoBean();
                infoBean.setGame_id(0);
                wholeInfoBean.setTurtleGameInfoBean(infoBean);
                TurtleGameScoreDialog.Companion.show(this, 0, wholeInfoBean, getSupportFragmentManager(), (star, message) -> {});
                break;
            case 33: // 选择海龟汤面
                // The game passed back to the callback is discarded.
                TurtleGameSelectDialog.Companion.show(0L, getSupportFragmentManager(), turtleGameInfoBean -> {});
                break;
            case 32: // 搭讪策略页
                RouteNavigator.navigateTo("/me/sollatix_message", null);
                break;
            case 31: // 绑定手机号弹窗
                // Built with an empty string and shown under whatever its getTag() returns before
                // it is added.
                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog("");
                bindPhoneDialog.show(getSupportFragmentManager(), bindPhoneDialog.getTag());
                break;
            case 30: // 加入语音房
                // Cases 30 and 29 call the same LantaRen route and differ only in the number
                // passed, 16 versus 29; the other arguments are null.
                RouteNavigator.openLantaRen(null, 16L, null, null);
                break;
            case 29: // 语音房
                RouteNavigator.openLantaRen(null, 29L, null, null);
                break;
            case 27: // 语音房开启
                RouteNavigator.navigateTo("/chat/voice_room_open", null);
                break;
            case 26: // 音视频匹配
                RouteNavigator.navigateTo("/me/my_audio_fate", null);
                break;
            case 25: // 跳转聊天室
                RouteNavigator.navigateTo("/me/real_auth", null);
                break;
            case 24: // 发送拼手气红包
                // The send listener only toasts the three values it is given and returns null as
                // the callback's result.
                new SendLuckyRedPacketDialog(this).setSendClickListener((integer, integer1, s) -> {
                    ToastUtil.showToast(this, "拼手气红包：钻石=>" + integer + " 红包数=>" + integer1 + " 消息=>" + s);
                    return null;
                });
                break;
            case 13: // 微信分享
                // The link carries the share type, title, description and target url as query
                // parameters.
                DeepLinkHandler.handleLink("wlpeanut://wechat/share?type=wx&title=测试&desc=还有谁！！！&url=https://www.baidu.com", null);
                break;
            case 6: // vip购买弹框
                // Shown with an empty tag.
                new VipPurchaseDialog().show(getSupportFragmentManager(), "");
                break;
            case 5: // vip页面
                startActivity(new Intent(this, VipActivity.class));
                break;
            case 18: // 聊天红包说明弹窗
                // Built from fixed sample values so the explanation dialog can be shown without
                // server data.
                ChatRedPackageBean info = new ChatRedPackageBean("", 5, "dasd", 3, 8, "", false);
                ChatRedPacketDialog dialog = new ChatRedPacketDialog(this);
                dialog.showDialog(info);
                break;
            case 2:// 举报弹窗
                // The current time in milliseconds is the first argument, so each tap passes a
                // different value, together with a fixed id string and the source "LiveRoom".
                ReportDialog.showDialog(System.currentTimeMillis(), getSupportFragmentManager(), "100020", "LiveRoom", null);
                break;
            case 1://在线更新
                UpdateBean updateBean = new UpdateBean();
                // Only force, verDesc and fileUrl are set; every other UpdateBean field keeps its
                // default.
                updateBean.force = 0;
                updateBean.verDesc = "1.新功能新体验，\n2赶紧升级吧\n下麦是一些更新日志\n 优秀的人总是狠优秀\n孩子们一遍一遍的看同一本书\n了解故事情节";
                updateBean.fileUrl = "http://files.example/app_latest.apk";
                UpdateDialog.showDialog(getSupportFragmentManager(), updateBean);
                break;
            case 9://礼物弹窗
                // The activity is passed as both constructor arguments.
                new GiftDialog(this, this).showForUser("", 3050269L, false);
                break;
            case 10://单聊
                // Uses fixed arguments; the third and fourth carry the same number, once as a
                // String and once as a long.
                RouteNavigator.openSingleChat("还有谁", "http://img.example/c16e008bff7869876d99ea391330c0d1.png", "4005212", 4005212L);
                break;
        }
    }
    /**
     * One menu row: id selects the action in handleItemClick, and label is the text shown in the
     * row.
     */
    public static class DebugMenuItem {
        public int id;
        public String label;

        public DebugMenuItem(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    /**
     * Keeps its own list, so setItems copies the entries and later changes to the caller's list do
     * not reach the adapter.
     */
    public static class DebugMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<DebugMenuItem> items = new ArrayList<>();
        public ItemAction<DebugMenuItem> itemClickListener;

        public void setItems(List<DebugMenuItem> items) {
            // Clearing before addAll replaces the rows instead of appending to them; duplicates in
            // the input are kept.
            this.items.clear();
            this.items.addAll(items);
            // Uses a full refresh, since every row may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_debug_menu, parent, false);
            // Uses an anonymous subclass because RecyclerView.ViewHolder is abstract; the inflated
            // row view is all it holds.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById( R.id.tv_title)).setText(items.get(position).label);
            // The position captured at bind time is read when the click fires. With no listener
            // set, a tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(items.get(position), position);
                }
            });
        }

        /**
         * Replaces any earlier listener; passing null turns taps into no-ops.
         */
        public void setOnItemClickListener(ItemAction<DebugMenuItem> listener) {
            this.itemClickListener = listener;
        }
    }

}
