/*
 * Generic host activity that shows one fragment chosen by an integer page value. onCreate sets the
 * container layout and calls loadPageFromIntent, which resolves the value through SimpleBackPage;
 * showPage then creates the fragment and puts it in R.id.container. A fragment can register a
 * BackPressListener through setBackHandler, and onKeyDown passes the back key to it only while the
 * shown fragment is a WebFragment2.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.BackPressListener;
import com.evtatec.lvyouquan.web.WebFragment2;

@SuppressLint("NewApi")
public class SimpleBackActivity extends BaseActivity {

    /**
     * -1 means unset. A subclass may assign another value before onCreate, and that value is then
     * used instead of the intent's page.
     */
    protected int pageValue = -1;
    private BackPressListener backHandler;
    Fragment currentFragment;

    /**
     * The fragment class is created reflectively, so it needs a public no-argument constructor.
     * Any exception is printed and no fragment is added. commitAllowingStateLoss lets the replace
     * go through even after the activity's state has been saved.
     */
    protected void showPage(int pageValue, Intent intent) {
        SimpleBackPage page = SimpleBackPage.getPageByValue(pageValue);
        Fragment fragment;
        try {
            fragment = (Fragment) page.getClz().newInstance();
            currentFragment = fragment;
            Bundle bun = intent.getBundleExtra("BUNDLE_KEY_ARGS");
            if (bun != null) {
                fragment.setArguments(bun);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, "FLAG_TAG");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadPageFromIntent() {
        if (this.pageValue == -1) {
            // If the BUNDLE_KEY_PAGE extra is missing, page 0 is used.
            this.pageValue = getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0);
        }

        showPage(pageValue, getIntent());
    }

    public void setBackHandler(BackPressListener backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        loadPageFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 捕捉返回事件按钮，网页页面时交给返回处理器处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHandler != null&&currentFragment instanceof WebFragment2) {
                // The handler's return value decides whether the key counts as consumed, and the
                // default back handling is skipped.
                return backHandler.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
