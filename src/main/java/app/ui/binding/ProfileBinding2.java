/*
 * Maps the profile2 layout onto typed fields so callers can reach its avatar, banner, follow and
 * chat containers, the two walls, the live stub and many text views directly. inflate creates the
 * tree from R.layout.profile2 and passes its root to bind, which checks thirty-two views in a
 * fixed order, wraps the title bar view in a TitleBarHolder, and throws a NullPointerException
 * naming the first one absent. The constructor exposes twenty-four of those views as fields, but
 * all thirty-two must exist in the layout for bind to succeed, and the root must be a FrameLayout.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.titlebar.TitleBarHolder;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.AvatarView;

import com.lihang.ShadowLayout;

public final class ProfileBinding2 {
    /**
     * The inflated root itself, cast by bind to FrameLayout; getRootView returns this same object.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Bound from R.id.avatar_iv; the layout entry must be an AvatarView, since the lookup result
     * is cast to that type and a mismatch throws ClassCastException inside bind.
     */
    @NonNull
    public final AvatarView avatarIv;

    /**
     * Banner with ID banner.
     */
    @NonNull
    public final Banner banner;

    /**
     * ConstraintLayout with ID bottom_cs.
     */
    @NonNull
    public final ConstraintLayout bottomCs;

    /**
     * FrameLayout with ID chat_fl; the ShadowLayout with ID sl_chat is a separate lookup that bind
     * also requires.
     */
    @NonNull
    public final FrameLayout chatFl;

    /**
     * FrameLayout with ID follow_fl, distinct from the follow_tv text and from the sl_follow
     * ShadowLayout that bind also requires.
     */
    @NonNull
    public final FrameLayout followFl;

    /**
     * Text view with ID follow_tv.
     */
    @NonNull
    public final TextView followTv;

    /**
     * Space with ID guide_space; bind also requires a second Space with ID space_guide, so the two
     * IDs must not be confused when editing the layout.
     */
    @NonNull
    public final Space guideSpace;

    /**
     * Text view with ID indicator_tv.
     */
    @NonNull
    public final TextView indicatorTv;

    /**
     * LinearLayoutCompat with ID info_ll.
     */
    @NonNull
    public final LinearLayoutCompat infoLl;

    /**
     * The ViewStub with ID live_view_stub; a ViewStub removes itself from its parent when
     * inflated, so this field refers to the stub, not to the view it produces.
     */
    @NonNull
    public final ViewStub liveViewStub;

    /**
     * Text view with ID nick_tv.
     */
    @NonNull
    public final TextView nickTv;

    /**
     * RecyclerView with ID rv_contract_wall; nothing here sets its adapter or layout manager, so
     * that is left to callers.
     */
    @NonNull
    public final RecyclerView rvContractWall;

    /**
     * RecyclerView with ID rv_gift_wall; like the contract wall, it gets no adapter or layout
     * manager here.
     */
    @NonNull
    public final RecyclerView rvGiftWall;

    /**
     * LinearLayoutCompat with ID tags_view.
     */
    @NonNull
    public final LinearLayoutCompat tagsView;

    /**
     * Holder built by TitleBarHolder.bind from the view with ID title_bar; it is the only field
     * that does not hold a view directly.
     */
    @NonNull
    public final TitleBarHolder titleBar;

    /**
     * Text view with ID tv_contract_game.
     */
    @NonNull
    public final TextView tvContractGame;

    /**
     * Text view with ID tv_contract_wall, separate from the RecyclerView rv_contract_wall.
     */
    @NonNull
    public final TextView tvContractWall;

    /**
     * Text view with ID tv_contract_wall_detail.
     */
    @NonNull
    public final TextView tvContractWallDetail;

    /**
     * Text view with ID tv_gift_wall, separate from the RecyclerView rv_gift_wall.
     */
    @NonNull
    public final TextView tvGiftWall;

    /**
     * Text view with ID tv_gift_wall_count.
     */
    @NonNull
    public final TextView tvGiftWallCount;

    /**
     * Text view with ID tv_my_user_info.
     */
    @NonNull
    public final TextView tvMyUserInfo;

    /**
     * Text view with ID tv_signature.
     */
    @NonNull
    public final TextView tvSignature;

    /**
     * Text view with ID user_info_game_desc_txt; the avatar, container and name views of the same
     * block are also required by bind but have no field.
     */
    @NonNull
    public final TextView userInfoGameDescTxt;

    /**
     * Text view with ID user_info_game_score_txt, the last view bind checks.
     */
    @NonNull
    public final TextView userInfoGameScoreTxt;

    /**
     * Receives all thirty-two views bind found, in bind's lookup order after the root, and assigns
     * twenty-four of them to fields. Calling it directly bypasses bind's presence checks, so
     * keeping every argument non-null is then the caller's duty.
     */
    public ProfileBinding2(@NonNull FrameLayout rootView, @NonNull ImageView avatarBgIv,
            @NonNull AvatarView avatarIv, @NonNull Banner banner,
            @NonNull ConstraintLayout bottomCs, @NonNull FrameLayout chatFl,
            @NonNull ConstraintLayout csInfo, @NonNull FrameLayout followFl,
            @NonNull TextView followTv, @NonNull Space guideSpace,
            @NonNull TextView indicatorTv, @NonNull LinearLayoutCompat infoLl,
            @NonNull ViewStub liveViewStub, @NonNull TextView nickTv,
            @NonNull RecyclerView rvContractWall, @NonNull RecyclerView rvGiftWall,
            @NonNull ShadowLayout slChat, @NonNull ShadowLayout slFollow,
            @NonNull Space spaceGuide, @NonNull LinearLayoutCompat tagsView,
            @NonNull TitleBarHolder titleBar, @NonNull TextView tvContractGame,
            @NonNull TextView tvContractWall, @NonNull TextView tvContractWallDetail,
            @NonNull TextView tvGiftWall, @NonNull TextView tvGiftWallCount,
            @NonNull TextView tvMyUserInfo, @NonNull TextView tvSignature,
            @NonNull RoundedImageView userInfoGameAvatar, @NonNull ConstraintLayout userInfoGameCl,
            @NonNull TextView userInfoGameDescTxt, @NonNull TextView userInfoGameNameTxt,
            @NonNull TextView userInfoGameScoreTxt) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.banner = banner;
        this.bottomCs = bottomCs;
        this.chatFl = chatFl;
        this.followFl = followFl;
        this.followTv = followTv;
        this.guideSpace = guideSpace;
        this.indicatorTv = indicatorTv;
        this.infoLl = infoLl;
        this.liveViewStub = liveViewStub;
        this.nickTv = nickTv;
        this.rvContractWall = rvContractWall;
        this.rvGiftWall = rvGiftWall;
        this.tagsView = tagsView;
        this.titleBar = titleBar;
        this.tvContractGame = tvContractGame;
        this.tvContractWall = tvContractWall;
        this.tvContractWallDetail = tvContractWallDetail;
        this.tvGiftWall = tvGiftWall;
        this.tvGiftWallCount = tvGiftWallCount;
        this.tvMyUserInfo = tvMyUserInfo;
        this.tvSignature = tvSignature;
        this.userInfoGameDescTxt = userInfoGameDescTxt;
        this.userInfoGameScoreTxt = userInfoGameScoreTxt;
    }

    /**
     * Returns the FrameLayout that bind received, which is the object inflate produced.
     */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater only for layout parameters and never attaches there;
     * attaching happens afterwards through addView, so with attachToParent true a null parent
     * throws NullPointerException before bind runs.
     */
    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs thirty-two lookups, each guarded by a null check that stops the walk. Since missingId
     * is updated before each lookup, the message names the first absent view: if every view
     * through tags_view is present but title_bar is missing, the message ends in titleBar. The
     * root is cast to FrameLayout only after every lookup succeeds.
     */
    @NonNull
    public static ProfileBinding2 bind(@NonNull View rootView) {
        // Name of the view looked up last; reported when that view is missing.
        String missingId;
        // avatar_bg_iv is the first view checked, so bind fails here when it is absent even though
        // no field exposes it.
        missingId = "avatarBgIv";
        ImageView avatarBgIv = rootView.findViewById(R.id.avatar_bg_iv);
        if (avatarBgIv != null) {
            missingId = "avatarIv";
            AvatarView avatarIv = rootView.findViewById(R.id.avatar_iv);
            if (avatarIv != null) {
                missingId = "banner";
                Banner banner = rootView.findViewById(R.id.banner);
                if (banner != null) {
                    missingId = "bottomCs";
                    ConstraintLayout bottomCs = rootView.findViewById(R.id.bottom_cs);
                    if (bottomCs != null) {
                        missingId = "chatFl";
                        FrameLayout chatFl = rootView.findViewById(R.id.chat_fl);
                        if (chatFl != null) {
                            missingId = "csInfo";
                            ConstraintLayout csInfo = rootView.findViewById(R.id.cs_info);
                            if (csInfo != null) {
                                missingId = "followFl";
                                FrameLayout followFl = rootView.findViewById(R.id.follow_fl);
                                if (followFl != null) {
                                    missingId = "followTv";
                                    TextView followTv = rootView.findViewById(R.id.follow_tv);
                                    if (followTv != null) {
                                        missingId = "guideSpace";
                                        // guide_space and, further down, space_guide are two
                                        // separate IDs, and both must be present.
                                        Space guideSpace = rootView.findViewById(R.id.guide_space);
                                        if (guideSpace != null) {
                                            missingId = "indicatorTv";
                                            TextView indicatorTv = rootView.findViewById(R.id.indicator_tv);
                                            if (indicatorTv != null) {
                                                missingId = "infoLl";
                                                LinearLayoutCompat infoLl = rootView.findViewById(R.id.info_ll);
                                                if (infoLl != null) {
                                                    missingId = "liveViewStub";
                                                    // The stub can be found only while it is still in
                                                    // the tree, since an inflated ViewStub removes
                                                    // itself from its parent.
                                                    ViewStub liveViewStub = rootView.findViewById(R.id.live_view_stub);
                                                    if (liveViewStub != null) {
                                                        missingId = "nickTv";
                                                        TextView nickTv = rootView.findViewById(R.id.nick_tv);
                                                        if (nickTv != null) {
                                                            missingId = "rvContractWall";
                                                            RecyclerView rvContractWall = rootView.findViewById(R.id.rv_contract_wall);
                                                            if (rvContractWall != null) {
                                                                missingId = "rvGiftWall";
                                                                RecyclerView rvGiftWall = rootView.findViewById(R.id.rv_gift_wall);
                                                                if (rvGiftWall != null) {
                                                                    missingId = "slChat";
                                                                    ShadowLayout slChat = rootView.findViewById(R.id.sl_chat);
                                                                    if (slChat != null) {
                                                                        missingId = "slFollow";
                                                                        ShadowLayout slFollow = rootView.findViewById(R.id.sl_follow);
                                                                        if (slFollow != null) {
                                                                            missingId = "spaceGuide";
                                                                            Space spaceGuide = rootView.findViewById(R.id.space_guide);
                                                                            if (spaceGuide != null) {
                                                                                missingId = "tagsView";
                                                                                LinearLayoutCompat tagsView = rootView.findViewById(R.id.tags_view);
                                                                                if (tagsView != null) {
                                                                                    missingId = "titleBar";
                                                                                    // Fetched as a plain View because the field keeps a
                                                                                    // TitleBarHolder; the holder is built only after the
                                                                                    // null check, so TitleBarHolder.bind never receives
                                                                                    // null from here.
                                                                                    View titleBarView = rootView.findViewById(R.id.title_bar);
                                                                                    if (titleBarView != null) {
                                                                                        TitleBarHolder titleBar = TitleBarHolder.bind(titleBarView);
                                                                                        missingId = "tvContractGame";
                                                                                        TextView tvContractGame = rootView.findViewById(R.id.tv_contract_game);
                                                                                        if (tvContractGame != null) {
                                                                                            missingId = "tvContractWall";
                                                                                            TextView tvContractWall = rootView.findViewById(R.id.tv_contract_wall);
                                                                                            if (tvContractWall != null) {
                                                                                                missingId = "tvContractWallDetail";
                                                                                                TextView tvContractWallDetail = rootView.findViewById(R.id.tv_contract_wall_detail);
                                                                                                if (tvContractWallDetail != null) {
                                                                                                    missingId = "tvGiftWall";
                                                                                                    TextView tvGiftWall = rootView.findViewById(R.id.tv_gift_wall);
                                                                                                    if (tvGiftWall != null) {
                                                                                                        missingId = "tvGiftWallCount";
                                                                                                        TextView tvGiftWallCount = rootView.findViewById(R.id.tv_gift_wall_count);
                                                                                                        if (tvGiftWallCount != null) {
                                                                                                            missingId = "tvMyUserInfo";
                                                                                                            TextView tvMyUserInfo = rootView.findViewById(R.id.tv_my_user_info);
                                                                                                            if (tvMyUserInfo != null) {
                                                                                                                missingId = "tvSignature";
                                                                                                                TextView tvSignature = rootView.findViewById(R.id.tv_signature);
                                                                                                                if (tvSignature != null) {
                                                                                                                    missingId = "userInfoGameAvatar";
                                                                                                                    RoundedImageView userInfoGameAvatar = rootView.findViewById(R.id.user_info_game_avatar);
                                                                                                                    if (userInfoGameAvatar != null) {
                                                                                                                        missingId = "userInfoGameCl";
                                                                                                                        ConstraintLayout userInfoGameCl = rootView.findViewById(R.id.user_info_game_cl);
                                                                                                                        if (userInfoGameCl != null) {
                                                                                                                            missingId = "userInfoGameDescTxt";
                                                                                                                            TextView userInfoGameDescTxt = rootView.findViewById(R.id.user_info_game_desc_txt);
                                                                                                                            if (userInfoGameDescTxt != null) {
                                                                                                                                missingId = "userInfoGameNameTxt";
                                                                                                                                TextView userInfoGameNameTxt = rootView.findViewById(R.id.user_info_game_name_txt);
                                                                                                                                if (userInfoGameNameTxt != null) {
                                                                                                                                    missingId = "userInfoGameScoreTxt";
                                                                                                                                    TextView userInfoGameScoreTxt = rootView.findViewById(R.id.user_info_game_score_txt);
                                                                                                                                    if (userInfoGameScoreTxt != null) {
                                                                                                                                        // Arguments follow the constructor's order exactly;
                                                                                                                                        // adding a view means a lookup above and a parameter
                                                                                                                                        // in the matching position, and, if it should be
                                                                                                                                        // exposed, a field as well.
                                                                                                                                        return new ProfileBinding2((FrameLayout) rootView, avatarBgIv, avatarIv, banner, bottomCs, chatFl, csInfo, followFl, followTv, guideSpace, indicatorTv, infoLl, liveViewStub, nickTv, rvContractWall, rvGiftWall, slChat, slFollow, spaceGuide, tagsView, titleBar, tvContractGame, tvContractWall, tvContractWallDetail, tvGiftWall, tvGiftWallCount, tvMyUserInfo, tvSignature, userInfoGameAvatar, userInfoGameCl, userInfoGameDescTxt, userInfoGameNameTxt, userInfoGameScoreTxt);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message appends the missingId name, not
        // the resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
