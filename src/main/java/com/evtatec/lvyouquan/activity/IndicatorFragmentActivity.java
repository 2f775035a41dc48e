/*
 * An abstract activity that shows a set of fragment tabs in a ViewPager, with a TitleIndicator
 * strip above it and a toolbar popup offering product search and switching the port. onCreate sets
 * up the page, records the screen width, binds the toolbar menu, builds the pager and then builds
 * the popup; the pager and the popup must both exist before any page or menu events arrive. The
 * adapter makes each tab's fragment only when it is first needed, through TabInfo.getFragment, and
 * stores the live fragment back on its TabInfo. Each page change moves the indicator, updates the
 * title and records a page visit.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.view.TitleIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorFragmentActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Index into tabs of the page being shown. It comes first from resolveStartTab, then from the
     * intent's "tab" extra if one is present, and after that from onPageSelected.
     */
    protected int currentTab = 0;

    /**
     * The adapter keeps this same list object, not a copy, so the tabs it shows are whatever this
     * list holds.
     */
    protected ArrayList<TabInfo> tabs = new ArrayList<>();
    protected TabPagerAdapter pagerAdapter = null;
    private PopupWindow cityPopup;
    private int screenWidth;
    /**
     * Every menu item click opens the popup, whatever the item is. Before KitKat, PopupWindow has
     * no showAsDropDown overload that takes a gravity, so the three-argument form is used there.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // cityPopup is only built at the end of onCreate, so this relies on menu clicks
                // coming after creation has finished.
                cityPopup.showAsDropDown(toolbar, screenWidth - cityPopup.getWidth() - 20, 0);
            } else {
                cityPopup.showAsDropDown(toolbar, screenWidth - cityPopup.getWidth() - 20, 0, Gravity.RIGHT);
            }
            return true;
        }
    };
    /**
     * A static field, so every instance shares one value. Here it is only read, and it is sent as
     * the "payArrayInt" extra when the substation screen is opened.
     */
    public static int substationTab;
    private TextView substationText;

    /**
     * 更新切换口岸text
     */
    private void updateSubstationText() {
        if (substationText != null) {
            // This runs on every resume, so a city chosen in the substation screen shows on
            // return, and once from initCityPopup. With an empty or null city name, the label
            // keeps its text.
            String startCityName = AppPreferences.getLoginResult(this).StartCityName;
            if (!TextUtils.isEmpty(startCityName)) {
                // 去掉末尾的“站”字
                String cityName = startCityName.endsWith("站")
                        ? startCityName.substring(0, startCityName.length() - 1) : startCityName;
                substationText.setText("切换口岸(" + cityName + ")");
            }
        }
    }

    @SuppressLint("NewApi")
    private void initCityPopup() {
        View popup;
        LayoutInflater inflater = null;

        inflater = LayoutInflater.from(this);
        popup = inflater.inflate(R.layout.indicator_customerwindow, null);

        cityPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView findProduct = (TextView) popup.findViewById(R.id.find_product);
        substationText = (TextView) popup.findViewById(R.id.substation_indicator);
        findProduct.setOnClickListener(popupClickListener);
        substationText.setOnClickListener(popupClickListener);
        updateSubstationText();
        cityPopup.setContentView(popup);
        // Setting a background here, together with outside touch below, is what lets a touch
        // outside the popup dismiss it on older platform versions.
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
        cityPopup.setOutsideTouchable(true);
        // Making the popup focusable lets it take key events, so the back key closes the popup
        // before it reaches the activity.
        cityPopup.setFocusable(true);
    }

    private void bindMenuListener() {
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    private void initPager() {
        currentTab = resolveStartTab(tabs);
        Intent intent = getIntent();
        // An explicit "tab" extra wins over the index from resolveStartTab; when the extra is
        // missing, that index stays.
        if (intent != null) {
            currentTab = intent.getIntExtra("tab", currentTab);
        }
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(),
                tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Setting the limit to the number of tabs keeps every page alive, so each tab's fragment
        // is created once and then kept.
        viewPager.setOffscreenPageLimit(tabs.size());
        titleIndicator =
                (TitleIndicator) findViewById(R.id.pagerindicator);
        AppUtils.showLoadingDialogWithText(this, "正在加载中") ;
        titleIndicator.setVisibility(View.VISIBLE);
        // The indicator is set up with the starting tab before the pager moves to it, so both
        // begin on the same index.
        titleIndicator.setup(currentTab, tabs, viewPager);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.titled_fragment_tab_activity, "今日推荐", 1);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;

        // Order matters here: the toolbar must already exist for the listener, viewPager is only
        // assigned inside initPager and is used right after it, and the popup is built last.
        bindMenuListener();
        initPager();
        // This margin is also part of the slider offset worked out in onPageScrolled.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin_width));
        viewPager.setPageMarginDrawable(R.color.page_viewer_margin_color);
        initCityPopup();
    }

    /**
     * 返回需要启动的页
     */
    protected abstract int resolveStartTab(List<TabInfo> tabs);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // This item's clicks reach menuItemClickListener through the toolbar.
        MenuItem actionBarItem = menu.findItem(R.id.action_right);
        actionBarItem.setTitle("切换口岸");
        actionBarItem.setIcon(R.drawable.right_top);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(final int position,
                               final float positionOffset, final int positionOffsetPixels) {
        // Turns the pager's scroll into one pixel offset for the indicator. For example, a width
        // of 1080, a margin of 20, position 1 and an offset of 300 give (1080+20)*1+300 = 1400.
        final int sliderPosition = (viewPager.getWidth() + viewPager
                .getPageMargin())
                * position + positionOffsetPixels;
        titleIndicator.onScrolled(sliderPosition);
    }

    @Override
    public void onPageSelected(final int position) {
        titleIndicator.onSwitched(position);
        currentTab = position;
        // position 0 1 2 对应今日 昨日 近期
        if (position == 0) {
            titleView.setText("今日推荐");
            UserTrackManager.getInstance().recordPageVisit(this,
                    "lvq00229","今日推荐","今日推荐") ;
        } else if (position == 1) {
            titleView.setText("昨日推荐");
            UserTrackManager.getInstance().recordPageVisit(this,
                    "lvq00230","今日推荐","昨日推荐") ;
        } else if (position == 2) {
            titleView.setText("近期推荐");
            UserTrackManager.getInstance().recordPageVisit(this,
                    "lvq00231","今日推荐","近期推荐") ;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the label before the superclass resume, so a city picked on another screen
        // shows when this one comes back.
        updateSubstationText();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes one fixed key and value before the superclass saves its state, so the bundle
        // always holds at least this entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Only tabId, title, tabCode and pinned go through the parcel. A TabInfo read back from a
     * parcel has null fragment and fragmentClass and preloaded set to false.
     */
    public static class TabInfo implements Parcelable {  // parcelable, 这个东西，可以保存并且传宣,parcelable有许多接口，使用parcelable的子类的时候，必须得实现他的所有抽象方法
        public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator<TabInfo>() {

            @Override
            public TabInfo createFromParcel(Parcel source) {
                return new TabInfo(source);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
        private String title = null;
        private int tabId;
        public boolean preloaded = false; // 是否预加载？
        public Fragment fragment = null;
        public boolean pinned = false;// 是否是固定的！
        public Class fragmentClass = null;

        public TabInfo(int tabId, String title, Class fragmentClass) {
            // Tabs made with this constructor have a tabCode of 0.
            this(tabId, title, 0, fragmentClass);
        }
        public Fragment getFragment() {
            if (fragment == null) {
                // Needs a public no-argument constructor on fragmentClass. If reflection fails,
                // the stack trace is printed, null is returned, and the next call tries again.
                try {
                    fragment = (Fragment) fragmentClass.getConstructor()
                            .newInstance();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return fragment;
        }


        public TabInfo(int tabId, String title, int tabCode, Class fragementClass) {
            this.title = title;
            this.tabId = tabId;
            this.tabCode = tabCode;
            this.fragmentClass = fragementClass;
        }

        private int tabCode;

        public int getTabCode() {
            return tabCode;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; the two must change
         * together.
         */
        public TabInfo(Parcel p) {
            this.tabId = p.readInt();
            this.title = p.readString();
            this.tabCode = p.readInt();
            this.pinned = (p.readInt() == 1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tabId);
            dest.writeString(this.title);
            dest.writeInt(tabCode);
            dest.writeInt(pinned ? 1 : 0);
        }


    }//TabInfo 的结束。

    /**
     * Shares the activity's tab list, and each position maps directly to tabInfos at that index.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        ArrayList<TabInfo> tabInfos = null;

        public TabPagerAdapter(Context context, FragmentManager fm,
                               ArrayList<TabInfo> tabs) {
            super(fm);
            this.tabInfos = tabs;
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;
            // Returns null when the list is null or the position is past its end, and also when
            // the entry at that position is null.
            if (this.tabInfos != null && position < this.tabInfos.size()) {
                final TabInfo tabInfo = this.tabInfos.get(position);
                if (tabInfo == null) {
                    return null;
                }
                fragment = tabInfo.getFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Gives 0 when the list is null or empty, otherwise its size.
            return (this.tabInfos != null && this.tabInfos.size() > 0) ?
                    this.tabInfos.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super
                    .instantiateItem(container, position);
            // The superclass may hand back a fragment the FragmentManager already holds instead of
            // one from getItem. Storing it keeps the TabInfo pointing at the fragment actually
            // shown.
            tabInfos.get(position).fragment = fragment;
            return fragment;
        }

        // 实现系统的Adapter的getItemPosition()，确保 notifyDataSetChanged()生效
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    protected TitleIndicator titleIndicator;
    protected ViewPager viewPager;

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before either action, so it is not left open over the screen
            // that starts next.
            if (cityPopup != null && cityPopup.isShowing()) {
                cityPopup.dismiss();
            }
            switch (v.getId()) {
                case R.id.find_product:
                    Intent intent = new Intent(IndicatorFragmentActivity.this, FindSearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.substation_indicator:
                    // This is the last case, so no break is needed. Clicks from any other view
                    // only close the popup.
                    openSubstation();
            }
        }
    };

    private void openSubstation() {
        Intent intent = new Intent(this, SubstationActivity.class);
        // Besides the shared substationTab, this passes a fixed string under the "frament1" key.
        intent.putExtra("payArrayInt", substationTab);
        intent.putExtra("frament1", "3");
        startActivity(intent);
    }
}
