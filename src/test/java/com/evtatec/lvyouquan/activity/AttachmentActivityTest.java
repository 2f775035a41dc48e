/*
 * Checks that the attachment screen saves back only the document photo the user ticks in edit
 * mode. The test seeds the stub server's customer C1 with two photos and passes that record,
 * converted through the app's Gson, as the "Custom" extra. It then waits for the grid, switches to
 * edit mode from the toolbar menu, ticks one cell and confirms. Last, it polls the server until
 * the saved list has shrunk.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A customer's document photos: keeping the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentActivityTest {

    /**
     * Builds the smallest entry a PictureList holds: an object carrying only its PicUrl.
     */
    private static JsonObject pic(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("PicUrl", url);
        return p;
    }

    @Test
    public void savingKeepsTheCheckedPhotos() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject c1 = server.find("customers", "ID", "C1");
        JsonArray pics = new JsonArray();
        pics.add(pic("https://img.travel-app.example/doc/1.jpg"));
        pics.add(pic("https://img.travel-app.example/doc/2.jpg"));
        // Adds the list to the server's own record, so the later finds see whatever the screen
        // saves.
        c1.add("PictureList", pics);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class)
                .putExtra("Custom", ApiParamUtil.createGson().fromJson(c1, CustomerInfoNew.class));
        AttachmentActivity screen = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        // Waits until the grid reports three cells for the two seeded photos before touching any
        // of them.
        TestApp.await(() -> grid.getAdapter().getCount() == 3);

        assertTrue(TestApp.screenText(screen.findViewById(R.id.toolbar)).contains("编辑"));
        UiActions.menu(screen, R.id.action_right);
        // Position 1 is the second cell, and clicking its image ticks it; the assertion below
        // expects 2.jpg, the second photo, to be the one kept.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_grid_image).performClick();
        screen.findViewById(R.id.ll_sort_sure).performClick();
        // Saving runs asynchronously, so the test polls the server record until its list holds
        // exactly one entry.
        TestApp.await(() -> server.find("customers", "ID", "C1").getAsJsonArray("PictureList").size() == 1);
        assertEquals("https://img.travel-app.example/doc/2.jpg",
                StubServer.str(server.find("customers", "ID", "C1").getAsJsonArray("PictureList").get(0).getAsJsonObject(), "PicUrl"));
    }
}
