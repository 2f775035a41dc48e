/*
 * Adds back(View), which finishes the activity with BaseActivity's exit transition; its public
 * void signature with one View parameter fits an XML onClick handler.
 */
package com.evtatec.lvyouquan.base;

import android.view.View;

public class BaseFragmentActivity extends BaseActivity {

    public void back(View view) {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
