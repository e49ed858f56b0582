package cn.lannenia.base.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.BannerBean;
import widget.banner.loader.BannerImageLoader;

/**
 * Container that shows a rotating row of banner pictures: setImages gives the pages (a
 * BannerBean shows its first image, anything else is handed to the image loader as it is), the
 * image loader makes and fills one view a page, a row of dots (R.id.ll_indicators) marks the
 * page shown, and startAutoPlay turns to the next page every few seconds while attached.
 */
public class Banner extends FrameLayout {

    private static final long AUTO_PLAY_DELAY_MS = 3000L;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerImageLoader imageLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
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
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setId(R.id.ll_indicators);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        addView(indicators, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        if (pager.getAdapter() != null) {
            showPages();
        }
        return this;
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(BannerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    /** The listener hears the page events of the banner's pager; a later one replaces it. */
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
        return this;
    }

    /** Shows the pages from the first and turns to the next one every few seconds. */
    public void startAutoPlay() {
        showPages();
        autoPlay = true;
        scheduleTurn();
    }

    private void showPages() {
        pager.setAdapter(new PageAdapter());
        indicators.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, size);
            indicators.addView(dot, params);
        }
        markIndicator(0);
        if (pageChangeListener != null && !items.isEmpty()) {
            pageChangeListener.onPageSelected(0);
        }
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            View dot = indicators.getChildAt(i);
            ((GradientDrawable) dot.getBackground()).setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            dot.setSelected(i == position);
        }
    }

    private void scheduleTurn() {
        removeCallbacks(turn);
        if (autoPlay && isAttachedToWindow() && items.size() > 1) {
            postDelayed(turn, AUTO_PLAY_DELAY_MS);
        }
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

    /** What the image loader is given for a page: a BannerBean's first image, else the item. */
    private static Object pathOf(Object item) {
        if (item instanceof BannerBean) {
            List<String> images = ((BannerBean) item).getImages();
            return images == null || images.isEmpty() ? "" : images.get(0);
        }
        return item;
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageLoader == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), pathOf(items.get(position)), items.size() > 1, view);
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
