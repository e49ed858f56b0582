package cn.lannenia.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.BannerClickListener;
import app.image.ImageLoader2;
import app.ui.loader.BannerImageLoader;
import cn.lannenia.peanut.bean.BannerBean;

/**
 * Container that shows a rotating row of banner pictures: setImages gives the items, the image
 * loader makes and fills one picture view each, start shows them (from the first) and turns to
 * the next every few seconds while the banner is on screen; a tap tells the listener which item.
 * setData shows BannerBeans at once (each its image), and startAutoPlay starts the turning.
 */
public class Banner extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000L;

    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerImageLoader imageLoader;
    private BannerClickListener clickListener;
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleTurn();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(BannerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        return this;
    }

    /** The banners to show, first page first, each by its image. */
    public void setData(List<BannerBean> banners) {
        setImages(banners);
        pager.setAdapter(new ItemAdapter());
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.clearOnPageChangeListeners();
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    public void startAutoPlay() {
        started = true;
        scheduleTurn();
    }

    /** Shows the items from the first one and starts turning. */
    public Banner start() {
        pager.setAdapter(new ItemAdapter());
        started = true;
        scheduleTurn();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        removeCallbacks(turn);
        if (started && isAttachedToWindow() && items.size() > 1) {
            postDelayed(turn, TURN_DELAY_MS);
        }
    }

    private final class ItemAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView view;
            if (imageLoader != null) {
                view = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), items.get(position), items.size() > 1, view);
            } else {
                view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.getInstance().load(getContext(), view, ((BannerBean) items.get(position)).getImage());
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
