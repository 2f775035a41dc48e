/*
 * Checks choosing a destination. After the destination types load, the first type is tapped, which
 * loads its groups. The first child in the grid of the first group is tapped, and confirm returns
 * result code 3002 with the chosen destinations as a serializable list. The test expects that list
 * to start with 三亚.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.UserDestinationListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choosing favourite destinations from the server's destination lists (nothing in the app starts this screen yet). */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void chosenDestinationIsReturned() {
        TestApp.server();
        TestApp.login();
        // An empty list of earlier picks is passed, so the only destination in the result is the
        // one tapped here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("chooseNameSearchKey", new ArrayList<>());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        ListView types = activity.findViewById(R.id.lv_type);
        ListView destinations = activity.findViewById(R.id.lv_data);
        // Types load first; a tap on a type is what loads its destinations, so each list is
        // awaited before it is used.
        TestApp.await(() -> ListRows.of(types).contains("出境游"));
        types.performItemClick(null, 0, 0);
        TestApp.await(() -> ListRows.of(destinations).contains("海岛"));

        // The group's view is built outside layout so that its child grid can be reached and
        // clicked directly.
        View island = destinations.getAdapter().getView(0, null, destinations);
        GridView children = island.findViewById(R.id.gv_child_info);
        // A null view is passed because the click reaches the grid's item listener.
        children.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_sure).performClick();

        // The result is read after confirm; choosing alone sets nothing.
        assertEquals(3002, shadowOf(activity).getResultCode());
        List<UserDestinationListBean.UserDestination> chosen = (List<UserDestinationListBean.UserDestination>)
                shadowOf(activity).getResultIntent().getSerializableExtra("destinationData");
        // The first child of the first group is expected to be 三亚, so the chosen list begins with
        // it.
        assertEquals("三亚", chosen.get(0).DestinationName);
    }
}
