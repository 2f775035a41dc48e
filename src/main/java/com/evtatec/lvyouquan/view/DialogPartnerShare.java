/*
 * Shows a consecutive-sharing reward summary: a four-column grid of reward milestones, a progress
 * bar and text for the current streak. setData fills the grid with the reward rules, sets the
 * streak texts, stores the sign-in count and then resizes the progress bar by layout weight. The
 * grid cells read signInCount when they are bound, so a milestone is drawn as reached once the
 * count is at least its award days.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductShelfSignData;

import java.util.List;

public class DialogPartnerShare extends Dialog {

    private QuickAdapter<ProductShelfSignData.QuanDouItem> adapter;
    private View progressView;
    private TextView consecutiveDaysView;
    private TextView continueDaysView;
    private TextView rewardNumView;
    /**
     * Streak length from the latest setData call; 0 until then.
     */
    private int signInCount;

    public DialogPartnerShare(Context context) {
        super(context, R.style.EdittextDialog);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_partner_share, null);

        RecyclerView progress = (RecyclerView) rootView.findViewById(R.id.progress);
        progress.setLayoutManager(new GridLayoutManager(getContext(), 4));
        progressView = rootView.findViewById(R.id.progress_view);
        consecutiveDaysView = (TextView) rootView.findViewById(R.id.consecutive_days);
        continueDaysView = (TextView) rootView.findViewById(R.id.continue_day);
        rewardNumView = (TextView) rootView.findViewById(R.id.reward_num);
        rootView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new QuickAdapter<ProductShelfSignData.QuanDouItem>(getContext(), R.layout.item_partner_progress) {
            @Override
            protected void convert(BaseViewHolder helper, ProductShelfSignData.QuanDouItem data) {
                TextView num = helper.getTextView(R.id.num);
                TextView day = helper.getTextView(R.id.day);
                ImageView img = helper.getImageView(R.id.img);

                num.setText(data.getAward() + "圈豆");
                day.setText(data.getAwardDays() + "天");

                // Reached milestones get white text on a blue gradient and a check image, and the
                // others are drawn gray. Example: a count of 7 marks a 7-day milestone reached but
                // not a 15-day one.
                if (signInCount >= data.getAwardDays()) {
                    num.setTextColor(DialogPartnerShare.this.getContext().getResources().getColor(R.color.white));
                    num.setBackgroundResource(R.drawable.shape_gradient_blue_8);
                    day.setTextColor(Color.parseColor("#333333"));

                    img.setImageResource(R.drawable.partner_share_ok);
                } else {
                    num.setTextColor(DialogPartnerShare.this.getContext().getResources().getColor(R.color.text_color_gray3));
                    num.setBackgroundResource(R.drawable.shape_gray_8);
                    day.setTextColor(Color.parseColor("#999999"));

                    img.setImageResource(R.drawable.shape_oval_gray);
                }

            }
        };
        progress.setAdapter(adapter);

        setContentView(rootView);
    }

    /**
     * Maps the streak onto the bar's layout weight using up to four milestone day counts from the
     * rules. If fewer rules exist, the second to fourth default to 7, 15 and 30, and a null or
     * empty list changes nothing. The weights step through 1, 2, 6, 10, 14, 18, 22, 26 and 30 for
     * below a milestone, exactly on it, or past the last. Example with milestones 3, 7, 15, 30: a
     * count of 5 gives 6, 30 gives 26 and 31 gives 30.
     */
    private void updateProgressWeights(List<ProductShelfSignData.QuanDouItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        int group1Days = data.get(0).getAwardDays();
        int group2Days = 7;
        int group3Days = 15;
        int group4Days = 30;
        if (data.size() > 1) {
            group2Days = data.get(1).getAwardDays();
        }

        if (data.size() > 2) {
            group3Days = data.get(2).getAwardDays();
        }

        if (data.size() > 3) {
            group4Days = data.get(3).getAwardDays();
        }


        // The weight is changed on the existing LayoutParams object, and the cast requires the
        // bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        if (signInCount < group1Days) {
            progressLayoutParams.weight = 1;
        } else if (signInCount == group1Days) {
            progressLayoutParams.weight = 2;
        } else if (signInCount < group2Days) {
            progressLayoutParams.weight = 6;
        } else if (signInCount == group2Days) {
            progressLayoutParams.weight = 10;
        } else if (signInCount < group3Days) {
            progressLayoutParams.weight = 14;
        } else if (signInCount == group3Days) {
            progressLayoutParams.weight = 18;
        } else if (signInCount < group4Days) {
            progressLayoutParams.weight = 22;
        } else if (signInCount == group4Days) {
            progressLayoutParams.weight = 26;
        } else {
            progressLayoutParams.weight = 30;
        }

    }

    /**
     * signInCount must be assigned before updateProgressWeights, which reads it to choose the bar
     * weight.
     */
    public void setData(ProductShelfSignData data) {
        adapter.replaceAll(data.getQuanDouActivityRule());
        consecutiveDaysView.setText("已连续转发 " + data.getSignInCount() + " 天");

        continueDaysView.setText(data.getDifferenceCount());
        rewardNumView.setText(data.getAward());
        signInCount = data.getSignInCount();
        updateProgressWeights(data.getQuanDouActivityRule());

    }
}
