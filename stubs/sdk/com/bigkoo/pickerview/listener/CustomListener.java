// Stand-in for PickerView's CustomListener (com.bigkoo.pickerview.listener): hands the picker's custom layout to the app to bind.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
