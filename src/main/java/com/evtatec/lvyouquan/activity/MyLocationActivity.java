/*
 * Lets the user turn location on or off and see the current address, working through the shared
 * LocationHelper singleton. Checking the box saves the new status, shows the address area and
 * requests permissions; unchecking stops location. onCreate registers a callback that writes the
 * address and closes the loading dialog, and onDestroy clears it. If the helper reports the
 * feature as unpaid, a dialog that cannot be cancelled lets the user either open a check link or
 * leave; both choices close the screen.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtatec.lvyouquan.LocationHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.ContractDialog;

public class MyLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextView locationView;
    private TextView descriptionView;
    private LocationHelper locationManager;
    private View locationContainer;

    /**
     * Reads locationManager, so it must run after onCreate has assigned it.
     */
    private void initViews() {
        CheckBox ckbLocation = (CheckBox) findViewById(R.id.ckb_location);
        locationContainer = findViewById(R.id.fl_location);
        locationContainer.setVisibility(locationManager.mapStatus ? View.VISIBLE : View.GONE);
        // The initial state is set before the listener is attached, so opening the screen neither
        // saves the status nor requests permissions.
        ckbLocation.setChecked(locationManager.mapStatus);

        ckbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                locationManager.saveMapStatus(MyLocationActivity.this, isChecked);
                locationContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked){
                    // Placeholder text until onAddressChanged writes the real address.
                    locationView.setText("...");
                    locationManager.requestPermissions(MyLocationActivity.this);
                } else {
                    locationManager.stopLocation(MyLocationActivity.this);
                }

                // Keeps the in-memory flag in step with the saved value that initViews reads next
                // time.
                locationManager.mapStatus = isChecked;
            }
        });

        locationView = (TextView) findViewById(R.id.tv_location);
        locationView.setText(locationManager.getAddress());
        findViewById(R.id.btn_re_location).setOnClickListener(this);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionView.setText(locationManager.getDescription());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_re_location:
                // The dialog is closed by the callback's onLocationFailed or onAddressChanged.
                AppUtils.showLoadingDialog(this);
                locationView.setText("...");
                locationManager.requestPermissions(MyLocationActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_my_location, "位置权限", 1);
        locationManager = LocationHelper.getInstance();
        // Replaces any callback registered earlier on the singleton. It is cleared in onDestroy so
        // the helper no longer calls into this screen.
        locationManager.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationFailed() {
                AppUtils.dismissLoadingDialog();
            }

            @Override
            public void onAddressChanged(String address) {
                locationView.setText(address);
                // The dialog closes 300 ms after the address is shown; postDelayed runs the
                // closing on the main thread.
                descriptionView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissLoadingDialog();
                    }
                }, 300);
            }
        });
        initViews();

        // The dialog is shown on top of the fully built screen whenever getPaid() is false.
        if (!locationManager.getPaid()) {
            ContractDialog dialog = new ContractDialog(this, locationManager.getRemindWords(), "查看");
            // Back cannot dismiss it, so the user must choose one of the two buttons, and either
            // one finishes the activity.
            dialog.setCancelable(false);
            dialog.setListener(new ContractDialog.ContractDialogListener() {
                @Override
                public void onCancel() {
                    MyLocationActivity.this.finish();
                }

                @Override
                public void onApply() {
                    Navigator.handleSchemeLink(MyLocationActivity.this, locationManager.getCheckUrl());
                    MyLocationActivity.this.finish();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0 is handed to the helper; results for other codes are ignored.
        switch (requestCode) {
            case 0:
                locationManager.onRequestPermissionsResult(this, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity is destroyed, so a late location result does not write to
        // its views.
        locationManager.setCallback(null);
        super.onDestroy();
    }
}
