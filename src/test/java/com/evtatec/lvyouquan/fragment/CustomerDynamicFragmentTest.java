package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.adapter.BindInformationAdapter;
import com.evtatec.lvyouquan.adapter.BrowseProductAdapter;
import com.evtatec.lvyouquan.bean.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Customer dynamics (Navigator's OpenCustomerDynamic link): browsing and binding tabs, a row opens the customer's footprints. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDynamicFragmentTest {

    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The tab page holding the list whose rows the adapter class draws, once it has rows. */
    private static View page(View root, Class<?> adapterClass) {
        ListView l = list(root, adapterClass);
        View v = l;
        while (v != null && !(v.getParent() instanceof android.support.v4.view.ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String count(View root, Class<?> adapterClass) {
        View page = list(root, adapterClass) == null ? null : page(root, adapterClass);
        return page == null ? "" : ((android.widget.TextView) page.findViewById(R.id.tv_total_bind_count)).getText().toString();
    }

    private static ListView list(View root, Class<?> adapterClass) {
        List<ListView> all = new ArrayList<>();
        lists(root, all);
        for (ListView l : all) {
            ListAdapter a = l.getAdapter();
            if (a instanceof HeaderViewListAdapter) {
                a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            }
            if (adapterClass.isInstance(a) && a.getCount() > 0) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void browseTabListsFootprintsAndBindTabAsksForBindings() {
        StubServer server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERDYNAMIC.getValue());
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApp.await(() -> count(root, BrowseProductAdapter.class).equals("6"));
        assertTrue(TestApp.screenText(page(root, BrowseProductAdapter.class)).contains("浏览产品："));

        ListView list = list(root, BrowseProductAdapter.class);
        int row = CustomerListFragmentTest.rowShowing(list, "路人甲");
        list.getAdapter().getView(row, null, list).findViewById(R.id.rv_header_top).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleBackPage.CUSTOMERDYNAMICDETAIL.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals("S9", next.getBundleExtra("BUNDLE_KEY_ARGS").getString("AppSkbUserId"));

        activity.findViewById(R.id.tv_right_selected).performClick();
        TestApp.await(() -> count(root, BindInformationAdapter.class).equals("2"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("Customer/GetBindCustomerDynamic")
                && StubServer.str(r.body, "NewsType").equals("1")));
    }
}
