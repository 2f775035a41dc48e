/*
 * Home card for a live room that shows one of three states, chosen by comparing the current time
 * in seconds with the room's start and end timestamps. Before the start it shows the start time,
 * after the end a blank label, and in between an animated icon and a viewer count. The icon's
 * frame animation is started and stopped from the attach, detach and both visibility hooks, and
 * runs only while the icon itself is visible. setData fills the text and images, picks the state
 * and makes the whole card open the room's link.
 */
package com.evtatec.lvyouquan.view.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.bean.HomeOtherBean;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeLiveView extends RelativeLayout {

    public HomeLiveView(Context context) {
        this(context, null);
    }

    public HomeLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView bgImage, headImage1, headImage2, liveIcon;
    private TextView liveStatusText, watchNumText, titleText, subTitleText;
    private View inLiveLayout;
    /**
     * Taken from the live icon's drawable in initView; that drawable must be an AnimationDrawable
     * or the cast fails.
     */
    private AnimationDrawable liveAnimation;

    /**
     * The input is in seconds and is scaled to milliseconds; the output is month, day, hour and
     * minute in the device's default locale and time zone.
     */
    private String formatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(time * 1000L));
    }

    public HomeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.white);
        setPadding(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 10));
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_view_live, this);

        bgImage = rootView.findViewById(R.id.bg_iv);
        inLiveLayout = rootView.findViewById(R.id.in_live_lay);
        liveStatusText = rootView.findViewById(R.id.live_tv);
        liveIcon = rootView.findViewById(R.id.live_iv);
        watchNumText = rootView.findViewById(R.id.watch_peo_num_tv);
        titleText = rootView.findViewById(R.id.title_tv);
        subTitleText = rootView.findViewById(R.id.sub_title_tv);
        headImage1 = rootView.findViewById(R.id.head_iv1);
        headImage2 = rootView.findViewById(R.id.head_iv2);

        liveAnimation = (AnimationDrawable) liveIcon.getDrawable();
    }


    /**
     * Skips starting while the icon is hidden, as in the upcoming and ended states. setData itself
     * neither starts nor stops the animation, so a change of state reaches it at the next attach
     * or visibility event.
     */
    private void startAnimation() {
        if (liveAnimation != null
                && liveIcon.getVisibility() == VISIBLE) {
            liveAnimation.start();
        }
    }

    private void stopAnimation() {
        if (liveAnimation != null) {
            liveAnimation.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * Called when this view or an ancestor changes visibility, so hiding an enclosing container
     * also stops the animation.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(HomeData.LiveRoomData data, HomeOtherBean.OtherData otherData) {
        titleText.setText(data.getTitle());
        subTitleText.setText(data.getSubTitle());
        Glide.with(getContext()).load(data.getHeadImgUrl1()).into(headImage1);
        Glide.with(getContext()).load(data.getHeadImgUrl2()).into(headImage2);
        Glide.with(getContext()).load(data.getBackGroundImg()).into(bgImage);
        // The boundaries count as live: a current time equal to the start or end timestamp falls
        // into the last branch.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime < data.getStartTimeStamp()) {
            liveIcon.setVisibility(View.GONE);
            watchNumText.setVisibility(View.GONE);

            liveStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_time, 0, 0, 0);
            liveStatusText.setText(formatTime(data.getStartTimeStamp()));
            inLiveLayout.setBackgroundResource(R.drawable.home_live_wait_bg);
        } else if (currentTime > data.getEndTimeStamp()) {
            liveIcon.setVisibility(View.GONE);
            watchNumText.setVisibility(View.GONE);

            liveStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            liveStatusText.setText("");
            inLiveLayout.setBackgroundResource(0);
        } else {
            liveIcon.setVisibility(VISIBLE);
            watchNumText.setVisibility(VISIBLE);

            liveStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            liveStatusText.setText("直播中");
            // The viewer count comes from otherData, matched by room id; with no data or no
            // matching room the text is not set here and keeps what it held before.
            if (otherData != null && ListUtils.isNotEmpty(otherData.getLiveRoomData())) {
                for (HomeOtherBean.LiveRoomBean roomBean : otherData.getLiveRoomData()) {
                    if (roomBean.getRoomId() == data.getRoomId()) {
                        watchNumText.setText(roomBean.getNumberOfViewers() + "人在看");
                        break;
                    }
                }
            }
            inLiveLayout.setBackgroundResource(R.drawable.home_in_live_bg);
        }
        // Set in every state, so the card of an ended room still opens its link.
        setOnClickListener(v ->
                Navigator.handleSchemeLink(getContext(), data.getLinkUrl()));
    }

    /**
     * Overridden as well as onVisibilityChanged so that direct calls on this view react at once.
     * AnimationDrawable start and stop do nothing when the animation is already in that state, so
     * a second call for the same change has no effect.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }
}
