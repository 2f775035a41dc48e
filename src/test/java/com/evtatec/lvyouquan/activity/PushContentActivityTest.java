/*
 * Drives the push screen against the stub server. setUp logs in and reaches the screen through a
 * URL route. The two helpers then answer its product and customer pickers with data read back from
 * the same server, as a real picker would. Each test then ticks the WeChat channel, checks whether
 * the push button is enabled, and reads the server's pushes table to see what was sent. Every
 * picker is found as the next started activity, so an extra activity started between the click and
 * the lookup would fail the class assertion.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.bean.ContactsInfo;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.UrlRouter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Pushing a chosen product to a customer through the WeChat official account. */
@RunWith(RobolectricTestRunner.class)
public class PushContentActivityTest {

    /**
     * Shared by setup and tests: customers are edited here before the screen reads them, and the
     * pushes table is read afterwards.
     */
    private StubServer server;
    private PushContentActivity screen;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
        // A bare activity is only the caller for the router, so the push screen is built from the
        // intent the route starts, extras included, instead of by naming its class.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UrlRouter.openUrl(home, "https://m.travel-app.example/app/function/OpenPushMessage");
        screen = Robolectric.buildActivity(PushContentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The product picker's answer: the first of the user's favourite products. */
    private void chooseProduct() throws Exception {
        // The picker activity is never run; its result is injected below with the data a real pick
        // would return.
        screen.findViewById(R.id.ll_add_product_push).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddProductPushActivity.class.getName(), picker.getComponent().getClassName());
        // The favourites come from the stub server's own handler for the same endpoint, so the
        // chosen product carries an ID the server knows when the push names it.
        CollectionProductInfo favourites = ApiParamUtil.createGson().fromJson(
                server.answer("Product/GetFavoritesProduct", new JsonObject()).toString(), CollectionProductInfo.class);
        // Exactly one product is chosen, which is why the recorded push has a ListID of length
        // one.
        List<CollectionProductInfo.ProductListBean> chosen = Collections.singletonList(favourites.getProductList().get(0));
        // Request code 100 and the TYPE extra "2" form the reply the screen receives; the list is
        // cast only so putExtra accepts it as Serializable.
        shadowOf(screen).receiveResult(picker, 100, new Intent().putExtra("list", (Serializable) chosen).putExtra("TYPE", "2"));
    }

    /** The customer picker's answer (ChooseCustomerTag, result 200). */
    private void chooseCustomer(String id) throws Exception {
        screen.findViewById(R.id.ll_choose_customer).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseCustomerTag.class.getName(), picker.getComponent().getClassName());
        ContactsInfo all = ApiParamUtil.createGson().fromJson(server.answer("Customer/GetCustomerList", new JsonObject()).toString(), ContactsInfo.class);
        // findFirst().get() throws if the id is not among the server's customers, so a mistyped id
        // fails here rather than at the push.
        CustomerInfoNew customer = all.CustomerList.stream().filter(c -> id.equals(c.getID())).findFirst().get();
        shadowOf(screen).receiveResult(picker, 200, new Intent().putExtra("CustomerInfoNew", customer));
    }

    @Test
    public void productIsPushedToAWeChatBoundCustomer() throws Exception {
        // Without this binding flag the WeChat channel cannot enable the push, as
        // withoutAChannelNothingIsPushed shows for C2.
        server.find("customers", "ID", "C1").addProperty("IsWeiXinPublicNamebinding", "1");
        chooseProduct();
        chooseCustomer("C1");
        assertEquals("陈晓", ((TextView) screen.findViewById(R.id.tv_push_content_tag)).getText().toString());
        screen.findViewById(R.id.cb_isChoose_wx).performClick();
        assertTrue(screen.findViewById(R.id.ll_push).isEnabled());
        screen.findViewById(R.id.ll_push).performClick();
        // The screen finishes after pushing, so waiting on isFinishing makes sure the request has
        // been made before the table is read.
        TestApp.await(screen::isFinishing);
        JsonObject pushed = server.table("pushes").get(0).getAsJsonObject();
        // Compared as JSON text: a one-element array holding the customer's ID.
        assertEquals("[\"C1\"]", pushed.get("CustomerIdList").toString());
        assertEquals(1, pushed.getAsJsonArray("ListID").size());
    }

    @Test
    public void withoutAChannelNothingIsPushed() throws Exception {
        chooseProduct();
        chooseCustomer("C2");
        // C2 keeps the data the server holds for it, and the button stays disabled even after both
        // pickers have answered.
        assertFalse(screen.findViewById(R.id.ll_push).isEnabled());
        // Nothing is recorded, so no push request reached the server.
        assertTrue(server.table("pushes").size() == 0);
    }

    @Test
    public void weChatPushFromTheCustomerPageGoesToThatCustomer() throws Exception {
        server.find("customers", "ID", "C1").addProperty("IsWeiXinPublicNamebinding", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class).putExtra("CustomerID", "C1");
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // Waits for the customer's phone number to appear, which shows the detail page has loaded
        // before its push button is tapped.
        UiActions.awaitText(detail.getWindow().getDecorView(), "13600000001");
        detail.findViewById(R.id.btn_push).performClick();
        // The push screen is built from the intent the detail page starts, so the customer comes
        // from that page and chooseCustomer is not called.
        screen = Robolectric.buildActivity(PushContentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        chooseProduct();
        screen.findViewById(R.id.cb_isChoose_wx).performClick();
        screen.findViewById(R.id.ll_push).performClick();
        TestApp.await(screen::isFinishing);
        // C1 is bound to the APP as S1, but the WeChat push needs the customer's own ID
        assertEquals("[\"C1\"]", server.table("pushes").get(0).getAsJsonObject().get("CustomerIdList").toString());
    }
}
