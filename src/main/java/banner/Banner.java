package banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import banner.listener.OnBannerListener;
import banner.listener.OnIndicatorClickListener;
import banner.loader.ImageLoader;

/**
 * An image carousel: a ViewPager of images with a dot or "n/total" indicator, turning to the next
 * image every delay time while auto play is on. Configure it, then call start().
 */
public class Banner extends FrameLayout {
    /** setBannerStyle values */
    public static final int NOT_INDICATOR = 0, CIRCLE_INDICATOR = 1, NUM_INDICATOR = 2;
    /** setIndicatorGravity values */
    public static final int LEFT = 5, CENTER = 6, RIGHT = 7;
    /** setImageScaleType values index this array */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.MATRIX};

    private final ViewPager viewPager;
    private final LinearLayout circleIndicator;
    private final TextView numIndicator;
    private final List<Object> images = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1 && autoPlay) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = dp(8);
        circleIndicator = new LinearLayout(context);
        LayoutParams circleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circleParams.setMargins(margin, margin, margin, margin);
        addView(circleIndicator, circleParams);
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setPadding(margin, margin / 4, margin, margin / 4);
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x66000000);
        numBackground.setCornerRadius(dp(10));
        numIndicator.setBackground(numBackground);
        LayoutParams numParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numParams.setMargins(margin, margin, margin, margin);
        addView(numIndicator, numParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no public no-arg constructor: " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setImageScaleType(int type) {
        if (type >= 0 && type < SCALE_TYPES.length) {
            scaleType = SCALE_TYPES[type];
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    public Banner setOnIndicatorClickListener(final OnIndicatorClickListener listener) {
        OnClickListener click = listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndicatorClick();
            }
        };
        circleIndicator.setOnClickListener(click);
        numIndicator.setOnClickListener(click);
        return this;
    }

    /** Builds the pages and the indicator from the settings and starts auto play. */
    public Banner start() {
        stopAutoPlay();
        imageViews.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(scaleType);
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.onBannerClick(position);
                    }
                }
            });
            imageViews.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setUpIndicator();
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    private void setUpIndicator() {
        int gravity = Gravity.BOTTOM | (indicatorGravity == LEFT ? Gravity.LEFT
                : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        ((LayoutParams) circleIndicator.getLayoutParams()).gravity = gravity;
        ((LayoutParams) numIndicator.getLayoutParams()).gravity = gravity;
        circleIndicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < imageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            circleIndicator.addView(dot, params);
        }
        boolean several = imageViews.size() > 1;
        circleIndicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && several ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && several ? VISIBLE : GONE);
        requestLayout();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < circleIndicator.getChildCount(); i++) {
            ((GradientDrawable) circleIndicator.getChildAt(i).getBackground())
                    .setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
        numIndicator.setText((position + 1) + "/" + imageViews.size());
    }

    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay) {
            postDelayed(autoPlayTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }
}
