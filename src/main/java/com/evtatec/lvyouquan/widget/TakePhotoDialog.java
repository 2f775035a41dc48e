/*
 * Shows a full-width dialog anchored to the bottom of the screen with camera, photo and cancel
 * buttons, and reports the choice through OnTakePhotoListener. onCreate removes the title,
 * inflates the layout, sizes the window and then wires the buttons, so the listener should be set
 * before a button is tapped. Every button tap ends by cancelling the dialog.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evtatec.lvyouquan.R;

public class TakePhotoDialog extends Dialog implements View.OnClickListener {

    private OnTakePhotoListener listener;
    private Context context;

    public TakePhotoDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        Button btnCamera = (Button) findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) findViewById(R.id.item_popupwindows_cancel);
        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    // 隐藏title
    private void hideTitleBar() {
        // Must run before setContentView in onCreate, because the framework rejects a window
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(OnTakePhotoListener listener) {
        this.listener = listener;
    }

    // 底部弹出 窗口初始化
    public void setDialogWindow(int width, int height) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width fills the display and height is fixed at 167 dp converted to pixels, e.g. about
        // 501 px at density 3.0.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 167,
                context.getResources().getDisplayMetrics());
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;

        // dimAmount 0.3 only takes effect with FLAG_DIM_BEHIND set, and setAttributes then applies
        // the edited params to the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Photo and camera taps forward to the listener, which has to be set by then; whichever
        // button is pressed, the cancel after the switch closes the dialog.
        switch (v.getId()) {
            case R.id.item_popupwindows_Photo:
                listener.onPhoto();
                break;
            case R.id.item_popupwindows_cancel:
                cancel();
                break;
            case R.id.item_popupwindows_camera:
                listener.onCamera();
                break;
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.item_popupwindow);
        // initViews comes last because its findViewById lookups need the layout that
        // setContentView has just inflated.
        setDialogWindow(0, 0);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, dismisses the dialog before the default key handling runs.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }

    public interface OnTakePhotoListener {
        void onCamera();
        void onPhoto();
    }
}
