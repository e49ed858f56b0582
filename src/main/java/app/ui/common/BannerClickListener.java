package app.ui.common;

/** Told which item of a banner was tapped (its index in the banner's items). */
public interface BannerClickListener {

    default void onBannerClick(int position) {
        onPhotoClick(position);
    }

    /** The item at position, a picture of a profile's album, was tapped. */
    default void onPhotoClick(int position) {
    }
}
