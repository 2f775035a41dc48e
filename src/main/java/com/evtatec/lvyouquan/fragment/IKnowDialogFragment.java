/*
 * Shows a title-less dialog on a transparent window, with a single button that closes the dialog
 * and then opens WeChat through Navigator, using the host activity as the context.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.Navigator;

/**
 * 类描述：图片已存相册的提示，点“我知道了”后打开微信去选图分享
 */
public class IKnowDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the content is set, because requestWindowFeature fails once content exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the window background transparent, only the inflated layout draws a background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A null parent drops the root view's layout_ attributes; the dialog window sizes it
        // instead.
        View contentView = inflater.inflate(R.layout.dialog_i_know, null);
        contentView.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is gone before WeChat comes to the front.
                getDialog().dismiss();
                Navigator.openWeChat(getActivity());
            }
        });
        return contentView;
    }
}
