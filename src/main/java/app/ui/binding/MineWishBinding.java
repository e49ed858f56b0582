/*
 * Wraps the mine_wish layout, which holds a wish list, an on/off switch, and value, hint and save
 * texts. The inflate methods create the view tree and pass its root to bind. bind confirms ten
 * required children in order, and the constructor stores the root, list, switch, value text and
 * save text as final fields for callers to populate and listen to.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MineWishBinding {
    public final RecyclerView wishList;
    public final SwitchCompat wishSwitch;
    public final TextView valueText;
    public final TextView saveText;
    public final ConstraintLayout root;

    /**
     * Shortcut for inflating with no parent and no attaching, so the addView branch below is
     * skipped.
     */
    public static MineWishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating detached lets the parent supply layout params without adding the view; it is added
     * explicitly only when z is true, which requires a non-null parent.
     */
    public static MineWishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.mine_wish, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups are nested, so only the first absent ID in this order is reported. For example, if
     * sc_wish_switch and tv_mine_wish_save are both missing, the message names scWishSwitch.
     */
    public static MineWishBinding bind(View view) {
        String str;
        TextView textView = (TextView) view.findViewById(R.id.mine_wish_title);
        if (textView == null) {
            str = "mineWishTitle";
        } else {
            // These two lookups are typed as plain View, so any view class satisfies them and only
            // their presence is checked.
            View findViewById = view.findViewById(R.id.mine_wish_view);
            if (findViewById == null) {
                str = "mineWishView";
            } else {
                View findViewById2 = view.findViewById(R.id.mine_wish_view2);
                if (findViewById2 == null) {
                    str = "mineWishView2";
                } else {
                    // A view of the wrong class under one of these IDs throws ClassCastException
                    // at the cast rather than reaching the null check.
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_mine_wish_list);
                    if (recyclerView == null) {
                        str = "rvMineWishList";
                    } else {
                        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.sc_wish_switch);
                        if (switchCompat == null) {
                            str = "scWishSwitch";
                        } else {
                            TextView textView2 = (TextView) view.findViewById(R.id.tv_mine_wish_list_value);
                            if (textView2 == null) {
                                str = "tvMineWishListValue";
                            } else {
                                TextView textView3 = (TextView) view.findViewById(R.id.tv_mine_wish_list_value_hint1);
                                if (textView3 == null) {
                                    str = "tvMineWishListValueHint1";
                                } else {
                                    TextView textView4 = (TextView) view.findViewById(R.id.tv_mine_wish_list_value_hint2);
                                    if (textView4 == null) {
                                        str = "tvMineWishListValueHint2";
                                    } else {
                                        TextView textView5 = (TextView) view.findViewById(R.id.tv_mine_wish_save);
                                        if (textView5 == null) {
                                            str = "tvMineWishSave";
                                        } else {
                                            TextView textView6 = (TextView) view.findViewById(R.id.tv_select_wish_list);
                                            if (textView6 != null) {
                                                // The root must be a ConstraintLayout for this cast
                                                // to succeed. The six TextView arguments are
                                                // positional, so reordering them would still compile
                                                // but point valueText or saveText at the wrong view.
                                                return new MineWishBinding((ConstraintLayout) view, textView, findViewById, findViewById2, recyclerView, switchCompat, textView2, textView3, textView4, textView5, textView6);
                                            }
                                            str = "tvSelectWishList";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed branch; str holds the name set by whichever check failed.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public MineWishBinding(ConstraintLayout root, TextView mineWishTitle, View mineWishView, View mineWishView2, RecyclerView wishList, SwitchCompat wishSwitch, TextView valueText, TextView valueHint1, TextView valueHint2, TextView saveText, TextView selectWishList) {
        this.root = root;
        this.wishList = wishList;
        this.wishSwitch = wishSwitch;
        this.valueText = valueText;
        this.saveText = saveText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
