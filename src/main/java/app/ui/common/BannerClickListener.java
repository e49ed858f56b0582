package app.ui.common;

/** Told which item of a banner was tapped (its index in the banner's items). */
public interface BannerClickListener {

    void onBannerClick(int position);
}
