/*
 * Keeps a clear icon's visibility in step with an input's text and empties the input when the icon
 * is tapped. The watcher holds the icon, and the click listener holds the input.
 */
package com.evtatec.lvyouquan.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the clear icon beside an input while it holds text; tapping the icon empties the input.
 */
public class ClearTextWatcher implements TextWatcher {

    private final ImageView clearIcon;

    /**
     * The constructor only wires the icon's click. The caller must still pass this object to the
     * input's addTextChangedListener, and the icon keeps whatever visibility it had until the text
     * first changes.
     */
    public ClearTextWatcher(final EditText editText, ImageView clearIcon) {
        this.clearIcon = clearIcon;
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which then hides the icon.
                editText.setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden icon frees its space in the layout.
        clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
