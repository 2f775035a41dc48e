package banner.listener;

/** A tap on the banner's image at position (index in the list given to setImages). */
public interface OnBannerListener {
    void onBannerClick(int position);
}
