package app.core.base.view.banner.listener;

/**
 * Told which picture of a Banner was tapped.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
