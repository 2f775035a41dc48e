/*
 * Hosts one PartnerLeagueFragment in a ViewPager for the league id passed in the "id" extra. The
 * settings button forwards the leader flag and apply URL held by that fragment. An "open" button
 * listens on the RxBus tag EXTENSION_DIALOG_COLLAPSE and re-shows the application-wide extension
 * dialog; the subscription is dropped in onDestroy. The public checkShareWindow fetches
 * share-window data and shows a share dialog, making a new request on each call until one dialog
 * has been shown.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductShelfSignData;
import com.evtatec.lvyouquan.fragment.PartnerLeagueFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.view.DialogPartnerShare;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PartnerLeagueActivity extends BaseActivity {
    private View openButton;
    /**
     * Starts with one new fragment. instantiateItem swaps in the instance the fragment manager
     * actually attaches, so index 0 always points at the live fragment.
     */
    private List<PartnerLeagueFragment> fragments = new ArrayList<>();
    private Observable<Boolean> collapseSubscription;
    /**
     * Stays true until a share dialog has actually been displayed. A response that does not show
     * the window leaves it true.
     */
    private boolean shareWindowPending = true;
    /**
     * onCreate overwrites this with the "id" extra, which is null when the extra is absent.
     */
    private String leagueId = "";

    private void initViews() {
        openButton = findViewById(R.id.open);
        TextView rightButton = findViewCast(R.id.tv_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_me_set, 0, 0, 0);
        rightButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, PartnerLeagueSettingActivity.class);
            // Leader state comes from the first fragment. Leader state is taken from the fragment
            // the pager attaches below, before any tap can happen.
            intent.putExtra("isBusinessMultilevelLeader", fragments.get(0).businessMultilevelLeader);
            intent.putExtra("applyBusinessMultilevelLeaderUrl", fragments.get(0).applyLeaderUrl);
            startActivity(intent);
        });

        ViewPager viewPager = findViewCast(R.id.viewpager);
        fragments.add(PartnerLeagueFragment.newInstance(leagueId));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PartnerLeagueFragment fragment = (PartnerLeagueFragment) super.instantiateItem(container, position);
                // The fragment manager may return an existing or restored fragment instead of the
                // one from getItem. Storing it keeps fragments.get(0) valid for the settings
                // button.
                fragments.set(position, fragment);
                return fragment;
            }
        });

        collapseSubscription = RxBus.getInstance().register("EXTENSION_DIALOG_COLLAPSE", Boolean.class);
        // observeOn moves each event to the main thread, since setVisibility must run on the UI
        // thread. true shows the open button and false hides it.
        collapseSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(visible -> openButton.setVisibility(visible ? View.VISIBLE : View.GONE));
        // Acts only when the application holds an extension dialog. The button is hidden while
        // that dialog is shown.
        openButton.setOnClickListener(v -> {
            if (LYQApplication.getInstance().getExtensionDialog() != null) {
                openButton.setVisibility(View.GONE);
                LYQApplication.getInstance().getExtensionDialog().show();
            }
        });

        // This hides the open button only. A later true event on the bus shows it again.
        findViewById(R.id.icon_close).setOnClickListener(v -> {
            openButton.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            leagueId = getIntent().getStringExtra("id");
        }
        setupPage(R.layout.act_partner_league, "引流宝", 1);

        initViews();
    }

    public void checkShareWindow() {
        if (!shareWindowPending) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObjectPams = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.partnerShareWindowUrl, jsonObjectPams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final String json = response.toString();
                ProductShelfSignData signData = ApiParamUtil.createGson().fromJson(json, ProductShelfSignData.class);
                // Both IsSuccess equal to "1" and a showWindow flag are required before the dialog
                // appears and the pending flag is cleared.
                if (TextUtils.equals("1", signData.getIsSuccess())) {
                    if (!signData.isShowWindow()) {
                        return;
                    }
                    DialogPartnerShare dialog = new DialogPartnerShare(PartnerLeagueActivity.this);
                    dialog.setData(signData);
                    dialog.show();
                    shareWindowPending = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and observable that were registered in initViews.
        RxBus.getInstance().unregister("EXTENSION_DIALOG_COLLAPSE", collapseSubscription);
    }
}
