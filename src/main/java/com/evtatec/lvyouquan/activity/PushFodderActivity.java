/*
 * Shows a two-tab material push screen that hosts PushFodderFragment instances in a single
 * container. The last saved tab type and checked position are read from preferences, the matching
 * tab is highlighted, and the first fragment is added with those values as arguments. Tapping a
 * tab restyles the header and replaces the container with a new fragment, whose TYPE is the tab
 * index and whose CHECKED_POSITION is the saved value. Tapping any toolbar menu item closes the
 * screen.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.PushFodderFragment;

import java.util.ArrayList;

/** 素材推送 */
public class PushFodderActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout leftTab, rightTab;

  private TextView referTab, // 参考线路
      fodderTab; // 我的素材

  private ImageView leftLine, rightLine; // 左右两侧的导航指示线

  private ArrayList<Fragment> fragments = new ArrayList<>(); // 已添加的 fragment

  private PushFodderFragment fodderFragment, pushFragment;
  private FragmentManager fragmentManager;
  private FragmentTransaction fragmentTransaction;

  /**
   * Holds -1 when nothing is saved; in that case highlightTab changes nothing and the first
   * fragment gets no TYPE argument.
   */
  private int fodderType ;       // 值为 0 对应左侧 tab， 值为 1 对应右侧 tab

  /**
   * Read once in loadPrefs and passed unchanged to every fragment created here; switching tabs
   * does not reset it.
   */
  private int checkedPosition ; // 保存在 fragment 中选中的 状态的下标

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupPage(R.layout.ac_add_fodder_push, "素材推送", 1);
    loadPrefs();
    initViews();
    setupFragments();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_left_tag:
        highlightTab(0);
        switchFragment(0);
        break;
      case R.id.top_right_tag:
        highlightTab(1);
        switchFragment(1);
        break;
      default:
        break;
    }
  }

  private void loadPrefs(){
    // Both values come from the preferences file named "CHECKED_POSITION", and each defaults to
    // -1.
    SharedPreferences preferences = getSharedPreferences("CHECKED_POSITION", Context.MODE_PRIVATE);
    fodderType = preferences.getInt("TYPE", -1);
    checkedPosition = preferences.getInt("CHECKED_POSITION", -1);

    getIntent().getStringExtra("enter_from_page");

  }


  /** 设置界面布局后， 赋值 fragment */
  private void setupFragments() {
    fodderFragment = new PushFodderFragment();
    pushFragment = new PushFodderFragment();

    fragments.add(fodderFragment);
    Bundle bundle = new Bundle();
    // TYPE is added only for 0 or 1; any other saved value leaves it out of the arguments.
    if (fodderType == 0) {
      bundle.putInt("TYPE", 0);

    }else if (fodderType == 1) {
      bundle.putInt("TYPE", 1);
    }
    bundle.putInt("CHECKED_POSITION", checkedPosition);
    fodderFragment.setArguments(bundle);

    fragmentManager = getSupportFragmentManager();
    // Adds a fragment only when the container is empty, so a fragment the FragmentManager restored
    // after recreation is kept rather than stacked with a new one.
    if (fragmentManager.findFragmentById(R.id.content) == null) {
      fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.add(R.id.content, fodderFragment, "FODDER_FRAGMENT");
      fragmentTransaction.commit(); // 提交事务
    }
  }

  /** 注册监听事件 */
  private void setListeners() {
    leftTab.setOnClickListener(this);
    rightTab.setOnClickListener(this);

    // toolbar is an inherited field; setListeners runs from initViews, which comes after setupPage
    // in onCreate.
    toolbar.setOnMenuItemClickListener(menuListener);
  }

  /** 切换标题 tab 的选中样式 */
  private void highlightTab(int position) {
    // Position 0 shows the left indicator line and colors fodderTab blue, 1 does the reverse, and
    // any other value leaves the views unchanged.
    if (position == 0) {
      rightLine.setVisibility(View.GONE);
      leftLine.setVisibility(View.VISIBLE);
      fodderTab.setTextColor(Color.parseColor("#00A8FF"));
      referTab.setTextColor(Color.parseColor("#35353F"));
    } else if (position == 1) {
      rightLine.setVisibility(View.VISIBLE);
      leftLine.setVisibility(View.GONE);
      fodderTab.setTextColor(Color.parseColor("#35353F"));
      referTab.setTextColor(Color.parseColor("#00A8FF"));
    }
  }

  /** 初始化页面控件 */
  private void initViews() {
    leftTab = findViewCast(R.id.top_left_tag);
    rightTab = findViewCast(R.id.top_right_tag);

    referTab = findViewCast(R.id.refer_tv);
    fodderTab = findViewCast(R.id.fodder_tv);

    leftLine = findViewCast(R.id.navigation_line_left);
    rightLine = findViewCast(R.id.navigation_line_right);

    FrameLayout frameLayout = findViewCast(R.id.content); // 管理 fragment 的容器

    TextView chooseSonumView = findViewCast(R.id.tv_choose_num);  // 显示已选的素材数量
    LinearLayout pushSureLayout = findViewCast(R.id.ll_product_push_sure);  // 底部确定

    // Sets a default highlight, so the header has a blue tab even when fodderType is -1 and
    // highlightTab does nothing.
    fodderTab.setTextColor(Color.parseColor("#00A8FF"));
    // 按保存的类型选中 tab
    highlightTab(fodderType);
    setListeners();
  }

  // 界面切换
  private void switchFragment(int position) {
    fragmentManager = getSupportFragmentManager();
    fragmentTransaction = fragmentManager.beginTransaction();

    Bundle bundle = new Bundle();
    bundle.putInt("CHECKED_POSITION", checkedPosition);

    // A new fragment is built on each switch and replace removes the current one, so a tab's
    // fragment state is not kept across switches.
    if (position == 0) {

      fodderFragment = new PushFodderFragment();
      bundle.putInt("TYPE", 0);
      fodderFragment.setArguments(bundle);

      fragmentTransaction.replace(R.id.content, fodderFragment);
    } else if (position == 1) {

      // 添加参数
      pushFragment = new PushFodderFragment();
      bundle.putInt("TYPE", 1);
      pushFragment.setArguments(bundle);

      fragmentTransaction.replace(R.id.content, pushFragment);
    }

    // 提交事务
    fragmentTransaction.commit();
  }

  private Toolbar.OnMenuItemClickListener menuListener =
      new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
          // Finishes the activity whichever menu item was tapped.
          finish();
          return true;
        }
      };
}
