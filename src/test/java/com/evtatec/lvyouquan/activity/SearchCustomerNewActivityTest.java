/*
 * Tests the customer search over the copy of the customer list stored on the device, without
 * reading it from the server. setUp fills that store from the stub server's list. Each test types
 * a query and then either opens a customer's detail, hands the customer back in tag-picker mode,
 * or sees the empty page.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ContactsInfo;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Searching the own customers kept on the device, to open one or to hand it back to the tag picker. */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomerNewActivityTest {

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        // the device's copy of the customer list, stored as CustomerListFragment stores the server's list
        ContactsInfo list = ApiParamUtil.createGson().fromJson(server.answer("Customer/GetCustomerList", new JsonObject()).toString(), ContactsInfo.class);
        CustomerListHelper helper = new CustomerListHelper(RuntimeEnvironment.getApplication());
        // Cleared first so rows inserted by an earlier test are not stored twice.
        new CustomerListDao().clearAll(helper.getWritableDatabase());
        new CustomerListDao().insertAll(helper.getWritableDatabase(), list.CustomerList);
    }

    /**
     * No search button is tapped; typing the text alone is what these tests rely on to filter the
     * list.
     */
    private static SearchCustomerNewActivity type(Intent intent, String text) {
        SearchCustomerNewActivity screen = Robolectric.buildActivity(SearchCustomerNewActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        return screen;
    }

    /**
     * An intent with no extras: the screen opens a customer's detail instead of returning a
     * result.
     */
    private static Intent fromCustomerList() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchCustomerNewActivity.class);
    }

    @Test
    public void nameFindsTheCustomerWhoseDetailOpens() {
        // One character of the name is enough to match.
        SearchCustomerNewActivity screen = type(fromCustomerList(), "王");
        ListView found = screen.findViewById(R.id.view_result);
        UiActions.tapRow(found, "王明");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C2", next.getStringExtra("CustomerID"));
    }

    @Test
    public void forTheTagPickerTheCustomerIsHandedBack() {
        // With isFromType "1" the screen returns the customer; here the customer is matched by
        // phone number instead of by name.
        SearchCustomerNewActivity screen = type(fromCustomerList().putExtra("isFromType", "1"), "13600000003");
        UiActions.tapRow(screen.findViewById(R.id.view_result), "赵乐");
        // 300 is the result code used for the customer handed back.
        assertEquals(300, shadowOf(screen).getResultCode());
        assertEquals("C3", ((CustomerInfoNew) shadowOf(screen).getResultIntent().getSerializableExtra("CustomerInfoNew")).getID());
    }

    @Test
    public void noMatchShowsTheEmptyPage() {
        SearchCustomerNewActivity screen = type(fromCustomerList(), "不存在");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nodata_layout).getVisibility());
        // Checked as not visible rather than gone, so both GONE and INVISIBLE pass.
        assertTrue(screen.findViewById(R.id.ll_havedata_layout).getVisibility() != View.VISIBLE);
    }
}
