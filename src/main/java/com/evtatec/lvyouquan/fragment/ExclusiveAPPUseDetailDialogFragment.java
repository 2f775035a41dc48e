/*
 * Lists a set of strings in an untitled dialog that is as wide as the screen and closes from a
 * single button. The constructor copies the strings into the arguments. onCreateView binds the
 * ListView, then builds an ArrayAdapter that puts each string into the R.id.tv text view of the
 * item layout. onStart stretches the window to the full screen width and leaves its height
 * unchanged.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：专属APP使用详情dialog
 */
@SuppressLint("ValidFragment")
public class ExclusiveAPPUseDetailDialogFragment extends DialogFragment {
    private ListView listView;

    public ExclusiveAPPUseDetailDialogFragment() {
    }

    public ExclusiveAPPUseDetailDialogFragment(List<String> details) {
        Bundle arguments = new Bundle();
        // Copied into an ArrayList because a Bundle stores only that list type; a null list throws
        // NullPointerException here.
        arguments.putStringArrayList("details", new ArrayList<>(details));
        setArguments(arguments);
    }

    /**
     * Must run after bindListView; the adapter shows each string with toString in the item's
     * R.id.tv view.
     */
    private void setupAdapter() {
        List<String> details = getArguments().getStringArrayList("details");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.item_exclusiveapp_usedatail, R.id.tv, details);
        listView.setAdapter(adapter);
    }



    private void bindListView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_detail);
    }


    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    private void bindButtons(View view) {
        view.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is the only way out that this dialog adds.
                getDialog().dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initWindow();
        View contentView = inflater.inflate(R.layout.dialog_exclusiveapp_use_detail, null);
        bindListView(contentView);
        setupAdapter();
        bindButtons(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The width equals the screen width in pixels, and the height stays the value already in
        // the window attributes.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels,
                getDialog().getWindow().getAttributes().height);

    }
}
