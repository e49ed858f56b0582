/*
 * Binds the user_info layout, a ConstraintLayout root whose children include avatar images,
 * nickname, birthday and sex sections, a nickname EditText, frames under boy_fl and girl_fl, an
 * included title bar, a loading view and several texts. inflate builds the tree from
 * R.layout.user_info and passes it to bind. bind resolves seventeen children by ID, passes the
 * included title bar to TitleBarHolder.bind, and constructs the binding once every lookup has
 * succeeded. The root is exposed as the final rootView field and through both getRoot and
 * getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.titlebar.TitleBarHolder;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;

public final class UserInfoBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public UserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIconIv,
            @NonNull FrameLayout boyFl, @NonNull ImageView changeIv,
            @NonNull ConstraintLayout csBirthday, @NonNull ConstraintLayout csNick,
            @NonNull LinearLayout csSex, @NonNull EditText etNickName,
            @NonNull FrameLayout girlFl, @NonNull TitleBarHolder titleBar,
            @NonNull RoundedImageView ivAvatar, @NonNull LoadingView loadingView,
            @NonNull TextView randomAvatarTv, @NonNull TextView tvBirthday,
            @NonNull TextView tvBirthdayTitle, @NonNull TextView tvNext,
            @NonNull TextView tvNickTitle, @NonNull View viewLine) {
        this.rootView = rootView;
    }

    /** The root view, as getRootView. */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; the parent only supplies layout params, and addView attaches
        // the root when attachToParent is true, before bind runs.
        View root = inflater.inflate(R.layout.user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seventeen lookups run in the order shown and stop at the first null: if et_nick_name and
     * tv_next are both absent, the message ends in etNickName. A view of a different class at any
     * of these IDs throws ClassCastException at its assignment instead.
     */
    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.add_icon_iv;
            missingId = "addIconIv";
            ImageView addIconIv = rootView.findViewById(id);
            if (addIconIv == null) {
                break missingId;
            }

            id = R.id.boy_fl;
            missingId = "boyFl";
            FrameLayout boyFl = rootView.findViewById(id);
            if (boyFl == null) {
                break missingId;
            }

            id = R.id.change_iv;
            missingId = "changeIv";
            ImageView changeIv = rootView.findViewById(id);
            if (changeIv == null) {
                break missingId;
            }

            id = R.id.cs_birthday;
            missingId = "csBirthday";
            ConstraintLayout csBirthday = rootView.findViewById(id);
            if (csBirthday == null) {
                break missingId;
            }

            id = R.id.cs_nick;
            missingId = "csNick";
            ConstraintLayout csNick = rootView.findViewById(id);
            if (csNick == null) {
                break missingId;
            }

            id = R.id.cs_sex;
            missingId = "csSex";
            LinearLayout csSex = rootView.findViewById(id);
            if (csSex == null) {
                break missingId;
            }

            id = R.id.et_nick_name;
            missingId = "etNickName";
            EditText etNickName = rootView.findViewById(id);
            if (etNickName == null) {
                break missingId;
            }

            id = R.id.girl_fl;
            missingId = "girlFl";
            FrameLayout girlFl = rootView.findViewById(id);
            if (girlFl == null) {
                break missingId;
            }

            id = R.id.include_title_bar;
            missingId = "includeTitleBar";
            // The included title bar is fetched as a plain View first, so its absence is reported
            // like any other child before it is handed on.
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // Runs only after the null check, so TitleBarHolder.bind always receives a non-null
            // view; anything it throws propagates out of this bind.
            TitleBarHolder titleBar = TitleBarHolder.bind(includeTitleBar);

            id = R.id.iv_avatar;
            missingId = "ivAvatar";
            RoundedImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The same ID is used in the create_live layout, but lookups search only under
            // rootView, so each binding finds its own view.
            id = R.id.loading_view;
            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.random_avatar_tv;
            missingId = "randomAvatarTv";
            TextView randomAvatarTv = rootView.findViewById(id);
            if (randomAvatarTv == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            missingId = "tvBirthday";
            TextView tvBirthday = rootView.findViewById(id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_birthday_title;
            missingId = "tvBirthdayTitle";
            TextView tvBirthdayTitle = rootView.findViewById(id);
            if (tvBirthdayTitle == null) {
                break missingId;
            }

            id = R.id.tv_next;
            missingId = "tvNext";
            TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_nick_title;
            missingId = "tvNickTitle";
            TextView tvNickTitle = rootView.findViewById(id);
            if (tvNickTitle == null) {
                break missingId;
            }

            // Typed as a plain View, so any view class at view_line passes.
            id = R.id.view_line;
            missingId = "viewLine";
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // Every lookup succeeded, yet the root cast still throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new UserInfoBinding((ConstraintLayout) rootView, addIconIv, boyFl, changeIv,
                    csBirthday, csNick, csSex, etNickName, girlFl, titleBar, ivAvatar, loadingView,
                    randomAvatarTv, tvBirthday, tvBirthdayTitle, tvNext, tvNickTitle, viewLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
