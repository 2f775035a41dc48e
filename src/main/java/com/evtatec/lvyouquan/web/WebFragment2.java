package com.evtatec.lvyouquan.web;

import android.content.Context;

import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.util.BackPressListener;

/**
 * A WebFragment whose back key walks back through the page's history before leaving the screen.
 */
public class WebFragment2 extends WebFragment implements BackPressListener {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SimpleBackActivity) {
            ((SimpleBackActivity) context).setBackHandler(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
        return true;
    }
}
