/*
 * Binds the lanta_ren layout. inflate builds the tree detached from any parent, adds it to
 * viewGroup if asked, and passes it to bind. bind looks up 55 descendants by ID, in alphabetical
 * order of their field names. Each lookup is cast to its declared type and then checked for null;
 * the first null ends the chain and its field name goes into a NullPointerException. On success,
 * the root is cast to ConstraintLayout and all 55 views go to the constructor. The constructor
 * keeps 41 of them in public final fields beside rootView. The class only holds references; it
 * sets no text, listeners or state on any view.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.TypeFontTextView;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Every field is public and final and is assigned once in the constructor. An instance therefore
 * captures the views found at bind time; if a view is later replaced in the tree, for example when
 * a ViewStub inflates, the field is not refreshed.
 */
public final class LantaRenBinding {
    /**
     * Banner is a project type cast straight from the banner ID. If that ID holds a view of
     * another class, bind throws ClassCastException instead of the missing-view
     * NullPointerException.
     */
    public final Banner banner;
    public final ImageView bannerCloseIv;
    /**
     * Typed LinearLayoutCompat. The field, the constructor parameter and the cast in bind must all
     * change together if the layout element's class changes.
     */
    public final LinearLayoutCompat clOnlineUser;
    public final ConstraintLayout clTop;
    public final FrameLayout flTopView;
    public final ImageView iconEmojiIv;
    public final ImageView ivBottomGift;
    public final ImageView ivBottomMic;
    public final ImageView ivBottomSet;
    public final ImageView ivMore;
    public final NetImageView ivRoomBg;
    public final LoadingView loadingView;
    public final TextView lockStatusTv;
    /**
     * The binding only holds this SVGAImageView; nothing in this class loads an animation into it
     * or starts one.
     */
    public final SVGAImageView majorImg;
    public final LinearLayout messageAreaLl;
    public final TextView messageCountTv;
    public final ConstraintLayout messageHint;
    /**
     * onlineUser1 to onlineUser3 are stored. The matching iv_online_user1 to iv_online_user3
     * avatars are only presence-checked, so a caller that needs an avatar must look it up again
     * from the tree.
     */
    public final ConstraintLayout onlineUser1;
    public final ConstraintLayout onlineUser2;
    public final ConstraintLayout onlineUser3;
    public final RecyclerView rvMessage;
    public final ConstraintLayout seatApply;
    public final FrameLayout seatAreaFl;
    /**
     * A ViewStub removes itself from its parent when inflated. After that, this reference points
     * at a detached stub, while the tree holds the inflated view instead.
     */
    public final ViewStub topicViewStub;
    public final TextView tvAnnouncements;
    public final TextView tvBottomApplyList;
    /**
     * Held as a plain View because bind looks it up without a cast. Any View class under
     * tv_bottom_apply_num satisfies the binding, and callers must cast it themselves before making
     * type-specific calls.
     */
    public final View tvBottomApplyNum;
    public final TextView tvBottomMessage;
    /**
     * Typed ImageView, so the element with ID tv_bottom_seat_apply must be an ImageView or a
     * subclass for the cast in bind to succeed.
     */
    public final ImageView tvBottomSeatApply;
    public final TextView tvChatRoomCollect;
    /**
     * TypeFontTextView is a project type; the layout element must be that class or a subclass.
     */
    public final TypeFontTextView tvChatRoomId;
    public final TextView tvChatRoomName;
    public final TextView tvContributionsList;
    public final TextView tvOnlineNum;
    public final TextView tvScroll;
    public final ViewFlipper viewFlipper;
    /**
     * Like tvBottomApplyNum, this is fetched without a cast, so any View class under
     * view_status_bar is accepted.
     */
    public final View viewStatusBar;
    /**
     * Both background-music and living-end stubs share topicViewStub's lifecycle: each is removed
     * from the tree once inflated, and this field does not follow the replacement.
     */
    public final ViewStub viewStubBgmusic;
    public final ViewStub viewStubLivingEnd;
    public final RoundedImageView vipAvatar;
    public final FrameLayout vipViewFl;
    /**
     * The same object that bind received, cast to ConstraintLayout. getRoot returns it, and it is
     * the view that inflate may have added to viewGroup.
     */
    public final ConstraintLayout rootView;

    // Views that are only checked for presence are not kept in fields.
    public LantaRenBinding(ConstraintLayout rootView, Banner banner, ImageView bannerCloseIv, Barrier barrier, LinearLayoutCompat clBottom, LinearLayoutCompat clOnlineUser, ConstraintLayout clPeopleEnter, ConstraintLayout clPeopleEnterRoot, ConstraintLayout clTop, ConstraintLayout csRoot, AppCompatTextView diamondCountUser1, FrameLayout flTopView, ImageView iconEmojiIv, ImageView iconMessageIv, ImageView ivBottomGift, ImageView ivBottomMic, ImageView ivBottomSet, ImageView ivImageEnd, ImageView ivImageStart, ImageView ivMore, RoundedImageView ivOnlineUser1, RoundedImageView ivOnlineUser2, RoundedImageView ivOnlineUser3, NetImageView ivRoomBg, ImageView ivWealth, LoadingView loadingView, TextView lockStatusTv, SVGAImageView majorImg, LinearLayout messageAreaLl, TextView messageCountTv, ConstraintLayout messageHint, ConstraintLayout onlineUser1, ConstraintLayout onlineUser2, ConstraintLayout onlineUser3, RecyclerView rvMessage, ConstraintLayout seatApply, FrameLayout seatAreaFl, ViewStub topicViewStub, TextView tvAnnouncements, TextView tvBottomApplyList, View tvBottomApplyNum, TextView tvBottomMessage, ImageView tvBottomSeatApply, TextView tvChatRoomCollect, TypeFontTextView tvChatRoomId, TextView tvChatRoomName, TextView tvContent, TextView tvContributionsList, TextView tvOnlineNum, TextView tvScroll, ViewFlipper viewFlipper, View viewStatusBar, ViewStub viewStubBgmusic, ViewStub viewStubLivingEnd, RoundedImageView vipAvatar, FrameLayout vipViewFl) {
        // The constructor does no null checks of its own. Only bind guarantees non-null fields, so
        // calling this public constructor directly can store nulls. The 14 presence-only
        // parameters are barrier, clBottom, clPeopleEnter, clPeopleEnterRoot, csRoot,
        // diamondCountUser1, iconMessageIv, ivImageEnd, ivImageStart, the three ivOnlineUser
        // views, ivWealth and tvContent; they are discarded when the constructor returns.
        this.rootView = rootView;
        this.banner = banner;
        this.bannerCloseIv = bannerCloseIv;
        this.clOnlineUser = clOnlineUser;
        this.clTop = clTop;
        this.flTopView = flTopView;
        this.iconEmojiIv = iconEmojiIv;
        this.ivBottomGift = ivBottomGift;
        this.ivBottomMic = ivBottomMic;
        this.ivBottomSet = ivBottomSet;
        this.ivMore = ivMore;
        this.ivRoomBg = ivRoomBg;
        this.loadingView = loadingView;
        this.lockStatusTv = lockStatusTv;
        this.majorImg = majorImg;
        this.messageAreaLl = messageAreaLl;
        this.messageCountTv = messageCountTv;
        this.messageHint = messageHint;
        this.onlineUser1 = onlineUser1;
        this.onlineUser2 = onlineUser2;
        this.onlineUser3 = onlineUser3;
        this.rvMessage = rvMessage;
        this.seatApply = seatApply;
        this.seatAreaFl = seatAreaFl;
        this.topicViewStub = topicViewStub;
        this.tvAnnouncements = tvAnnouncements;
        this.tvBottomApplyList = tvBottomApplyList;
        this.tvBottomApplyNum = tvBottomApplyNum;
        this.tvBottomMessage = tvBottomMessage;
        this.tvBottomSeatApply = tvBottomSeatApply;
        this.tvChatRoomCollect = tvChatRoomCollect;
        this.tvChatRoomId = tvChatRoomId;
        this.tvChatRoomName = tvChatRoomName;
        this.tvContributionsList = tvContributionsList;
        this.tvOnlineNum = tvOnlineNum;
        this.tvScroll = tvScroll;
        this.viewFlipper = viewFlipper;
        this.viewStatusBar = viewStatusBar;
        this.viewStubBgmusic = viewStubBgmusic;
        this.viewStubLivingEnd = viewStubLivingEnd;
        this.vipAvatar = vipAvatar;
        this.vipViewFl = vipViewFl;
    }

    /**
     * Returns rootView, the top of the bound tree, not any of the stored children.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the inflater cannot create layout params for the root. Its own
     * layout_ attributes then take effect only once it is added to a parent with params.
     */
    public static LantaRenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since addView is called on it
     * without a check.
     */
    public static LantaRenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. Passing viewGroup still lets the inflater build
        // layout params from it, and attachment stays under the explicit branch below.
        View inflate = layoutInflater.inflate(R.layout.lanta_ren, viewGroup, false);
        // addView runs before bind. If bind throws, the inflated view has already been added to
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Apart from the missing-view NullPointerException, bind can also throw ClassCastException
        // when an ID holds a view of an unexpected class.
        return bind(inflate);
    }

    /**
     * Accepts any view whose subtree contains all 55 IDs; View.findViewById searches the view
     * itself and its descendants. A ViewStub counts as present only until it is inflated, so
     * binding the same tree after one of the three stubs has inflated fails at that stub.
     */
    public static LantaRenBinding bind(View view) {
        // Each nested if guards the next lookup, so a null skips every later one, and each call
        // reports at most one missing ID.
        Banner banner = (Banner) view.findViewById(R.id.banner);
        // Every failing path sets missingId exactly once, in the else branch of the first check
        // that fails, and only the final throw reads it.
        String missingId;
        if (banner != null) {
            ImageView bannerCloseIv = (ImageView) view.findViewById(R.id.banner_close_iv);
            if (bannerCloseIv != null) {
                // Barrier is a ConstraintLayout helper. It is required here but only
                // presence-checked and not stored.
                Barrier barrier = (Barrier) view.findViewById(R.id.barrier);
                if (barrier != null) {
                    // clBottom must exist as a LinearLayoutCompat but is not kept; callers that
                    // need it must look it up again.
                    LinearLayoutCompat clBottom = (LinearLayoutCompat) view.findViewById(R.id.cl_bottom);
                    if (clBottom != null) {
                        LinearLayoutCompat clOnlineUser = (LinearLayoutCompat) view.findViewById(R.id.cl_online_user);
                        if (clOnlineUser != null) {
                            // cl_people_enter and cl_people_enter_root are both required
                            // ConstraintLayouts, and neither is stored.
                            ConstraintLayout clPeopleEnter = (ConstraintLayout) view.findViewById(R.id.cl_people_enter);
                            if (clPeopleEnter != null) {
                                ConstraintLayout clPeopleEnterRoot = (ConstraintLayout) view.findViewById(R.id.cl_people_enter_root);
                                if (clPeopleEnterRoot != null) {
                                    ConstraintLayout clTop = (ConstraintLayout) view.findViewById(R.id.cl_top);
                                    if (clTop != null) {
                                        // Searched from the root. If the root itself has the
                                        // cs_root ID, findViewById returns the root, so the check
                                        // passes for that layout too. The result is not stored.
                                        ConstraintLayout csRoot = (ConstraintLayout) view.findViewById(R.id.cs_root);
                                        if (csRoot != null) {
                                            // An AppCompatTextView that must exist but is dropped
                                            // after the constructor call.
                                            AppCompatTextView diamondCountUser1 = (AppCompatTextView) view.findViewById(R.id.diamond_count_user1);
                                            if (diamondCountUser1 != null) {
                                                FrameLayout flTopView = (FrameLayout) view.findViewById(R.id.fl_top_view);
                                                if (flTopView != null) {
                                                    ImageView iconEmojiIv = (ImageView) view.findViewById(R.id.icon_emoji_iv);
                                                    if (iconEmojiIv != null) {
                                                        // iconMessageIv is presence-only, while iconEmojiIv,
                                                        // checked just before it, is stored.
                                                        ImageView iconMessageIv = (ImageView) view.findViewById(R.id.icon_message_iv);
                                                        if (iconMessageIv != null) {
                                                            ImageView ivBottomGift = (ImageView) view.findViewById(R.id.iv_bottom_gift);
                                                            if (ivBottomGift != null) {
                                                                ImageView ivBottomMic = (ImageView) view.findViewById(R.id.iv_bottom_mic);
                                                                if (ivBottomMic != null) {
                                                                    ImageView ivBottomSet = (ImageView) view.findViewById(R.id.iv_bottom_set);
                                                                    if (ivBottomSet != null) {
                                                                        // ivImageEnd and ivImageStart are checked in that
                                                                        // order, end before start, because the order is
                                                                        // alphabetical; neither is stored.
                                                                        ImageView ivImageEnd = (ImageView) view.findViewById(R.id.iv_image_end);
                                                                        if (ivImageEnd != null) {
                                                                            ImageView ivImageStart = (ImageView) view.findViewById(R.id.iv_image_start);
                                                                            if (ivImageStart != null) {
                                                                                ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
                                                                                if (ivMore != null) {
                                                                                    // The three RoundedImageView avatars are required in
                                                                                    // sequence. The first absent one is reported, and
                                                                                    // the rest are not searched.
                                                                                    RoundedImageView ivOnlineUser1 = (RoundedImageView) view.findViewById(R.id.iv_online_user1);
                                                                                    if (ivOnlineUser1 != null) {
                                                                                        RoundedImageView ivOnlineUser2 = (RoundedImageView) view.findViewById(R.id.iv_online_user2);
                                                                                        if (ivOnlineUser2 != null) {
                                                                                            RoundedImageView ivOnlineUser3 = (RoundedImageView) view.findViewById(R.id.iv_online_user3);
                                                                                            if (ivOnlineUser3 != null) {
                                                                                                // NetImageView is a project type; a view of another
                                                                                                // class under iv_room_bg throws at this cast.
                                                                                                NetImageView ivRoomBg = (NetImageView) view.findViewById(R.id.iv_room_bg);
                                                                                                if (ivRoomBg != null) {
                                                                                                    // ivWealth is required but not stored.
                                                                                                    ImageView ivWealth = (ImageView) view.findViewById(R.id.iv_wealth);
                                                                                                    if (ivWealth != null) {
                                                                                                        // LoadingView is a project type and is stored, so
                                                                                                        // callers reach it through the loadingView field.
                                                                                                        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loading_view);
                                                                                                        if (loadingView != null) {
                                                                                                            TextView lockStatusTv = (TextView) view.findViewById(R.id.lock_status_tv);
                                                                                                            if (lockStatusTv != null) {
                                                                                                                // The library and project types in this chain,
                                                                                                                // SVGAImageView here and Banner, NetImageView,
                                                                                                                // LoadingView, RoundedImageView and TypeFontTextView
                                                                                                                // elsewhere, must match the layout's classes exactly
                                                                                                                // or by subclass, or the cast throws before the null
                                                                                                                // check.
                                                                                                                SVGAImageView majorImg = (SVGAImageView) view.findViewById(R.id.major_img);
                                                                                                                if (majorImg != null) {
                                                                                                                    LinearLayout messageAreaLl = (LinearLayout) view.findViewById(R.id.message_area_ll);
                                                                                                                    if (messageAreaLl != null) {
                                                                                                                        TextView messageCountTv = (TextView) view.findViewById(R.id.message_count_tv);
                                                                                                                        if (messageCountTv != null) {
                                                                                                                            ConstraintLayout messageHint = (ConstraintLayout) view.findViewById(R.id.message_hint);
                                                                                                                            if (messageHint != null) {
                                                                                                                                ConstraintLayout onlineUser1 = (ConstraintLayout) view.findViewById(R.id.online_user1);
                                                                                                                                if (onlineUser1 != null) {
                                                                                                                                    ConstraintLayout onlineUser2 = (ConstraintLayout) view.findViewById(R.id.online_user2);
                                                                                                                                    if (onlineUser2 != null) {
                                                                                                                                        ConstraintLayout onlineUser3 = (ConstraintLayout) view.findViewById(R.id.online_user3);
                                                                                                                                        if (onlineUser3 != null) {
                                                                                                                                            // Only the RecyclerView reference is captured;
                                                                                                                                            // nothing in this class sets an adapter or a layout
                                                                                                                                            // manager on it.
                                                                                                                                            RecyclerView rvMessage = (RecyclerView) view.findViewById(R.id.rv_message);
                                                                                                                                            if (rvMessage != null) {
                                                                                                                                                ConstraintLayout seatApply = (ConstraintLayout) view.findViewById(R.id.seat_apply);
                                                                                                                                                if (seatApply != null) {
                                                                                                                                                    FrameLayout seatAreaFl = (FrameLayout) view.findViewById(R.id.seat_area_fl);
                                                                                                                                                    if (seatAreaFl != null) {
                                                                                                                                                        // If this stub has already been inflated, the lookup
                                                                                                                                                        // returns null and bind reports topicViewStub. The
                                                                                                                                                        // exception is when another view now holds the
                                                                                                                                                        // topic_view_stub ID; then the ViewStub cast throws
                                                                                                                                                        // instead.
                                                                                                                                                        ViewStub topicViewStub = (ViewStub) view.findViewById(R.id.topic_view_stub);
                                                                                                                                                        if (topicViewStub != null) {
                                                                                                                                                            TextView tvAnnouncements = (TextView) view.findViewById(R.id.tv_announcements);
                                                                                                                                                            if (tvAnnouncements != null) {
                                                                                                                                                                TextView tvBottomApplyList = (TextView) view.findViewById(R.id.tv_bottom_apply_list);
                                                                                                                                                                if (tvBottomApplyList != null) {
                                                                                                                                                                    // No cast, so this check fails only when the ID is
                                                                                                                                                                    // absent.
                                                                                                                                                                    View tvBottomApplyNum = view.findViewById(R.id.tv_bottom_apply_num);
                                                                                                                                                                    if (tvBottomApplyNum != null) {
                                                                                                                                                                        TextView tvBottomMessage = (TextView) view.findViewById(R.id.tv_bottom_message);
                                                                                                                                                                        if (tvBottomMessage != null) {
                                                                                                                                                                            // The element under tv_bottom_seat_apply must be an
                                                                                                                                                                            // ImageView for this cast to succeed.
                                                                                                                                                                            ImageView tvBottomSeatApply = (ImageView) view.findViewById(R.id.tv_bottom_seat_apply);
                                                                                                                                                                            if (tvBottomSeatApply != null) {
                                                                                                                                                                                TextView tvChatRoomCollect = (TextView) view.findViewById(R.id.tv_chat_room_collect);
                                                                                                                                                                                if (tvChatRoomCollect != null) {
                                                                                                                                                                                    TypeFontTextView tvChatRoomId = (TypeFontTextView) view.findViewById(R.id.tv_chat_room_id);
                                                                                                                                                                                    if (tvChatRoomId != null) {
                                                                                                                                                                                        TextView tvChatRoomName = (TextView) view.findViewById(R.id.tv_chat_room_name);
                                                                                                                                                                                        if (tvChatRoomName != null) {
                                                                                                                                                                                            // tvContent is the last of the 14 presence-only
                                                                                                                                                                                            // views; it is checked between tvChatRoomName and
                                                                                                                                                                                            // tvContributionsList and then dropped.
                                                                                                                                                                                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                                                                                                                                                                                            if (tvContent != null) {
                                                                                                                                                                                                TextView tvContributionsList = (TextView) view.findViewById(R.id.tv_contributions_list);
                                                                                                                                                                                                if (tvContributionsList != null) {
                                                                                                                                                                                                    TextView tvOnlineNum = (TextView) view.findViewById(R.id.tv_online_num);
                                                                                                                                                                                                    if (tvOnlineNum != null) {
                                                                                                                                                                                                        TextView tvScroll = (TextView) view.findViewById(R.id.tv_scroll);
                                                                                                                                                                                                        if (tvScroll != null) {
                                                                                                                                                                                                            ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
                                                                                                                                                                                                            if (viewFlipper != null) {
                                                                                                                                                                                                                // Fetched without a cast, so only a missing ID can
                                                                                                                                                                                                                // fail this check.
                                                                                                                                                                                                                View viewStatusBar = view.findViewById(R.id.view_status_bar);
                                                                                                                                                                                                                if (viewStatusBar != null) {
                                                                                                                                                                                                                    // The two stubs are checked back to back. If both
                                                                                                                                                                                                                    // have been inflated, the message names
                                                                                                                                                                                                                    // viewStubBgmusic, because it comes first.
                                                                                                                                                                                                                    ViewStub viewStubBgmusic = (ViewStub) view.findViewById(R.id.view_stub_bgmusic);
                                                                                                                                                                                                                    if (viewStubBgmusic != null) {
                                                                                                                                                                                                                        ViewStub viewStubLivingEnd = (ViewStub) view.findViewById(R.id.view_stub_living_end);
                                                                                                                                                                                                                        if (viewStubLivingEnd != null) {
                                                                                                                                                                                                                            RoundedImageView vipAvatar = (RoundedImageView) view.findViewById(R.id.vip_avatar);
                                                                                                                                                                                                                            if (vipAvatar != null) {
                                                                                                                                                                                                                                // vip_view_fl is the 55th and last lookup; a tree
                                                                                                                                                                                                                                // that reaches here has every other required ID.
                                                                                                                                                                                                                                FrameLayout vipViewFl = (FrameLayout) view.findViewById(R.id.vip_view_fl);
                                                                                                                                                                                                                                if (vipViewFl != null) {
                                                                                                                                                                                                                                    // Reached only when all 55 lookups are non-null. The
                                                                                                                                                                                                                                    // root is cast to ConstraintLayout only now, so a
                                                                                                                                                                                                                                    // root of another class throws only for layouts that
                                                                                                                                                                                                                                    // pass every child check. Arguments must follow the
                                                                                                                                                                                                                                    // constructor's parameter order exactly: many
                                                                                                                                                                                                                                    // neighbouring parameters share a type, so swapping
                                                                                                                                                                                                                                    // two would compile and silently store the wrong
                                                                                                                                                                                                                                    // view.
                                                                                                                                                                                                                                    return new LantaRenBinding((ConstraintLayout) view, banner, bannerCloseIv, barrier, clBottom, clOnlineUser, clPeopleEnter, clPeopleEnterRoot, clTop, csRoot, diamondCountUser1, flTopView, iconEmojiIv, iconMessageIv, ivBottomGift, ivBottomMic, ivBottomSet, ivImageEnd, ivImageStart, ivMore, ivOnlineUser1, ivOnlineUser2, ivOnlineUser3, ivRoomBg, ivWealth, loadingView, lockStatusTv, majorImg, messageAreaLl, messageCountTv, messageHint, onlineUser1, onlineUser2, onlineUser3, rvMessage, seatApply, seatAreaFl, topicViewStub, tvAnnouncements, tvBottomApplyList, tvBottomApplyNum, tvBottomMessage, tvBottomSeatApply, tvChatRoomCollect, tvChatRoomId, tvChatRoomName, tvContent, tvContributionsList, tvOnlineNum, tvScroll, viewFlipper, viewStatusBar, viewStubBgmusic, viewStubLivingEnd, vipAvatar, vipViewFl);
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                // Reached when every earlier view exists but
                                                                                                                                                                                                                                // vip_view_fl does not; the message is "Missing
                                                                                                                                                                                                                                // required view with ID: vipViewFl".
                                                                                                                                                                                                                                missingId = "vipViewFl";
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                missingId = "vipAvatar";
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                            // This is also the result of binding a tree after
                                                                                                                                                                                                                            // the living-end stub has been inflated.
                                                                                                                                                                                                                            missingId = "viewStubLivingEnd";
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                        missingId = "viewStubBgmusic";
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    missingId = "viewStatusBar";
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                missingId = "viewFlipper";
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            missingId = "tvScroll";
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        missingId = "tvOnlineNum";
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    missingId = "tvContributionsList";
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                missingId = "tvContent";
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            missingId = "tvChatRoomName";
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        missingId = "tvChatRoomId";
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    missingId = "tvChatRoomCollect";
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                missingId = "tvBottomSeatApply";
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            missingId = "tvBottomMessage";
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        // Only a null result leads here, because a view of
                                                                                                                                                                        // any class under tv_bottom_apply_num passes the
                                                                                                                                                                        // uncast lookup.
                                                                                                                                                                        missingId = "tvBottomApplyNum";
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    missingId = "tvBottomApplyList";
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                missingId = "tvAnnouncements";
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            missingId = "topicViewStub";
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        missingId = "seatAreaFl";
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    missingId = "seatApply";
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                missingId = "rvMessage";
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            missingId = "onlineUser3";
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        missingId = "onlineUser2";
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // If both online_user1 and online_user3 are absent,
                                                                                                                                    // onlineUser1 is reported, because online_user3 is
                                                                                                                                    // never searched.
                                                                                                                                    missingId = "onlineUser1";
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                missingId = "messageHint";
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            missingId = "messageCountTv";
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        missingId = "messageAreaLl";
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = "majorImg";
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = "lockStatusTv";
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = "loadingView";
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = "ivWealth";
                                                                                                    }
                                                                                                } else {
                                                                                                    // An iv_room_bg of the wrong class never reaches
                                                                                                    // this branch; the cast throws first.
                                                                                                    missingId = "ivRoomBg";
                                                                                                }
                                                                                            } else {
                                                                                                missingId = "ivOnlineUser3";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "ivOnlineUser2";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "ivOnlineUser1";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "ivMore";
                                                                                }
                                                                            } else {
                                                                                missingId = "ivImageStart";
                                                                            }
                                                                        } else {
                                                                            missingId = "ivImageEnd";
                                                                        }
                                                                    } else {
                                                                        missingId = "ivBottomSet";
                                                                    }
                                                                } else {
                                                                    missingId = "ivBottomMic";
                                                                }
                                                            } else {
                                                                missingId = "ivBottomGift";
                                                            }
                                                        } else {
                                                            missingId = "iconMessageIv";
                                                        }
                                                    } else {
                                                        missingId = "iconEmojiIv";
                                                    }
                                                } else {
                                                    missingId = "flTopView";
                                                }
                                            } else {
                                                missingId = "diamondCountUser1";
                                            }
                                        } else {
                                            missingId = "csRoot";
                                        }
                                    } else {
                                        // clTop is reported only when every ID before it in
                                        // alphabetical order was found, including the
                                        // presence-only clPeopleEnter and clPeopleEnterRoot.
                                        missingId = "clTop";
                                    }
                                } else {
                                    missingId = "clPeopleEnterRoot";
                                }
                            } else {
                                missingId = "clPeopleEnter";
                            }
                        } else {
                            missingId = "clOnlineUser";
                        }
                    } else {
                        missingId = "clBottom";
                    }
                } else {
                    // A missing barrier is reported even though the binding keeps no reference to
                    // it.
                    missingId = "barrier";
                }
            } else {
                missingId = "bannerCloseIv";
            }
        } else {
            // Banner is the first check: a view that lacks every ID still reports only banner.
            missingId = "banner";
        }
        // The message uses the field name, not the resource name: a missing cl_people_enter_root
        // gives "Missing required view with ID: clPeopleEnterRoot". NullPointerException is
        // unchecked, so the compiler does not make callers of inflate or bind handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
