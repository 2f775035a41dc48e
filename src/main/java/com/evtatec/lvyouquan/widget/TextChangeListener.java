/*
 * Callback pair for text edits: change ranges and whole-text input.
 */
package com.evtatec.lvyouquan.widget;

public interface TextChangeListener {

    public void onTextChanged(CharSequence text, int start, int before, int count);
    public void onInput(CharSequence text);

}
