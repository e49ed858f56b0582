/*
 * Inflates or wraps the room editing screen and exposes its root and twenty-one other members
 * through public final fields. Both inflate overloads end in bind, which looks up twenty-five IDs
 * one after another in a fixed order and wraps the included title bar through TitleBarHolder.bind
 * part way through. The root is cast to ConstraintLayout when the holder is built. The first
 * absent ID stops the chain and becomes the text of a NullPointerException, so a layout change
 * that drops or renames any listed ID fails at bind time rather than when the view is first used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.titlebar.TitleBarHolder;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.SecurityCodeView;

public final class RoomEditBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Taken from ID etRoomAnnouncement. Field names here often move the ID's type prefix to a
     * suffix, so search the layout by the ID used in bind, not by the field name.
     */
    public final EditText announcementEt;

    /**
     * Taken from ID etRoomName.
     */
    public final EditText roomNameEt;

    /**
     * Taken from ID etRoomPassword, which must be a SecurityCodeView rather than an EditText; any
     * other type at that ID makes the assignment in bind throw ClassCastException.
     */
    public final SecurityCodeView roomPasswordView;

    /**
     * Taken from ID etRoomTopic.
     */
    public final EditText roomTopicEt;

    public final ImageView iconAddIv;

    /**
     * Not a view but the result of TitleBarHolder.bind applied to the view with ID
     * includeTitleBar.
     */
    public final TitleBarHolder titleBar;

    /**
     * Taken from ID ivRoomPic. This is a different view from vRoomPic, which is looked up last.
     */
    public final ImageView roomPicIv;

    public final LoadingView loadingView;

    public final TextView roomTopicTv;

    /**
     * Taken from ID roomTypeRg; bind also requires the fiveTypeRb and nineTypeRb buttons to exist
     * before it reaches this group.
     */
    public final RadioGroup roomTypeRg;

    public final RecyclerView roomBgRv;

    public final RecyclerView roomModeRv;

    public final RecyclerView roomTypeRv;

    public final SwitchCompat switcher;

    /**
     * Looked up by ID tvRoomBg, so despite the prefix that ID must name a RelativeLayout in the
     * layout, and the exception text for it says tvRoomBg.
     */
    public final RelativeLayout vRoomBg;

    public final TextView tvRoomBgHistory;

    public final TextView tvRoomMode;

    public final TextView tvRoomOpen;

    public final TextView tvRoomTips;

    /**
     * Taken from ID tvRoomType; it is separate from the RecyclerView roomTypeRv, which comes from
     * rvRoomType.
     */
    public final TextView tvRoomType;

    /**
     * Taken from ID vRoomPic, the final lookup in bind.
     */
    public final ImageView vRoomPic;

    /**
     * Parameters follow the lookup order in bind, not the field order, and several share a type,
     * so swapping two of them would still compile but bind the wrong views.
     */
    public RoomEditBinding(ConstraintLayout rootLayout, EditText announcementEt, EditText roomNameEt,
            SecurityCodeView roomPasswordView, EditText roomTopicEt, RadioButton fiveTypeRb,
            ImageView iconAddIv, TitleBarHolder titleBar, ImageView roomPicIv, LoadingView loadingView,
            RadioButton nineTypeRb, TextView roomTopicTv, RadioGroup roomTypeRg, RecyclerView roomBgRv,
            RecyclerView roomModeRv, RecyclerView roomTypeRv, NestedScrollView scroll, SwitchCompat switcher,
            RelativeLayout vRoomBg, TextView tvRoomBgHistory, TextView tvRoomMode, TextView tvRoomNameTip,
            TextView tvRoomOpen, TextView tvRoomTips, TextView tvRoomType, ImageView vRoomPic) {
        this.rootLayout = rootLayout;
        this.announcementEt = announcementEt;
        this.roomNameEt = roomNameEt;
        this.roomPasswordView = roomPasswordView;
        this.roomTopicEt = roomTopicEt;
        this.iconAddIv = iconAddIv;
        this.titleBar = titleBar;
        this.roomPicIv = roomPicIv;
        this.loadingView = loadingView;
        this.roomTopicTv = roomTopicTv;
        this.roomTypeRg = roomTypeRg;
        this.roomBgRv = roomBgRv;
        this.roomModeRv = roomModeRv;
        this.roomTypeRv = roomTypeRv;
        this.switcher = switcher;
        this.vRoomBg = vRoomBg;
        this.tvRoomBgHistory = tvRoomBgHistory;
        this.tvRoomMode = tvRoomMode;
        this.tvRoomOpen = tvRoomOpen;
        this.tvRoomTips = tvRoomTips;
        this.tvRoomType = tvRoomType;
        this.vRoomPic = vRoomPic;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RoomEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent only supplies layout params and the inflated root itself is
        // returned; it is added by hand afterwards, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.room_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomEditBinding bind(@NonNull View rootView) {
        // Assigned in exactly one else branch, the one for the first ID whose lookup returned
        // null.
        String missingId;
        // The nesting order fixes which ID is reported: with etRoomName and scroll both absent,
        // etRoomName is named, because its check comes earlier and the later lookups never run.
        EditText etRoomAnnouncement = rootView.findViewById(R.id.etRoomAnnouncement);
        if (etRoomAnnouncement != null) {
            EditText etRoomName = rootView.findViewById(R.id.etRoomName);
            if (etRoomName != null) {
                SecurityCodeView etRoomPassword = rootView.findViewById(R.id.etRoomPassword);
                if (etRoomPassword != null) {
                    EditText etRoomTopic = rootView.findViewById(R.id.etRoomTopic);
                    if (etRoomTopic != null) {
                        // This button and nineTypeRb must exist for bind to succeed, as must
                        // scroll and tvRoomNameTip.
                        RadioButton fiveTypeRb = rootView.findViewById(R.id.fiveTypeRb);
                        if (fiveTypeRb != null) {
                            ImageView iconAddIv = rootView.findViewById(R.id.iconAddIv);
                            if (iconAddIv != null) {
                                // Looked up as a plain View so it can be handed to
                                // TitleBarHolder.bind; only its presence is checked here.
                                View includeTitleBar = rootView.findViewById(R.id.includeTitleBar);
                                if (includeTitleBar != null) {
                                    // Runs before the remaining lookups, so anything thrown inside
                                    // TitleBarHolder.bind surfaces ahead of a missing ivRoomPic or
                                    // any later ID.
                                    TitleBarHolder titleBar = TitleBarHolder.bind(includeTitleBar);
                                    ImageView ivRoomPic = rootView.findViewById(R.id.ivRoomPic);
                                    if (ivRoomPic != null) {
                                        LoadingView loadingView = rootView.findViewById(R.id.loadingView);
                                        if (loadingView != null) {
                                            RadioButton nineTypeRb = rootView.findViewById(R.id.nineTypeRb);
                                            if (nineTypeRb != null) {
                                                TextView roomTopicTv = rootView.findViewById(R.id.roomTopicTv);
                                                if (roomTopicTv != null) {
                                                    RadioGroup roomTypeRg = rootView.findViewById(R.id.roomTypeRg);
                                                    if (roomTypeRg != null) {
                                                        RecyclerView rvRoomBg = rootView.findViewById(R.id.rvRoomBg);
                                                        if (rvRoomBg != null) {
                                                            RecyclerView rvRoomMode = rootView.findViewById(R.id.rvRoomMode);
                                                            if (rvRoomMode != null) {
                                                                RecyclerView rvRoomType = rootView.findViewById(R.id.rvRoomType);
                                                                if (rvRoomType != null) {
                                                                    // The NestedScrollView is required here like every
                                                                    // other ID in the chain.
                                                                    NestedScrollView scroll = rootView.findViewById(R.id.scroll);
                                                                    if (scroll != null) {
                                                                        SwitchCompat switcher = rootView.findViewById(R.id.switcher);
                                                                        if (switcher != null) {
                                                                            // The local is named vRoomBg but the resource ID is
                                                                            // tvRoomBg; keep the two apart when renaming.
                                                                            RelativeLayout vRoomBg = rootView.findViewById(R.id.tvRoomBg);
                                                                            if (vRoomBg != null) {
                                                                                TextView tvRoomBgHistory = rootView.findViewById(R.id.tvRoomBgHistory);
                                                                                if (tvRoomBgHistory != null) {
                                                                                    TextView tvRoomMode = rootView.findViewById(R.id.tvRoomMode);
                                                                                    if (tvRoomMode != null) {
                                                                                        TextView tvRoomNameTip = rootView.findViewById(R.id.tvRoomNameTip);
                                                                                        if (tvRoomNameTip != null) {
                                                                                            TextView tvRoomOpen = rootView.findViewById(R.id.tvRoomOpen);
                                                                                            if (tvRoomOpen != null) {
                                                                                                TextView tvRoomTips = rootView.findViewById(R.id.tvRoomTips);
                                                                                                if (tvRoomTips != null) {
                                                                                                    TextView tvRoomType = rootView.findViewById(R.id.tvRoomType);
                                                                                                    if (tvRoomType != null) {
                                                                                                        ImageView vRoomPic = rootView.findViewById(R.id.vRoomPic);
                                                                                                        if (vRoomPic != null) {
                                                                                                            // Arguments are passed in constructor parameter
                                                                                                            // order. Adding a view means changing this call, the
                                                                                                            // constructor, one more nesting level and its
                                                                                                            // matching else branch together.
                                                                                                            return new RoomEditBinding((ConstraintLayout) rootView, etRoomAnnouncement, etRoomName, etRoomPassword, etRoomTopic, fiveTypeRb, iconAddIv, titleBar, ivRoomPic, loadingView, nineTypeRb, roomTopicTv, roomTypeRg, rvRoomBg, rvRoomMode, rvRoomType, scroll, switcher, vRoomBg, tvRoomBgHistory, tvRoomMode, tvRoomNameTip, tvRoomOpen, tvRoomTips, tvRoomType, vRoomPic);
                                                                                                        }
                                                                                                        missingId = "vRoomPic";
                                                                                                    } else {
                                                                                                        missingId = "tvRoomType";
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = "tvRoomTips";
                                                                                                }
                                                                                            } else {
                                                                                                missingId = "tvRoomOpen";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "tvRoomNameTip";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "tvRoomMode";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "tvRoomBgHistory";
                                                                                }
                                                                            } else {
                                                                                // Names the resource ID tvRoomBg, not the field
                                                                                // vRoomBg.
                                                                                missingId = "tvRoomBg";
                                                                            }
                                                                        } else {
                                                                            missingId = "switcher";
                                                                        }
                                                                    } else {
                                                                        missingId = "scroll";
                                                                    }
                                                                } else {
                                                                    missingId = "rvRoomType";
                                                                }
                                                            } else {
                                                                missingId = "rvRoomMode";
                                                            }
                                                        } else {
                                                            missingId = "rvRoomBg";
                                                        }
                                                    } else {
                                                        missingId = "roomTypeRg";
                                                    }
                                                } else {
                                                    missingId = "roomTopicTv";
                                                }
                                            } else {
                                                missingId = "nineTypeRb";
                                            }
                                        } else {
                                            missingId = "loadingView";
                                        }
                                    } else {
                                        missingId = "ivRoomPic";
                                    }
                                } else {
                                    // Reached when the included title bar is absent, before
                                    // TitleBarHolder.bind is called.
                                    missingId = "includeTitleBar";
                                }
                            } else {
                                missingId = "iconAddIv";
                            }
                        } else {
                            missingId = "fiveTypeRb";
                        }
                    } else {
                        missingId = "etRoomTopic";
                    }
                } else {
                    missingId = "etRoomPassword";
                }
            } else {
                missingId = "etRoomName";
            }
        } else {
            // The outermost else: reached when the very first lookup fails, so no other view is
            // examined.
            missingId = "etRoomAnnouncement";
        }
        // The message is a fixed prefix plus the ID; for example, a missing switcher gives
        // "Missing required view with ID: switcher".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
