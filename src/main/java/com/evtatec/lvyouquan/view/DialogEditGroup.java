/*
 * Shows a name editor from dialog_edit_group, inflated in the constructor. A clear button empties
 * the field, cancel dismisses, and save runs whatever listener setSaveListener supplies without
 * dismissing. Callers set an initial name with setName and read the result with getInputName. It
 * trims surrounding whitespace, so an input of only spaces reads as an empty string.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogEditGroup extends Dialog{
    private EditText nameInput;
    private TextView saveButton;

    public DialogEditGroup(Context context) {
        super(context,R.style.EdittextDialog);
        initView();
    }

    private void initView() {
        View rootView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_group,null);
        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        nameInput = (EditText) rootView.findViewById(R.id.name);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancle);
        saveButton = (TextView) rootView.findViewById(R.id.save);
        View clearButton = rootView.findViewById(R.id.clear);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    public String getInputName(){
        return nameInput.getText().toString().trim();
    }

    public DialogEditGroup setName(String name) {
        nameInput.setText(name);
        // Places the cursor after the last character. A null name throws here on length(), after
        // setText has already run.
        nameInput.setSelection(name.length());
        return this;
    }

    public DialogEditGroup setSaveListener(View.OnClickListener listener){
        saveButton.setOnClickListener(listener);
        return this;

    }
}
