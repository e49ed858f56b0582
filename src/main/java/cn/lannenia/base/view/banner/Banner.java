package cn.lannenia.base.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.BannerClickListener;
import app.image.ImageLoader2;
import app.ui.loader.BannerImageLoader;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.BannerBean;

/**
 * Container that shows a rotating row of banner pictures: setImages gives the items, the image
 * loader makes and fills one picture view each (a BannerBean with images is handed over as its
 * first image), start shows them (from the first) and turns to the next every few seconds while
 * the banner is on screen; a tap tells the listener which item. setData shows BannerBeans at once
 * (each its image), and startAutoPlay starts the turning (showing the items first if nothing is
 * shown yet). A row of dots (R.id.ll_indicators) marks the page shown.
 */
public class Banner extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000L;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerImageLoader imageLoader;
    private BannerClickListener clickListener;
    private lib.app.base.widget.banner.loader.BannerViewLoader<View> viewLoader;
    private OnAddViewListener addViewListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean started;
    /** Whether a started banner turns its pages by itself. */
    private boolean autoPlay = true;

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
        pager = new cn.lannenia.base.view.banner.view.BannerViewPager(context);
        pager.setId(R.id.vp_banner);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setId(R.id.ll_indicators);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(BannerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    /** Pages made by loader (any view) instead of pictures. */
    public Banner setImageLoader(lib.app.base.widget.banner.loader.BannerViewLoader<View> loader) {
        this.viewLoader = loader;
        return this;
    }

    /** Told each page view as the pager adds it (its item is its tag R.id.data). */
    public Banner setOnAddViewListener(OnAddViewListener listener) {
        this.addViewListener = listener;
        return this;
    }

    /** Where the page dots stand: a Gravity value, or 5/6/7 for left/centre/right at the bottom. */
    public Banner setIndicatorGravity(int gravity) {
        int horizontal = gravity == 5 ? Gravity.START : gravity == 6 ? Gravity.CENTER_HORIZONTAL
                : gravity == 7 ? Gravity.END : -1;
        LayoutParams params = (LayoutParams) indicators.getLayoutParams();
        params.gravity = horizontal == -1 ? gravity : Gravity.BOTTOM | horizontal;
        indicators.setLayoutParams(params);
        return this;
    }

    /** Told of each page view the pager adds. */
    public interface OnAddViewListener {
        void onAddView(View view);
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
        showItems();
    }

    /** The items to show (setImages); start shows them. */
    public Banner setDatas(List<?> items) {
        return setImages(items);
    }

    /** The listener told which item was tapped (setOnBannerListener). */
    public Banner setBannerClickListener(BannerClickListener listener) {
        return setOnBannerListener(listener);
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    public void setItemClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    /** false: the pages turn only when swiped. */
    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** The listener hears the page events of the banner's pager; a later one replaces it. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    public void startAutoPlay() {
        if (pager.getAdapter() == null) {
            showItems();
        }
        started = true;
        scheduleTurn();
    }

    /** Shows the items from the first one and starts turning. */
    public Banner start() {
        showItems();
        started = true;
        scheduleTurn();
        return this;
    }

    /** Pages from the first item, one dot a page when there are several; the first page is told selected. */
    private void showItems() {
        pager.setAdapter(new ItemAdapter());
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
        if (started && autoPlay && isAttachedToWindow() && items.size() > 1) {
            postDelayed(turn, TURN_DELAY_MS);
        }
    }

    /** What the image loader is given for an item: a BannerBean's first image when it has images, else the item. */
    private static Object pathOf(Object item) {
        if (item instanceof BannerBean) {
            List<String> images = ((BannerBean) item).getImages();
            if (images != null && !images.isEmpty()) {
                return images.get(0);
            }
        }
        return item;
    }

    /** The picture's address of an item: a BannerBean's image, a profile media's picture, or a text itself. */
    private static String imageOf(Object item) {
        if (item instanceof BannerBean) {
            return ((BannerBean) item).getImage();
        }
        if (item instanceof cn.lannenia.peanut.bean.MediaBean) {
            return ((cn.lannenia.peanut.bean.MediaBean) item).getPhotoUrl();
        }
        return item == null ? null : item.toString();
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
            Object item = items.get(position);
            if (viewLoader != null) {
                View page = viewLoader.createView(getContext(), item);
                viewLoader.displayView(getContext(), item, false, page);
                page.setTag(R.id.data, item);
                page.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onBannerClick(position);
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (addViewListener != null) {
                    addViewListener.onAddView(page);
                }
                return page;
            }
            ImageView view;
            if (imageLoader != null) {
                view = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), pathOf(items.get(position)), items.size() > 1, view);
            } else {
                view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.getInstance().load(getContext(), view, imageOf(items.get(position)));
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
