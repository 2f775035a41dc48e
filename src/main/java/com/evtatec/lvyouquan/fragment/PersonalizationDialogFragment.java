/*
 * Shows a list dialog for picking a text. The constructor marks the selected rows and puts a copy
 * of the list into the arguments. onCreateView reads that list back, binds it to
 * PersonalizedContentAdapter and takes the host activity as the listener. select and confirm then
 * work on that same list. onStart widens the window to the full screen width.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PersonalizedContentAdapter;
import com.evtatec.lvyouquan.bean.PersonalizedContentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：专属APP个性化文案选择dialog。The row equal to the current text starts selected; a tap
 * selects a row, and the confirm button hands the selected text to the activity.
 */
@SuppressLint("ValidFragment")
public class PersonalizationDialogFragment extends DialogFragment {

    public interface OnContentPickedListener {
        void onContentPicked(String content);
    }

    private OnContentPickedListener listener;
    private List<PersonalizedContentDTO> contents;
    private PersonalizedContentAdapter adapter;

    /**
     * Fragments are recreated through this no-argument constructor, which is why the data travels
     * in arguments and not in fields.
     */
    public PersonalizationDialogFragment() {
    }

    /**
     * @param activity must implement OnContentPickedListener; after a rotation or restore the
     *                 fragment's new activity is the listener
     */
    public PersonalizationDialogFragment(Activity activity, List<PersonalizedContentDTO> contents, String currentContent) {
        // Changes the flags on the caller's own objects, since only the list is copied and the
        // items are not. If currentContent is null, or no text equals it, no row starts selected;
        // duplicate texts all start selected.
        for (PersonalizedContentDTO content : contents) {
            content.setSelected(content.getPersonalizedContent() != null
                    && content.getPersonalizedContent().equals(currentContent));
        }
        Bundle arguments = new Bundle();
        // ArrayList is Serializable, so the list can go into the Bundle whatever list type the
        // caller passed.
        arguments.putSerializable("contents", new ArrayList<>(contents));
        setArguments(arguments);
    }

    /**
     * Leaves exactly one row flagged; a position outside the list clears every flag.
     */
    private void select(int position) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports the first flagged row only; with none flagged the listener is not called, but the
     * dialog still closes.
     */
    private void confirm() {
        for (PersonalizedContentDTO content : contents) {
            if (content.isSelected()) {
                listener.onContentPicked(content.getPersonalizedContent());
                break;
            }
        }
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Throws ClassCastException if the host activity does not implement
        // OnContentPickedListener.
        listener = (OnContentPickedListener) getActivity();
        // Unchecked cast; it holds because the constructor stores an ArrayList of
        // PersonalizedContentDTO under "contents".
        contents = (List<PersonalizedContentDTO>) getArguments().getSerializable("contents");
        View contentView = inflater.inflate(R.layout.dialog_personalization, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_personalization);
        adapter = new PersonalizedContentAdapter(getActivity(), contents);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        contentView.findViewById(R.id.btn_personalization_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Runs in onStart, after the dialog window exists. The width is set to the screen width in
        // pixels, and the height keeps the window's current value.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels,
                getDialog().getWindow().getAttributes().height);
    }
}
