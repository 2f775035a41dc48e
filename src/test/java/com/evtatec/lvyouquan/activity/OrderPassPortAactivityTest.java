/*
 * Runs the passport picker for customer C3 against the stub server. It first checks that tapping
 * the customer's only picture opens a zoom viewer with exactly one page. It then uses the
 * toolbar's right action, taps that picture and confirms. The activity must end with result code 5
 * and a JSON array under customeData whose first entry carries C3's id and the picture's URL.
 * TestApp.server() and TestApp.login() run first so the list request has a server and a logged-in
 * user.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a customer's attachment picture for the web order form. */
@RunWith(RobolectricTestRunner.class)
public class OrderPassPortAactivityTest {

    @Test
    public void pickedPictureGoesBackToTheOrderPage() throws Exception {
        TestApp.server();
        TestApp.login();
        // The result extra carries the customer id; the same value C3 is expected back as
        // CustomerId on the picked entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPassPortAactivity.class).putExtra("result", "C3");
        OrderPassPortAactivity activity = Robolectric.buildActivity(OrderPassPortAactivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.order_passport_listview);
        // The list fills asynchronously from the server, so the test waits for the customer's name
        // before reading row 0.
        TestApp.await(() -> ListRows.of(list).contains("赵乐"));

        // the customer's only picture opens full-screen
        GridView shown = list.getAdapter().getView(0, null, list).findViewById(R.id.gridview);
        shown.getAdapter().getView(0, null, shown).performClick();
        // Robolectric only records the start, so the zoom screen is built by hand from the intent
        // the picture tap started.
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.viewpager)).getAdapter().getCount());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // getView with a null convertView inflates a new row, so the clicked picture is bound from
        // the adapter's state after the toolbar action.
        View row = list.getAdapter().getView(0, null, list);
        GridView pictures = row.findViewById(R.id.gridview);
        pictures.getAdapter().getView(0, null, pictures).performClick();
        activity.findViewById(R.id.ll_sort_sure).performClick();

        assertEquals(5, shadowOf(activity).getResultCode());
        JSONObject picked = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("customeData")).getJSONObject(0);
        assertEquals("C3", picked.getString("CustomerId"));
        assertEquals("https://img.travel-app.example/doc/c3-1.jpg", picked.getString("PicUrl"));
    }
}
