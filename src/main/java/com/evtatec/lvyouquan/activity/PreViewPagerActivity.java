/*
 * Shows a swipeable full-screen gallery of PhotoInfo images from the Intent and hands an edited
 * list back through setResult. initViews reads the mode extras, trims the incoming list into
 * photoList and binds PhotoPagerAdapter, whose PhotoViews send taps to onViewTap. In mode "1" the
 * toolbar item toggles each photo's isChecked flag and the complete button returns the checked
 * photos with code 201. In other modes the item deletes the current photo after confirmation, and
 * in mode "2" leaving returns the list with code 100.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.view.HackyViewPager;
import com.evtatec.lvyouquan.view.IosConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@SuppressLint("NewApi")
public class PreViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener
,uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener,View.OnClickListener{

	private HackyViewPager viewPager;
	private List<PhotoInfo> photoList;
    private PhotoPagerAdapter adapter;
	/**
	 * Static, so the value read by the latest initViews is shared by every instance; it is
	 * compared with "1" and "2" throughout.
	 */
	private static String deleteMode;
    private static String browseMode;
	/**
	 * Index of the page on screen. It is seeded from the picPosition extra, updated in
	 * onPageSelected and used by the delete dialog.
	 */
	private int position;
	private boolean barsHidden = false;
	private MenuItem rightMenuItem;
	/**
	 * Count of checked photos. It starts at the list size in onCreateOptionsMenu and moves by one
	 * per toggle.
	 */
	private int selectedCount;
	private TextView countView;
	private RelativeLayout bottomBar;
	/**
	 * Trimmed Intent list, kept so the mode "2" exit paths can append its last element.
	 */
	List<PhotoInfo> dataList;

	public PreViewPagerActivity(){
		this.photoList=new ArrayList<PhotoInfo>();
	}
	private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			// Toggles the current page's flag, icon and counter. notifyDataSetChanged keeps the
			// pages here because getItemPosition reports them unchanged in this mode.
			if (deleteMode.equals("1")) {
				if (photoList.get(viewPager.getCurrentItem()).isChecked){
					photoList.get(viewPager.getCurrentItem()).isChecked=false;
					rightMenuItem.setIcon(R.drawable.ic_preview_cicle);
					selectedCount--;
				}
				else{
					photoList.get(viewPager.getCurrentItem()).isChecked=true;
					rightMenuItem.setIcon(R.drawable.ic_preview_cicle_cjeck);
					selectedCount++;
				}
				countView.setText(String.valueOf(selectedCount));
				adapter.notifyDataSetChanged();
			}
			else{
				final IosConfirmDialog dialog = new IosConfirmDialog(PreViewPagerActivity.this, "确认删除吗？", "确认", "取消");
				dialog.setActionListener(new IosConfirmDialog.ActionListener() {
					@Override
					public void onCancel() {
						dialog.dismiss();
					}

					@Override
					public void onSave() {
						// Removes by the tracked position. The notify call then rebuilds every
						// page through POSITION_NONE, so removing one of four photos shows "n/3".
						photoList.remove(position);
						adapter.notifyDataSetChanged();
						// If the list becomes empty, the empty list is returned with code 100 and
						// the screen closes.
						if (photoList.size() == 0) {
							Intent data = new Intent(PreViewPagerActivity.this, ChoosePictureActivity.class);
							titleView.setText("");
							data.putParcelableArrayListExtra("dataList", (ArrayList<PhotoInfo>) photoList);
							PreViewPagerActivity.this.setResult(100, data);
							finish();
						}
						dialog.dismiss();
					}
				});
				dialog.show();

			}
			return true;
		}
	};
	private void setupToolbar() {
		// Alpha 102 of 255 gives a translucent dark bar over the photo.
		toolbar.setBackgroundColor(Color.argb(102,53,53,53));
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In mode "2", photoList plus dataList's last element is returned with code 100.
				// Other modes finish without a result here.
				if(deleteMode.equals("2")){
					Intent data = new Intent(PreViewPagerActivity.this, ChoosePictureActivity.class);
					photoList.add(dataList.get(dataList.size() - 1));
					data.putParcelableArrayListExtra("dataList", (ArrayList<PhotoInfo>) photoList);
					PreViewPagerActivity.this.setResult(100, data);
				}
				finish();
			}
		});
		// The title is 1-based, so index 0 of three photos shows "1/3".
		titleView.setText(position + 1 + "/" + photoList.size());
	}
	private void initViews() {
		deleteMode=getIntent().getStringExtra("isDelete");
        browseMode=getIntent().getStringExtra("picBrowse");
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		countView= (TextView) findViewById(R.id.tv_count);
		RelativeLayout rv_Count=(RelativeLayout) findViewById(R.id.rv_count);
		bottomBar= (RelativeLayout) findViewById(R.id.rv_bottom);
		RelativeLayout rv_complete= (RelativeLayout) findViewById(R.id.rv_complete);
		position=getIntent().getIntExtra("picPosition", 0);
		dataList = getIntent().getParcelableArrayListExtra("dataList");
		// Mode "2" hides the bottom bar, drops the last entry, and also drops the first entry
		// unless browsing. Five entries outside browse mode leave three pages.
		if(deleteMode.equals("2")){
			bottomBar.setVisibility(View.GONE);
            if(browseMode==null||!browseMode.equals("picBrowse"))
			    dataList.remove(0);
			dataList.remove(dataList.size() - 1);
		}
		// photoList is a separate list, so deletions from it leave dataList intact.
		photoList.addAll(dataList);
		setupToolbar();
		adapter = new PhotoPagerAdapter(photoList,this);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Needs the adapter set first. It can fire onPageSelected before the menu exists, hence
		// the null check there.
		viewPager.setCurrentItem(position);
		rv_complete.setOnClickListener(this);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onViewTap(View view, float x, float y) {
		// Slides the toolbar up and the bottom bar down by their own heights, or back to zero.
		// barsHidden records the current state.
		if (barsHidden) {
			toolbar.animate()
					.translationY(0);
			bottomBar.animate()
					.translationY(0);
			barsHidden = false;
		} else {
			toolbar.animate()
					.translationY(-toolbar.getHeight());
			bottomBar.animate()
					.translationY(bottomBar.getHeight());
			barsHidden = true;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rv_complete:
				Intent data=new Intent(this, ChoosePictureActivity.class);
				ArrayList<PhotoInfo> pictures=new ArrayList<PhotoInfo>();
				// Keeps only the checked photos, in pager order.
				for(int i=0;i<photoList.size();i++){
					if(photoList.get(i).isChecked){
						pictures.add(photoList.get(i));
					}
				}
				data.putParcelableArrayListExtra("dataList", pictures);
				this.setResult(201, data);
				this.finish();
				break;
			default:
				break;
		}
	}
	class PhotoPagerAdapter extends PagerAdapter {

		private List<PhotoInfo> photos;
		private PreViewPagerActivity activity;

		public PhotoPagerAdapter(List<PhotoInfo> photos, PreViewPagerActivity activity) {
			this.photos = photos;
			this.activity = activity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
								Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Runs during notifyDataSetChanged, which refreshes the title with the new count.
			titleView.setText(viewPager.getCurrentItem() + 1 + "/" + photos.size());
			// Mode "1" keeps existing pages. Otherwise POSITION_NONE recreates them all, so a
			// deleted photo vanishes.
			if(deleteMode.equals("1"))
				return super.getItemPosition(object);
			else
				return POSITION_NONE;

		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page is a new PhotoView that ImageLoader fills from PicUrl. destroyItem removes
			// it again.
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage(photos.get(position).PicUrl, photoView);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnViewTapListener(activity);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupPage receives the layout that initViews searches, so it must run first.
		setupPage(R.layout.activity_previewpager, "", 2);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		rightMenuItem= menu.findItem(R.id.action_right);
		rightMenuItem.setTitle("删除");
		rightMenuItem.setIcon(R.drawable.ic_previewpager_delete);
		// In mode "1" every photo starts counted as selected, matching the checked icon, and the
		// title is hidden.
		if(deleteMode.equals("1")){
			rightMenuItem.setTitle("选择");
			rightMenuItem.setIcon(R.drawable.ic_preview_cicle_cjeck);
			titleView.setVisibility(View.GONE);
			selectedCount=photoList.size();
			countView.setText(String.valueOf(photoList.size()));
		}
        // Browse mode hides the item, so nothing can be deleted or toggled.
        if(browseMode!=null&&browseMode.equals("picBrowse"))
            rightMenuItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Mirrors the toolbar navigation button: in mode "2" it returns photoList with code
			// 100 before finishing.
			if(deleteMode.equals("2")){
				Intent data = new Intent(this, ChoosePictureActivity.class);
				photoList.add(dataList.get(dataList.size() - 1));
				data.putParcelableArrayListExtra("dataList", (ArrayList<PhotoInfo>) photoList);
				this.setResult(100, data);
			}
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onPageSelected(int i) {
		position = i;
		titleView.setText(position + 1 + "/" + photoList.size());
		// Once the menu exists, the icon shows the new page's isChecked state.
		if(deleteMode.equals("1") && rightMenuItem != null){
			if (photoList.get(i).isChecked)
				rightMenuItem.setIcon(R.drawable.ic_preview_cicle_cjeck);
			else
				rightMenuItem.setIcon(R.drawable.ic_preview_cicle);
		}
	}

	@Override
	public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
