/*
 * Starts TestApp's server, logs in and empties the server's departures table. It then constructs a
 * DeparturePopupController on a bare activity, waits until the server has logged a
 * GetDepartureList request, and checks that exactly one such request was made.
 */
package com.evtatec.lvyouquan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The departure-city picker loads the server's departure list when the app holds none. */
@RunWith(RobolectricTestRunner.class)
public class DeparturePopupControllerTest {

    @Test
    public void aServerWithNoDeparturesIsAskedOnce() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonArray departures = server.table("departures");
        // Removing from index 0 until the size is zero leaves the table empty, so the server
        // answers the controller with no departures.
        while (departures.size() > 0) {
            departures.remove(0);
        }
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new DeparturePopupController(screen, 0);
        // Waits for the request to show up before counting, so the count is not taken before the
        // controller's load has started.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/GetDepartureList")));
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("Common/GetDepartureList")).count());
    }
}
