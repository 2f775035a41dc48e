/*
 * Hosts a two-tab invoice screen that switches one shared content container between a
 * committed-invoice list and an uncommitted-invoice list. onCreate sets up the page. initView
 * wires the two tab areas to onClick and picks the starting tab from the intent. Every tab change
 * goes through showTab, which hides both lists in one transaction before adding or showing the
 * chosen one, so each list fragment is created at most once and then reused.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.InvoiceCommitedFragment;
import com.evtatec.lvyouquan.fragment.InvoiceUnCommitedFra;

public class InvoiceServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily by showTab on the first visit to tab 1 and kept for later hide/show calls; it
     * stays null until then, which is why hideFragments checks it.
     */
    private InvoiceUnCommitedFra uncommittedFragment;
    private InvoiceCommitedFragment committedFragment;
    private TextView tabSubmit;
    private TextView tabUnsubmit;
    private View submitIndicator;
    private View unsubmitIndicator;

    /**
     * Hides whichever fragments already exist, so only the one that showTab then shows or adds
     * stays visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (committedFragment != null) {
            fragmentTransaction.hide(committedFragment);
        }
        if (uncommittedFragment != null) {
            fragmentTransaction.hide(uncommittedFragment);
        }
    }

    private void initView() {
        // An extra of 1 opens the uncommitted tab; any other value, including the default 0 when
        // the extra is absent, opens the committed tab.
        int type = getIntent().getIntExtra("InvoiceUnCommit",0);
        tabSubmit = (TextView) findViewById(R.id.tv_tab_submit);
        tabUnsubmit = (TextView) findViewById(R.id.tv_tab_unsubmit);

        submitIndicator = findViewById(R.id.view_submit);
        unsubmitIndicator = findViewById(R.id.view_unsubmit);

        RelativeLayout submitLayout = (RelativeLayout) findViewById(R.id.rl_committed);
        RelativeLayout unsubmitLayout = (RelativeLayout) findViewById(R.id.rl_uncommit);

        submitLayout.setOnClickListener(this);
        unsubmitLayout.setOnClickListener(this);

        if (type == 1) {
            showTab(1);
        } else {
            showTab(0);
        }
    }

    /**
     * Index 0 selects the committed list and 1 the uncommitted list; any other index only hides
     * both lists and commits. The chosen tab's label gets the highlight color and its indicator
     * becomes visible, while the other indicator becomes INVISIBLE and so keeps its space in the
     * layout.
     */
    private void showTab(int type_tab) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);

        switch (type_tab) {
            case 0://已开
            {
                tabSubmit.setTextColor(Color.parseColor("#00A8FF"));
                tabUnsubmit.setTextColor(Color.parseColor("#333333"));
                submitIndicator.setVisibility(View.VISIBLE);
                unsubmitIndicator.setVisibility(View.INVISIBLE);

                // The first visit adds the fragment to the container without a refresh; later
                // visits show the kept instance and call onRefresh so its data is reloaded.
                if (committedFragment == null) {
                    committedFragment = new InvoiceCommitedFragment();
                    fragmentTransaction.add(R.id.id_content, committedFragment);
                } else {
                    fragmentTransaction.show(committedFragment);
                    committedFragment.onRefresh();
                }
                break;
            }
            case 1://未开
            {
                tabUnsubmit.setTextColor(Color.parseColor("#00A8FF"));
                tabSubmit.setTextColor(Color.parseColor("#333333"));
                submitIndicator.setVisibility(View.INVISIBLE);
                unsubmitIndicator.setVisibility(View.VISIBLE);

                if (uncommittedFragment == null) {
                    uncommittedFragment = new InvoiceUnCommitedFra();
                    fragmentTransaction.add(R.id.id_content, uncommittedFragment);
                } else {
                    fragmentTransaction.show(uncommittedFragment);
                    uncommittedFragment.onRefresh();
                }
                break;
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) { //OnClickListener接口实现的方法。
        switch (v.getId()) {
            case R.id.rl_committed:
                showTab(0);
                break;
            case R.id.rl_uncommit:
                showTab(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_invoice_service, "发票服务", 1);
        initView();
    }
}
