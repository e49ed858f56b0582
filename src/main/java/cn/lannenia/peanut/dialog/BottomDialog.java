/*
 * A bottom-anchored action sheet. Callers add text items and an optional cancel item through
 * chained calls, then show it. onCreate sets the layout, binds views, stretches the window across
 * the screen's width at the bottom, and builds one 50dp TextView row per item in the order added.
 * Tapping a row runs that item's own listener, then the shared actionListener with the row's
 * index, then dismisses. The cancel button runs actionListener.onCancel, then the cancel item's
 * listener, then dismisses.
 */
package cn.lannenia.peanut.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.DensityUtil;
import cn.lannenia.peanut.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {

    @BindView(R.id.ll_content)
    public LinearLayout mContent;
    @BindView(R.id.fl_top_container)
    public FrameLayout mFlTopContainer;
    @BindView(R.id.dialog_cancel)
    public TextView mTvCancel;

    /**
     * Optional; told of every row click by index, and of cancel.
     */
    public BottomDialogListener actionListener;
    /**
     * Read only in onCreate, so items added after the dialog is first created do not appear.
     */
    public List<BottomItem> items = new ArrayList<>();
    /**
     * For this item, the tag holds the Boolean that setCancelItem gets as finish, which decides
     * whether the cancel button is visible.
     */
    public BottomItem cancelItem = null;
    /**
     * When set before onCreate, replaces the contents of the top container.
     */
    public View topView;

    public BottomDialog(Context context) {
        super(context, R.style.Bit_Base_BottomDialog);
    }

    public BottomDialog addItem(String text, View.OnClickListener listener) {
        addItem(text, null, listener);
        return this;
    }

    public BottomDialog addItem(String text, Object tag, View.OnClickListener listener) {
        items.add(new BottomItem(text, listener, tag));
        return this;
    }

    /**
     * The finish flag is stored as the item's tag and later read to show or hide the cancel
     * button.
     */
    public BottomDialog setCancelItem(String text, boolean finish, View.OnClickListener listener) {
        cancelItem = new BottomItem(text, listener, finish);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_bottom_dialog_container_layout);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after ButterKnife.bind, because buildItems writes into the bound views.
        buildItems();
    }

    public final void buildItems() {
        // With no items, the dialog dismisses itself right after it is shown.
        if (items.size() == 0) {
            getWindow().getDecorView().post(this::dismiss);
            return;
        }
        if (cancelItem != null) {
            mTvCancel.setText(BottomItem.getText(cancelItem));
            // The tag is cast back to Boolean; a cancel item built here always holds the finish
            // flag, so the cast holds.
            mTvCancel.setVisibility((Boolean) BottomItem.getTag(cancelItem) ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < items.size(); i++) {
            BottomItem item = items.get(i);
            // The index passed is the item's position in items, so the first item added reports 0
            // to onItemClick.
            mContent.addView(createItemView(item, i), createItemLayoutParams());
        }
        if (topView != null) {
            mFlTopContainer.removeAllViews();
            mFlTopContainer.addView(topView);
        }
    }

    public final TextView createItemView(BottomItem item, int index) {
        TextView itemView = new TextView(getContext());
        itemView.setTypeface(Typeface.DEFAULT_BOLD);
        itemView.setText(BottomItem.getText(item));
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundResource(R.drawable.selector_bottom_popup);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        itemView.setTextColor(ContextCompat.getColor(getContext(), R.color.b_9));
        // The item's tag is copied onto the clicked view before any listener runs, so listeners
        // can read it through view.getTag().
        itemView.setOnClickListener(view -> {
            view.setTag(BottomItem.getTag(item));
            if (BottomItem.getListener(item) != null) {
                BottomItem.getListener(item).onClick(view);
            }
            if (actionListener != null) {
                actionListener.onItemClick(index, view);
            }
            dismiss();
        });
        return itemView;
    }

    public final ViewGroup.LayoutParams createItemLayoutParams() {
        // Rows fill the width at a fixed height of 50dp.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 50));
    }

    @OnClick(R.id.dialog_cancel)
    public void cancelClick(View v) {
        if (actionListener != null) {
            actionListener.onCancel();
        }
        if (cancelItem != null && BottomItem.getListener(cancelItem) != null) {
            BottomItem.getListener(cancelItem).onClick(v);
        }
        dismiss();
    }

    public interface BottomDialogListener {
        void onItemClick(int index, View v);

        void onCancel();
    }

    /**
     * Holds a row's text, click listener and extra data. For the cancel item, that extra data is
     * the visibility flag.
     */
    public static class BottomItem {
        public View.OnClickListener listener;
        public String text;
        public Object tag;

        public BottomItem(String text, View.OnClickListener listener, Object tag) {
            this.text = text;
            this.listener = listener;
            this.tag = tag;
        }

        public static View.OnClickListener getListener(BottomItem item) {
            return item.listener;
        }

        public static String getText(BottomItem item) {
            return item.text;
        }

        public static Object getTag(BottomItem item) {
            return item.tag;
        }
    }
}
