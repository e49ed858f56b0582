/*
 * Builds a bottom grid of gift tiles from GiftCache each time it is opened. showForUser and
 * showForChat set the receiver fields (source, uid, roomId, keepOpen) and call open. open refills
 * gifts, shows the dialog and refreshes the adapter. A tap goes through pick, which closes the
 * dialog unless keepOpen is set and then hands the GiftBean to the listener. An observer on the
 * owner's lifecycle dismisses the dialog when that owner is destroyed.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.util.GiftCache;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;
import lib.app.main.util.ResUtil;
import shared.media.image.ImageLoader;

/**
 * Bottom dialog listing the gifts of GiftCache.getGiftCombine() (cheapest first) for one receiver;
 * a tap tells the listener which gift was picked. Sending and paying happen elsewhere.
 */
public class GiftDialog extends ScreenDialog {

    /**
     * Receives only the picked GiftBean; the receiver is held in the dialog's public fields uid,
     * roomId and source.
     */
    public interface OnGiftSelectedListener {
        void sendGiftMessage(GiftBean bean);
    }

    public final AppCompatActivity activity;
    /** Lifecycle of the screen that opened the dialog; the dialog closes when it is destroyed. */
    public final LifecycleOwner owner;
    public OnGiftSelectedListener giftListener;
    public String source = "";
    public long uid;
    public long roomId;
    /** When true the dialog stays open after a pick, so several gifts can be given in a row. */
    public boolean keepOpen;
    /**
     * GiftAdapter reads this list directly, so what it shows is always the contents and order left
     * by the last open.
     */
    public final List<GiftBean> gifts = new ArrayList<>();

    public GiftDialog(AppCompatActivity activity, LifecycleOwner owner) {
        super(activity);
        this.activity = activity;
        this.owner = owner;
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        // Dismissing on ON_DESTROY keeps the dialog from staying on screen after the screen whose
        // window it uses is gone; it acts only while the dialog is showing.
        owner.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (src, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY && isShowing()) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        setCancelable(true);
        RecyclerView list = findViewById(R.id.rv_gift);
        // Four tiles per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.setAdapter(new GiftAdapter());
        // This runs inside the first show, after open has already filled gifts, so the empty label
        // matches the first list.
        findViewById(R.id.tv_empty).setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setGiftListener(OnGiftSelectedListener listener) {
        this.giftListener = listener;
    }

    /** Gifts for a user (private chat and the like). */
    public void showForUser(String source, long uid, boolean keepOpen) {
        this.source = source;
        this.uid = uid;
        // Reset so a roomId left over from an earlier showForChat does not carry into a gift
        // outside a room.
        this.roomId = 0;
        this.keepOpen = keepOpen;
        open();
    }

    /** Gifts for a user of the chat room roomId. */
    public void showForChat(String source, long uid, long roomId) {
        this.source = source;
        this.uid = uid;
        this.roomId = roomId;
        this.keepOpen = false;
        open();
    }

    public final void open() {
        gifts.clear();
        GiftCombineV2Bean combine = GiftCache.getGiftCombine();
        // A null cache or a null map leaves the list empty and shows the empty label; null entries
        // inside the map are skipped.
        if (combine != null && combine.getGifts() != null) {
            for (GiftBean gift : combine.getGifts().values()) {
                if (gift != null) {
                    gifts.add(gift);
                }
            }
        }
        // Sorted by price, with ties broken by id. For example, prices 10, 5, 5 with ids 3, 9, 2
        // come out as (5, id 2), (5, id 9), (10, id 3).
        Collections.sort(gifts, (a, b) -> a.getPrice() != b.getPrice()
                ? Integer.compare(a.getPrice(), b.getPrice()) : Long.compare(a.getId(), b.getId()));
        // show must come first: on the first open the views exist only after show triggers
        // onCreate.
        show();
        RecyclerView list = findViewById(R.id.rv_gift);
        // On later opens onCreate does not run again, so this refresh is what brings the new list
        // and empty label onto the screen.
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
            findViewById(R.id.tv_empty).setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void pick(GiftBean gift) {
        // The dismiss happens before the listener runs, so whatever the listener opens appears
        // with this dialog already closing.
        if (!keepOpen) {
            dismiss();
        }
        if (giftListener != null) {
            giftListener.sendGiftMessage(gift);
        }
    }

    public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_dialog, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GiftBean gift = gifts.get(position);
            ImageLoader.getInstance().load(getContext(), holder.itemView.findViewById(R.id.iv_gift_icon),
                    ResUtil.formatImageUrl(gift.getIcon()), new ImageLoader.ImageLoadOptions(R.drawable.gift_loading_ic, R.drawable.gift_loading_ic));
            ((TextView) holder.itemView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_gift_price)).setText(
                    holder.itemView.getContext().getString(R.string.w4_gift_price, gift.getPrice()));
            // Each bind sets a new listener that captures the gift at this position.
            holder.itemView.setOnClickListener(v -> pick(gift));
        }
    }
}
