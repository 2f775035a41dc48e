/*
 * Base activity for the app's screens. setupPage and setupPageWithTint set the layout, register
 * the activity with AppManager, color the status bar and wire a toolbar whose back icon can finish
 * the activity. animType picks the transition applied after startActivity, startActivityForResult
 * and finish. Rx subscriptions added through addDisposable are disposed in onDestroy, and
 * getResources resets the configuration to defaults on every call.
 */
package com.evtatec.lvyouquan.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity{

    protected Toolbar   toolbar;
    protected TextView titleView;
    protected RelativeLayout contentLayout;
    protected ImageView triangleView;
    /**
     * 0 gives the horizontal transitions and 1 the bottom ones; any other value keeps the system
     * default transition.
     */
    private int animType=0;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Everything added here is disposed together in onDestroy; once disposed, a
     * CompositeDisposable disposes any later addition right away.
     */
    public void addDisposable(Disposable disposable){
        compositeDisposable.add(disposable);
    }

    /**
     * Finds a view that was identified by the id attribute from the XML
     * set as content view.
     *
     * @param id the resource id of the view to find
     * @return The view if found or null otherwise.
     */

    @SuppressWarnings("unchecked")
    protected final <E extends View> E findViewCast(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    public void setAnimType(int openType){
        this.animType = openType;
    }

    /**
     * The layout must contain toolbar and pageTitle views, or setText and setNavigationIcon throw.
     * super.setContentView is used so the overridden setContentView does not register the activity
     * and color the status bar a second time.
     */
    public void setupPage(int layout, String title,  int backType) {


        AppManager.getInstance().addActivity(this);
        super.setContentView(layout);

        applyStatusBarColor();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView=(TextView) findViewById(R.id.pageTitle);
        contentLayout=(RelativeLayout) findViewById(R.id.rv_content);
        triangleView=(ImageView) findViewById(R.id.iv_trangle);

        titleView.setText(title);


        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // backType 0 removes the back icon, 1 makes it finish the activity, and any other value
        // keeps the icon with no click listener.
        switch (backType) {
            case 0:
                toolbar.setNavigationIcon(0);
                break;
            case 1:
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.finish();
                    }
                });
                break;

            default:
                break;
        }



    }


    public void setupPageWithTint(int layout, String title,  int backType, boolean tint) {


        AppManager.getInstance().addActivity(this);
        super.setContentView(layout);

        applyStatusBarColor();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView=(TextView) findViewById(R.id.pageTitle);
        contentLayout=(RelativeLayout) findViewById(R.id.rv_content);
        triangleView=(ImageView) findViewById(R.id.iv_trangle);

        titleView.setText(title);

        if (tint) {
            // mutate() gives this drawable its own state, so the #333333 tint does not change
            // other uses of ic_back.
            Drawable upArrow = android.support.v4.graphics.drawable.DrawableCompat.wrap(getDrawable(R.drawable.ic_back).mutate());
            android.support.v4.graphics.drawable.DrawableCompat.setTint(upArrow, Color.parseColor("#333333"));
            toolbar.setNavigationIcon(upArrow);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        switch (backType) {
            case 0:
                toolbar.setNavigationIcon(0);
                break;
            case 1:
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.finish();
                    }
                });
                break;

            default:
                break;
        }



    }

    protected void applyStatusBarColor(){
        // Runs after every content view change; a subclass can override it to choose another
        // status bar color.
        StatusBarUtil.setStatusBarColor2(this,getResources().getColor(R.color.colorPrimary_blue));

    }


    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // overridePendingTransition must come right after finish() to replace the exit animation.
        super.finish();
        if(animType==0){
            overridePendingTransition(R.anim.leftin, R.anim.rightout);
        }else if(animType==1){
            overridePendingTransition(R.anim.current_no_move, R.anim.bottom_out);
        }

    }

    @Override
    public Resources getResources() {
         // Every call resets the configuration to defaults, including a font scale of 1, so the
         // system font-size setting does not scale this activity's text.
         Resources res = super.getResources();
         Configuration config = new Configuration();
         config.setToDefaults();
         res.updateConfiguration(config, res.getDisplayMetrics());
         return res;
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);

        if (AppUtils.getDisposables().isDisposed()) {
            AppUtils.getDisposables().dispose();
        }
        // Disposes every subscription added through addDisposable when the activity is destroyed.
        if (compositeDisposable!=null){
            if(!compositeDisposable.isDisposed()){
                compositeDisposable.dispose();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void setContentView(int layout){
        // Layouts set directly through setContentView are also registered with AppManager and get
        // the status bar color, the same as with setupPage.
        AppManager.getInstance().addActivity(this);
        super.setContentView(layout);
        applyStatusBarColor();
    }

    @Override
    public void startActivity(Intent intent){
        super.startActivity(intent);
        if(animType==0){
            overridePendingTransition(R.anim.rightin, R.anim.leftout);
        }else if(animType==1){
            overridePendingTransition(R.anim.bottom_in, R.anim.current_no_move);
        }

    }
    @SuppressLint({"NewApi", "RestrictedApi"})
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options){
        super.startActivityForResult(intent, requestCode, options);
        if(animType==0){
            overridePendingTransition(R.anim.rightin, R.anim.leftout);
        }else if(animType==1){
            overridePendingTransition(R.anim.bottom_in, R.anim.current_no_move);
        }

    }



}
