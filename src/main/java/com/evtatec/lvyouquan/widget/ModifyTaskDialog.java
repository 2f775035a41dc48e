/*
 * Briefly shows a group value in a full-width, dimmed, animated dialog and dismisses itself two
 * seconds after it is created. onCreate sets the layout and window, then writes the text and
 * queues a delayed message on DismissHandler. Its handleMessage closes the dialog if it is still
 * reachable.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.lang.ref.WeakReference;

public class ModifyTaskDialog extends Dialog {

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the dialog.
     */
    private Handler dismissHandler = new DismissHandler(this);
    private Context context;
    private String groupValue;

    public ModifyTaskDialog(Context context, String groupValue) {
        super(context);
        this.context = context;
        this.groupValue = groupValue;
    }

    private void showAndAutoDismiss() {
        ((TextView) findViewById(R.id.tv_group_value)).setText(groupValue);
        // The message carries no content; its arrival after 2000 ms is the signal. The timer
        // starts in onCreate, so it counts from the first show.
        dismissHandler.sendMessageDelayed(dismissHandler.obtainMessage(), 2000);
    }

    private void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setupWindow(int width, int height) {
        final Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        lp.width = displayMetrics.widthPixels;

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_modifytask);
        setupWindow(0, 0);
        showAndAutoDismiss();
    }

    /**
     * Holds the dialog weakly so the queued message does not keep a discarded dialog in memory. If
     * the dialog has been collected, the message is ignored.
     */
    private static class DismissHandler extends Handler {

        private WeakReference<ModifyTaskDialog> dialogRef;

        public DismissHandler(ModifyTaskDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef.get() == null) {
                return;
            }
            dialogRef.get().dismiss();
        }
    }
}
