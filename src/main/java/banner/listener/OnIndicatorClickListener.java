package banner.listener;

/** A tap on the banner's page indicator. */
public interface OnIndicatorClickListener {
    void onIndicatorClick();
}
