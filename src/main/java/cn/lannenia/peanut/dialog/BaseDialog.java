/*
 * Base for popup dialogs built on ScreenDialog. A subclass supplies optional header and body
 * layouts, a result and listener wiring, and callers set text, buttons and cancel behaviour
 * through chained setters before showing. The constructor sets default title and message styles
 * and calls initContent. Later, onCreate inflates the shared container, fills the header and body
 * containers, binds views with ButterKnife, and applies the stored styles and flags. Clicks on
 * close, confirm and cancel go through click, which dismisses the dialog and reports to the
 * DialogListener. The setters only store values, so a change made after onCreate is not shown
 * unless it is applied again.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.DensityUtil;
import app.dialog.ScreenDialog;
import app.dialog.DialogListener;
import app.dialog.PopupData;
import cn.lannenia.peanut.R;

public abstract class BaseDialog extends ScreenDialog implements PopupData {

    public CharSequence cancelText, confirmText;
    /**
     * Both buttons start visible. dismissOnClick makes confirm and cancel close the dialog before
     * the listener is told.
     */
    public boolean showCancel = true, showConfirm = true, dismissOnClick = true;
    @BindView(R.id.dialog_image_close)
    public ImageView mIvClose;
    @BindView(R.id.title)
    public TextView mTvTitle;
    @BindView(R.id.content)
    public TextView mTvMessage;
    @BindView(R.id.dialog_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.dialog_cancel)
    public TextView mTvCancel;
    @BindView(R.id.bigDialog_roo)
    public ConstraintLayout mRooView;
    @BindView(R.id.bg_image_view)
    public ImageView mBgView;
    /**
     * Passed to setCancelable in onCreate; set it through setCancelableFlag.
     */
    public boolean cancelable = true;
    public boolean showClose;
    public boolean cancelableOutside; //是否在外部点击时关闭
    public TextStyle titleStyle;
    public TextStyle messageStyle;
    public DialogListener dialogListener;
    /**
     * Taken either from getBodyLayoutId or from setBodyView; a non-zero body layout id takes
     * priority over a view given through setBodyView.
     */
    public View bodyView;
    public View headerView;
    public FrameLayout headerContainer;
    public FrameLayout bodyContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        headerContainer = findViewById(R.id.bigDialog_headerContainer);
        bodyContainer = findViewById(R.id.bigDialog_bodyContainer);

        // When there is neither a body layout nor a body view, the container is left as the base
        // layout defines it.
        int bodyContentId = getBodyLayoutId();
        if (bodyContentId != 0) {
            bodyContainer.removeAllViews();
            bodyContainer.setVisibility(View.VISIBLE);
            // inflate with a non-null root attaches the layout and returns the root, so bodyView
            // ends up holding bodyContainer itself rather than the inflated child.
            bodyView = LayoutInflater.from(context).inflate(getBodyLayoutId(), bodyContainer);
        } else if (bodyView != null) {
            bodyContainer.removeAllViews();
            bodyContainer.setVisibility(View.VISIBLE);
            bodyContainer.addView(bodyView);
        }

        // Follows the same rules as the body: a layout id first, then a supplied headerView.
        // Inflating also stores the container in headerView.
        if (getHeaderLayoutId() != 0) {
            headerContainer.removeAllViews();
            headerContainer.setVisibility(View.VISIBLE);
            headerView = LayoutInflater.from(context)
                    .inflate(getHeaderLayoutId(), headerContainer);
        } else if (headerView != null) {
            headerContainer.removeAllViews();
            headerContainer.setVisibility(View.VISIBLE);
            headerContainer.addView(headerView);
        }

        // Binding happens after the header and body are filled, so views those layouts add are
        // present when the required-view lookups run.
        ButterKnife.bind(this);
        int backgroundRes = getBackgroundRes();
        if (backgroundRes != 0 && mRooView != null) {
            mRooView.setBackgroundResource(backgroundRes);
            // Clears the background image view so only the custom root background shows.
            mBgView.setBackgroundResource(0);
            mBgView.setImageResource(0);
        }

        // The styles are applied only after binding, because applyTo writes into the bound
        // TextViews.
        titleStyle.applyTo(mTvTitle);
        messageStyle.applyTo(mTvMessage);
        updateButtons();

        mIvClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelableOutside);

        // Subclass wiring runs first. onSelect then tells the listener that the dialog's views are
        // ready.
        attachListener(this);
        if (dialogListener != null) {
            dialogListener.onSelect(this);
        }
    }

    public abstract void attachListener(PopupData data);

    /**
     * Shows the dialog and returns it, so it can end a setter chain.
     */
    public BaseDialog display() {
        show();
        return this;
    }

    public BaseDialog setListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public BaseDialog(Context ctx) {
        this(ctx, (DialogListener) null);
    }

    public BaseDialog(Context ctx, DialogListener dialogListener) {
        this(ctx, R.style.Bit_Base_Dialog, dialogListener);
    }

    public BaseDialog(Context ctx, int style, DialogListener dialogListener) {
        super(ctx, style);
        setListener(dialogListener);
        // Text sizes are in sp, colours are resource ids, and margins are dp in the order left,
        // top, right, bottom. initContent runs inside this constructor, before any subclass field
        // initialisers have run.
        titleStyle = new TextStyle(17, "", true, R.color.b_9, true, new int[]{30, 25, 30, 0});
        messageStyle = new TextStyle(14, "", false, R.color.b_6F, true, new int[]{25, 10, 25, 0});
        initContent();
    }

    /**
     * Subclasses return false to block confirmation; click then does nothing and the dialog stays
     * open.
     */
    public boolean canConfirm() {
        return true;
    }

    public abstract Object getResult();

    public abstract void initContent();

    public BaseDialog setTitleText(CharSequence text) {
        titleStyle.text = text;
        return this;
    }

    public BaseDialog setTitleTextSize(int textSize) {
        titleStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setTitleColor(int color) {
        titleStyle.color = color;
        return this;
    }

    public BaseDialog setTitleBold(boolean bold) {
        titleStyle.bold = bold;
        return this;
    }

    //标题文字是否居中
    public BaseDialog setTitleCentered(boolean centered) {
        titleStyle.centered = centered;
        return this;
    }

    public BaseDialog setMessageText(CharSequence text) {
        messageStyle.text = text;
        return this;
    }

    /** The message, under the name some callers use: the same as setMessageText. */
    public BaseDialog setContentText(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setMessageTextSize(int textSize) {
        messageStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setMessageColor(int color) {
        messageStyle.color = color;
        return this;
    }

    public BaseDialog setMessageBold(boolean bold) {
        messageStyle.bold = bold;
        return this;
    }

    public BaseDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public BaseDialog setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    public BaseDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    //内容文字是否居中
    public BaseDialog setMessageCentered(boolean centered) {
        messageStyle.centered = centered;
        return this;
    }

    /**
     * The parameter is named cancelableOutside, but it sets cancelable, not cancelableOutside.
     */
    public BaseDialog setCancelableFlag(boolean cancelableOutside) {
        cancelable = cancelableOutside;
        return this;
    }

    public BaseDialog setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    /**
     * Empty text keeps whatever text the layout gives the button. When only one button is visible,
     * it is widened to 200dp. For example, showCancel false with showConfirm true gives a 200dp
     * confirm button. When both are hidden, the hidden confirm button is the one resized.
     */
    public final void updateButtons() {
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        mTvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
        mTvConfirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);

        if (!showCancel || !showConfirm) {
            TextView target = showCancel ? mTvCancel : mTvConfirm;
            applyWidth(target, DensityUtil.dp2px(context, 200));
        }
    }

    /**
     * With ConstraintLayout params, this also fixes the height at 42dp. Other params get only the
     * width.
     */
    public final void applyWidth(View view, int width) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams gravity = (ConstraintLayout.LayoutParams) p;
            // clear any aspect ratio so the fixed size applies
            gravity.dimensionRatio = "";
            gravity.height =
                    DensityUtil.dp2px(getContext(), 42);
            gravity.width = width;
        } else {
            p.width = width;
        }
        view.setLayoutParams(p);
    }

    /**
     * Both setTitle overrides store into titleStyle, so a title set before onCreate appears when
     * the dialog is shown.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(context.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    /**
     * Any replacement layout must contain every id that the bindings and onCreate look up,
     * including the two containers.
     */
    public int getLayoutId() {
        return R.layout.base_dialog_container;
    }

    /**
     * Zero means no body layout; setBodyView is then used if a view was given.
     */
    public int getBodyLayoutId() {
        return 0;
    }

    public abstract int getHeaderLayoutId();

    /**
     * Zero keeps the layout's own background.
     */
    public int getBackgroundRes() {
        return 0;
    }

    /**
     * Takes effect only in onCreate, and only when getBodyLayoutId returns 0.
     */
    public BaseDialog setBodyView(View view) {
        bodyView = view;
        return this;
    }

    @OnClick({R.id.dialog_image_close, R.id.dialog_confirm, R.id.dialog_cancel})
    public void click(View v) {
        // On confirm, canConfirm is checked first, then the dialog may be dismissed, then
        // getResult is passed to onConfirm. The close icon only dismisses and does not call
        // onCancel.
        switch (v.getId()) {
            case R.id.dialog_image_close:
                dismiss();
                break;
            case R.id.dialog_confirm:
                if (!canConfirm()) {
                    break;
                }
                if (dismissOnClick) {
                    dismiss();
                }
                if (dialogListener != null) {
                    dialogListener.onConfirm(getResult());
                }
                break;
            case R.id.dialog_cancel:
                if (dismissOnClick) {
                    dismiss();
                }
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
                break;
        }
    }

    public BaseDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public BaseDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    public TextView getConfirmView() {
        return mTvConfirm;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    public View getRootView() {
        return mRooView;
    }

    /**
     * A non-static inner class, because applyTo reads the enclosing dialog's context for colours
     * and dp conversion.
     */
    public class TextStyle {

        public CharSequence text;
        public int textSize;
        public int color;
        public boolean bold;
        public boolean centered;
        public int[] margins;

        public TextStyle(int textSize, CharSequence text, boolean bold, int color, boolean centered, int[] margins) {
            this.textSize = textSize;
            this.text = text;
            this.bold = bold;
            this.color = color;
            this.centered = centered;
            this.margins = margins;
        }

        public void applyTo(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(ContextCompat.getColor(context, color));
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setText(text);
            // Null or empty text hides the TextView.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (centered) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setGravity(Gravity.START | Gravity.LEFT);
            }
            // Margins apply only when the params support them. The margins array must have at
            // least four entries, read as left, top, right, bottom.
            if (textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dp2px(context, margins[0]);
                layoutParams.topMargin = DensityUtil.dp2px(context, margins[1]);
                layoutParams.rightMargin = DensityUtil.dp2px(context, margins[2]);
                layoutParams.bottomMargin = DensityUtil.dp2px(context, margins[3]);
                textView.setLayoutParams(layoutParams);
            }
        }
    }
}
