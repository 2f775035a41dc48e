/*
 * Drives the document-picture screen against the stub server. The screen is built from a JSON
 * "value" extra that names an object, a file type and two picture URLs. The test checks the second
 * picture, confirms, and then reads both the activity result and the upload request the stub
 * recorded. The stub server and login are prepared before the activity is built.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A document's pictures (no caller in the app; opened with its "value" JSON): the checked ones are submitted to the record. */
@RunWith(RobolectricTestRunner.class)
public class UploadDocumentsActivityTest {

    @Test
    public void checkedPictureIsSubmittedToTheDocument() {
        StubServer server = TestApp.server();
        TestApp.login();
        String value = "{\"ObjectId\":\"F1001\",\"FileType\":\"3\",\"ImgsUrl\":[\"https://img.travel-app.example/doc/a.jpg\",\"https://img.travel-app.example/doc/b.jpg\"]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDocumentsActivity.class).putExtra("value", value);
        UploadDocumentsActivity activity = Robolectric.buildActivity(UploadDocumentsActivity.class, intent).setup().get();

        // Index 1 is the second URL in ImgsUrl (b.jpg), so a.jpg stays unchecked, which the last
        // assertion relies on.
        activity.toggleItemChecked(1);
        activity.findViewById(R.id.ll_sort_sure).performClick();
        // Submitting ends by finishing the screen, so waiting on isFinishing lets the request
        // reach the stub before its log is searched.
        TestApp.await(activity::isFinishing);

        // This is the activity result code read from the shadow, not an HTTP status.
        assertEquals(200, shadowOf(activity).getResultCode());
        // get() on the Optional throws if no such request was recorded, which fails the test at
        // this line.
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals("File/UploadFileGenerly")).findFirst().get();
        assertEquals("F1001", StubServer.str(sent.body, "ObjectId"));
        assertTrue(sent.body.get("ImgsUrl").toString().contains("b.jpg"));
        assertTrue(!sent.body.get("ImgsUrl").toString().contains("a.jpg"));
    }
}
