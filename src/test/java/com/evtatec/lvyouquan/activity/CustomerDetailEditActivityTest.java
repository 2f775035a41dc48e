/*
 * Covers CustomerDetailEditActivity in add and edit modes against the StubServer's customers
 * store. The cases are adding by hand from AddCustomerActivity, an add the server refuses, an add
 * with a blank name, editing C1 and deleting C2. The mode comes from intent extras: a title alone
 * means a new customer, while title, whichActivity and a serialised customer mean editing. The
 * edit helper builds that customer from the store's own record, and every save goes through the
 * toolbar's action_right item.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Adding a customer by hand, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailEditActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    private static void save(CustomerDetailEditActivity screen) {
        UiActions.menu(screen, R.id.action_right);
    }

    private CustomerDetailEditActivity edit(String id) {
        // The record is read from the store and parsed with the app's own Gson setup, so the
        // editor starts from exactly the data the server holds.
        CustomerInfoNew c = ApiParamUtil.createGson().fromJson(server.find("customers", "ID", id), CustomerInfoNew.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailEditActivity.class)
                .putExtra("title", "编辑客户").putExtra("whichActivity", "CustomerDetailActivity").putExtra("object", c);
        return Robolectric.buildActivity(CustomerDetailEditActivity.class, intent).setup().get();
    }

    @Test
    public void customerAddedByHandIsStoredAndListed() {
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        add.findViewById(R.id.btn_add_by_hand).performClick();
        // The editor is built from the intent AddCustomerActivity actually started, so whatever
        // extras that screen sets reach the form.
        Intent next = shadowOf(add).getNextStartedActivity();
        CustomerDetailEditActivity screen = Robolectric.buildActivity(CustomerDetailEditActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("周敏");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13911112222");
        save(screen);
        TestApp.await(screen::isFinishing);
        // The store is searched by the typed name, and the saved Mobile must be the typed number.
        assertEquals("13911112222", StubServer.str(server.find("customers", "Name", "周敏"), "Mobile"));

        // ChooseCustomerTag is opened afterwards to check that the new customer also shows up in
        // its customer list.
        ChooseCustomerTag list = Robolectric.buildActivity(ChooseCustomerTag.class).setup().get();
        TestApp.await(() -> UiActions.listed(list.findViewById(R.id.customer_list), "周敏"));
    }

    @Test
    public void serverRefusalOfATakenNumberKeepsTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailEditActivity.class).putExtra("title", "添加客户");
        CustomerDetailEditActivity screen = Robolectric.buildActivity(CustomerDetailEditActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("周敏");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13600000001");
        save(screen);
        // The refusal comes back asynchronously, so a toast is awaited before its text is read.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("添加失败！", UiActions.toast());
        assertFalse(screen.isFinishing());
        assertNull(server.find("customers", "Name", "周敏"));
    }

    @Test
    public void emptyNameSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailEditActivity.class).putExtra("title", "添加客户");
        CustomerDetailEditActivity screen = Robolectric.buildActivity(CustomerDetailEditActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13911112222");
        // Only a phone is typed and the name stays empty.
        save(screen);
        assertEquals("姓名不能为空，请输入姓名", UiActions.toast());
        // Checking the recorded requests proves validation stopped the save before any AddCustomer
        // call was sent.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Customer/AddCustomer")));
    }

    @Test
    public void editedCustomerIsSavedAndShownAgain() {
        CustomerDetailEditActivity screen = edit("C1");
        ((EditText) screen.findViewById(R.id.et_name)).setText("陈晓光");
        save(screen);
        TestApp.await(screen::isFinishing);
        assertEquals("陈晓光", StubServer.str(server.find("customers", "ID", "C1"), "Name"));
        // After saving, the editor hands C1 back to CustomerDetailActivity through the CustomerID
        // extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", next.getStringExtra("CustomerID"));
    }

    @Test
    public void confirmedDeleteRemovesTheCustomer() {
        CustomerDetailEditActivity screen = edit("C2");
        screen.findViewById(R.id.btn_del_customer).performClick();
        // The delete button only opens a dialog; the screen is expected to finish after its 确认删除
        // text is clicked.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        UiActions.clickText(dialog.getWindow().getDecorView(), "确认删除");
        TestApp.await(screen::isFinishing);
        assertNull(server.find("customers", "ID", "C2"));
    }
}
