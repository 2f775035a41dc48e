/*
 * Shows a delete-confirmation dialog whose confirm button reports back through ActionListener
 * according to the "type" argument. Type 1 calls onSelected("2"), type 2 calls onConfirmed(true),
 * and any other type only closes the dialog. Close and cancel only dismiss. The window is
 * untitled, has a transparent background and is 100 px narrower than the screen.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.LogUtil2;

/**
 * 类描述：删除卡片确认dialog
 */
@SuppressLint("ValidFragment")
public class DelCardDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the "type" argument in onCreateView; only 1 and 2 lead to a callback.
     */
    private int type;
    /**
     * May stay null, in which case confirm just dismisses.
     */
    private ActionListener listener;

    /**
     * Called from onCreateView, before DialogFragment installs the content view, which
     * requestWindowFeature requires.
     */
    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindButtons(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);
        view.findViewById(R.id.btn_enter).setOnClickListener(this);
    }

    public interface ActionListener {
        void onSelected(String bu_value_id);

        void onConfirmed(boolean isCancleProduct);
    }

    public void setListener(ActionListener mListener) {
        listener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                this.dismiss();
                break;
            case R.id.btn_cancle:
                DelCardDialogFragment.this.dismiss();
                break;
            case R.id.btn_enter:
                // The dialog is dismissed before the listener runs, so the callback never sees it
                // on screen.
                DelCardDialogFragment.this.dismiss();
                if (listener != null) {
                    switch (type) {
                        case 1:
                            listener.onSelected("2");
                            break;
                        case 2:
                            LogUtil2.log("广播 删除营销任务");
                            listener.onConfirmed(true);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must have been set; a missing "type" reads as 0, which triggers no callback.
        type = getArguments().getInt("type");
        initWindow();
        View contentView = inflater.inflate(R.layout.dialog_del_card, null);
        bindButtons(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen the dialog gets 980 px, and the height is kept as is.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels - 100,
                getDialog().getWindow().getAttributes().height);
    }
}
