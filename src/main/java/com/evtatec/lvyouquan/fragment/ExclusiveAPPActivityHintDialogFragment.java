/*
 * Shows an image, fetched by URL with Universal Image Loader, in an untitled dialog anchored to
 * the bottom of the screen. The URL travels through the fragment arguments, so an instance
 * recreated by the framework through the no-argument constructor still finds it. onCreateView
 * inflates the layout, binds the ImageView, then starts the load. onStart makes the window
 * background transparent and moves the dialog to the bottom.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;

/**
 * 类描述：专属APP活动提示对话框
 */
@SuppressLint("ValidFragment")
public class ExclusiveAPPActivityHintDialogFragment extends DialogFragment {
    private ImageView imageView;

    public ExclusiveAPPActivityHintDialogFragment() {
    }

    /**
     * The URL goes into the arguments rather than a field so that it survives re-creation.
     */
    public ExclusiveAPPActivityHintDialogFragment(String imageUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    private void bindImageView(View view) {
        imageView = (ImageView) view.findViewById(R.id.img);
    }

    /**
     * Needs imageView bound first, so it runs after bindImageView. The old image is cleared before
     * loading, and results are cached in memory and on disk so later shows skip the download.
     */
    private void loadImage() {
        String imageUrl = getArguments().getString("imageUrl");
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        options = builder.build();
        // ImageLoader must have been initialised before this call, and the load runs
        // asynchronously.
        imageLoader.displayImage(imageUrl, imageView, options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_exclusiveapp_activity_hint, null);
        bindImageView(contentView);
        loadImage();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        // Anchors the dialog at the bottom edge of the screen instead of the centre.
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }
}
