/*
 * Shows the delete card dialog with type 2 on a bare activity and records each listener call as a
 * string. Confirming must report onConfirmed(true) exactly once and nothing else. Cancelling must
 * report nothing.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.evtatec.lvyouquan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The task card delete confirmation as TaskAdapter shows it (type 2): confirming asks to delete, cancelling does not. */
@RunWith(RobolectricTestRunner.class)
public class DelCardDialogFragmentTest {

    /**
     * Listener calls in the order heard, so a test can check both which callback fired and how
     * many times.
     */
    private final List<String> heard = new ArrayList<>();
    private DelCardDialogFragment dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new DelCardDialogFragment();
        Bundle b = new Bundle();
        b.putInt("type", 2);
        dialog.setArguments(b);
        dialog.setListener(new DelCardDialogFragment.ActionListener() {
            @Override
            public void onSelected(String value) {
                heard.add("selected " + value);
            }

            @Override
            public void onConfirmed(boolean cancelProduct) {
                heard.add("confirmed " + cancelProduct);
            }
        });
        dialog.show(activity.getFragmentManager(), "del_card");
        // show() only queues the transaction; executing it now makes getView() non-null for the
        // tests.
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void confirmingAsksTheCardToBeDeleted() {
        dialog.getView().findViewById(R.id.btn_enter).performClick();
        assertEquals(1, heard.size());
        assertEquals("confirmed true", heard.get(0));
    }

    @Test
    public void cancellingKeepsTheCard() {
        dialog.getView().findViewById(R.id.btn_cancle).performClick();
        // An empty list also shows that onSelected was not called.
        assertTrue(heard.isEmpty());
    }
}
