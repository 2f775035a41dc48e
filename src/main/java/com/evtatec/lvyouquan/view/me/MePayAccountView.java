/*
 * Inflates an account panel with four amount texts and five tappable areas that all use this view
 * as their click listener. setData stores the account info and fills the amounts. onClick maps the
 * tapped id to a link taken from that stored info and opens it through Navigator. Taps before
 * setData only show a toast, and taps ClickFilter judges too fast are dropped.
 */
package com.evtatec.lvyouquan.view.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;
import com.evtatec.lvyouquan.util.ClickFilter;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

public class MePayAccountView extends RelativeLayout implements View.OnClickListener {
    private TextView sumBalanceText;
    private TextView quanDouText;
    private TextView cashCouponText;
    private TextView purchaseCouponText;

    /**
     * This stays null until setData runs, and onClick checks for that before reading any link.
     */
    private NewPersonalCenterBean.PersonalCenterAccountInfo accountInfo;

    public MePayAccountView(Context context) {
        this(context,null);
    }

    public MePayAccountView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MePayAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Using this as the root attaches the layout's children directly to this RelativeLayout,
        // so the returned view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_me_pay_account, this);

        sumBalanceText = view.findViewById(R.id.sum_balance_tv);

        quanDouText = view.findViewById(R.id.qd_tv);

        cashCouponText = view.findViewById(R.id.cash_coupon_tv);

        purchaseCouponText = view.findViewById(R.id.purchase_coupon_tv);

        view.findViewById(R.id.pay_btn).setOnClickListener(this);

        view.findViewById(R.id.sum_balance_lay).setOnClickListener(this);

        view.findViewById(R.id.qd_lay).setOnClickListener(this);

        view.findViewById(R.id.cash_coupon_lay).setOnClickListener(this);

        view.findViewById(R.id.purchase_coupon_lay).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick()){
            return;
        }
        if (accountInfo == null) {
            ToastUtil.showTransientToast(getContext(), "数据错误", Toast.LENGTH_SHORT);
            return;
        }
        // An id outside the five cases leaves link null, so nothing is opened.
        String link = null;
        switch (v.getId()){
            case R.id.cash_coupon_lay:
                link = accountInfo.getCashCoupon().getLinkUrl();
                break;
            case R.id.pay_btn:
                link = accountInfo.getRechargeLinkUrl();
                break;
            case R.id.purchase_coupon_lay:
                link = accountInfo.getPurchaseCoupon().getLinkUrl();
                break;
            case R.id.qd_lay:
                link = accountInfo.getQuanDouCount().getLinkUrl();
                break;
            case R.id.sum_balance_lay:
                link = accountInfo.getSumBalance().getLinkUrl();
                break;
        }
        if (link != null) {
            Navigator.handleSchemeLink(getContext(),link);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(NewPersonalCenterBean.PersonalCenterAccountInfo mainInfo) {

        this.accountInfo = mainInfo;

        // The balance is shown as returned. The other three amounts are cast to int first,
        // dropping any fraction, so 12.9 would show as 12.
        sumBalanceText.setText(mainInfo.getSumBalance().getAmount() + "");

        quanDouText.setText((int)mainInfo.getQuanDouCount().getAmount() + "");

        cashCouponText.setText((int)mainInfo.getCashCoupon().getAmount() + "");

        purchaseCouponText.setText((int)mainInfo.getPurchaseCoupon().getAmount() + "");

    }
}
