/*
 * Exercises the find-by-destination screen: a list of navigation types and a list of destination
 * groups, both filled from the StubServer. Choosing a type reloads the groups, and choosing a
 * group or one of the destinations in its grid starts ProductSearchActivity with SearchKey and,
 * for a group, ID. Further tests cover a type preselected by intent extras, a failing child-key
 * request, opening after logout, and the search bar. Rows are taken from the adapters through
 * row() rather than from laid-out list children.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Find products by destination: a navigation type, then a destination group, opens its product search. */
@RunWith(RobolectricTestRunner.class)
public class FindProductActivityTest {

    private FindProductActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(FindProductActivity.class, new Intent()).setup().get();
    }

    /**
     * Passing null as the recycled view gives a new row view that is not attached to the list; it
     * is used to read text and as the view argument of performItemClick.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void destinationGroupOfAChosenTypeOpensItsProductSearch() {
        ListView types = screen.findViewById(R.id.product_list_ListView);
        ListView groups = screen.findViewById(R.id.product_list_ListView3);
        // The groups adapter is set only after the server answers, so every later row(groups, …)
        // call depends on this wait.
        TestApp.await(() -> groups.getAdapter() != null);
        assertTrue(TestApp.screenText(row(groups, 0)).contains("海岛"));

        // Clicks the second type (position 1, id 1); the groups reload, which the next wait sees
        // when the first group starts to show "日韩".
        types.performItemClick(row(types, 1), 1, 1);
        TestApp.await(() -> TestApp.screenText(row(groups, 0)).contains("日韩"));
        groups.performItemClick(row(groups, 0), 0, 0);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it once the asynchronous start has happened.
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        // The group shows "日韩" but searches "日本" with ID "M3": key and id come from the group's
        // server data, not from its title.
        assertEquals("日本", next.getStringExtra("SearchKey"));
        assertEquals("M3", next.getStringExtra("ID"));

        // a destination of the group opens the product list of its own key
        android.widget.GridView places = row(groups, 0).findViewById(R.id.gv_child_info);
        // Clicks the text of the second destination in the first group's grid; this search carries
        // that destination's own key, "邮轮".
        places.getAdapter().getView(1, null, places).findViewById(R.id.tv_child_text).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("邮轮", next.getStringExtra("SearchKey"));
    }

    @Test
    public void typeNamedByTheLinkIsShownFirst() {
        // The extras type "2" and id "2" preselect a type whose first group is "日韩", the same
        // groups the first test reaches only by clicking position 1.
        screen = Robolectric.buildActivity(FindProductActivity.class,
                new Intent().putExtra("type", "2").putExtra("id", "2")).setup().get();
        ListView groups = screen.findViewById(R.id.product_list_ListView3);
        TestApp.await(() -> groups.getAdapter() != null);
        assertTrue(TestApp.screenText(row(groups, 0)).contains("日韩"));
    }

    @Test
    public void aGroupWhoseSearchKeysFailToLoadLeavesNoLoadingDialog() {
        ListView groups = screen.findViewById(R.id.product_list_ListView3);
        TestApp.await(() -> groups.getAdapter() != null);
        // The child-key endpoint is taken down only after the groups have loaded, so only the
        // request made by the group click fails.
        TestApp.down(TestApp.server(), "Product/GetNavigationChild");
        groups.performItemClick(row(groups, 0), 0, 0);
        TestApp.await(() -> "服务器访问失败".equals(UiActions.toast()));
        // The loading dialog shown for the click must also be dismissed on the failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensWithoutAStoredLogin() {
        // as the logout dialog leaves it
        AppPreferences.clearSubsationName(screen);
        AppPreferences.clearLoginResult(screen);
        // A new activity is built after the preferences are cleared so that its start-up reads
        // them empty.
        screen = Robolectric.buildActivity(FindProductActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.city_choose).performClick();
        ListView types = screen.findViewById(R.id.product_list_ListView);
        // This wait is the whole check: after tapping the city chooser, the types must load more
        // than one entry with no stored login.
        TestApp.await(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
    }

    @Test
    public void searchBarOpensProductSearchEntry() {
        screen.findViewById(R.id.search_product).performClick();
        assertEquals(FindSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
