package com.evtatec.lvyouquan.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the image whose URI comes in the "uri" extra. Tapping toggles the bottom choice panel, and
 * "use" returns the URI to the caller.
 */
public class PreViewActivity extends BaseActivity implements View.OnClickListener, Animator.AnimatorListener {
    private boolean panelHidden;
    private RelativeLayout choiceLayout;
    private RelativeLayout pictureLayout;
    private String imageUri;

    private void initViews() {
        PhotoView pictureView = (PhotoView) findViewById(R.id.iv_picture);
        TextView tv_retake_pic = (TextView) findViewById(R.id.tv_retake_pic);
        TextView usepic = (TextView) findViewById(R.id.tv_usepic);
        pictureLayout = (RelativeLayout) findViewById(R.id.rv_picture);
        choiceLayout = (RelativeLayout) findViewById(R.id.rv_picture_chose);

        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.icon).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        DisplayImageOptions options = build.build();
        imageUri = getIntent().getStringExtra("uri");
        ImageLoader.getInstance().displayImage(imageUri, pictureView, options);


        pictureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (panelHidden) {
                    choiceLayout.animate().translationY(0).setListener(PreViewActivity.this);
                    panelHidden = false;
                } else {
                    choiceLayout.animate().translationY(choiceLayout.getHeight());
                    panelHidden = true;
                }
                return false;
            }
        });
        choiceLayout.setOnClickListener(this);
        tv_retake_pic.setOnClickListener(this);
        usepic.setOnClickListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // setOnClickListener also makes the view clickable again, which undoes the
        // setClickable(false) applied at animation start.
        pictureLayout.setOnClickListener(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        pictureLayout.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            case R.id.tv_retake_pic:
                finish();
                break;
            case R.id.tv_usepic:
                // The caller reads the image back from the "uri" extra under RESULT_OK.
                Intent i = new Intent(this, TakePictureActivity.class);
                i.putExtra("uri", imageUri.toString());
                setResult(RESULT_OK, i);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preview);
        initViews();
    }
}
