/*
 * A text-input dialog with an edit field, a counter view and save and cancel buttons. All views
 * are looked up once in the constructor. Callers attach a TextWatcher and click listeners
 * afterwards. The getters hand out the edit field and the counter as plain Views, so callers cast
 * them to read or set text.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogWithEdittext extends Dialog {

    private EditText editText;
    private TextView cancelView,saveView;
    private TextView numView;

    public DialogWithEdittext(Context context) {

        super(context, R.style.EdittextDialog);
        initView();
    }

    public View getEditText() {
        return editText;
    }

    public View getNumView() {
        return numView;
    }

    /**
     * Installs the layout through super.setContentView, since this class's own overloads below are
     * empty.
     */
    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext, null);
        numView = (TextView) view.findViewById(R.id.tv_num);
        editText = (EditText) view.findViewById(R.id.message);
        saveView = (TextView) view.findViewById(R.id.tv_save);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        super.setContentView(view);
    }

    /**
     * Watchers accumulate: each call adds another TextWatcher rather than replacing the previous
     * one.
     */
    public void addTextWatcher(TextWatcher textWatcher){
        editText.addTextChangedListener(textWatcher);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelView.setOnClickListener(listener);
    }
    public void setSaveListener(View.OnClickListener listener) {
        this.saveView.setOnClickListener(listener);
    }

    /**
     * The three overrides swallow every setContentView call, keeping the layout from initView
     * fixed.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view) {
        
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        
    }
}
