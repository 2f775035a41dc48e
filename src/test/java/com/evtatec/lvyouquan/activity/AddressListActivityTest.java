/*
 * Tests contact import against a fake address book registered as the contacts provider. The open
 * helper grants permissions, registers the provider and waits for the one contact to be listed.
 * Selecting it must create a customer on the stub server with the contact's number and finish the
 * screen with result 200. This must also hold when a first upload fails and is retried. A last
 * test checks that cancelling a touch on the letter bar hides the letter hint.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Importing phone contacts as customers. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    /** The phone's address book: one contact with one number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any query under the phone URI returns the single number, whatever its selection.
            // Every other query returns the single contact with id 1.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"13712345678"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"1", "刘洋"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the screen over the address book above, with these permissions, once it lists the contact. */
    private static AddressListActivity open(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Registering under ContactsContract.AUTHORITY routes the screen's contact and phone
        // queries to this provider.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        TestApp.await(() -> UiActions.listed((ListView) screen.findViewById(R.id.addresslist_listview), "刘洋"));
        return screen;
    }

    @Test
    public void selectedContactsBecomeCustomers() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Both read and write permissions are granted here, while the retry test grants only read.
        AddressListActivity screen = open(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);

        // The right menu action is triggered before the select button is tapped, as in the retry
        // test.
        UiActions.menu(screen, R.id.action_right);
        screen.findViewById(R.id.addresslist_select_btn).performClick();
        TestApp.await(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());
        // The customer is looked up by name in the stub server's customers table and must carry
        // the contact's number.
        assertEquals("13712345678", StubServer.str(server.find("customers", "Name", "刘洋"), "Mobile"));
    }

    /** The select button ignores a tap within 500 ms of the last one it took, in any screen (a static guard). */
    private static void tapSelect(AddressListActivity screen) throws InterruptedException {
        Thread.sleep(600);
        screen.findViewById(R.id.addresslist_select_btn).performClick();
    }

    @Test
    public void contactsAreSavedWhenAFailedUploadIsTriedAgain() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        AddressListActivity screen = open(Manifest.permission.READ_CONTACTS);
        UiActions.menu(screen, R.id.action_right);
        // The create-list path fails until server.reset clears it, so the first tap must end in
        // the failure toast.
        TestApp.down(server, "Customer/CreateCustomerList");
        tapSelect(screen);
        TestApp.await(() -> "添加失败,请重新添加".equals(UiActions.toast()));

        server.reset();
        // The same contacts are tapped again after the guard interval; the screen must upload them
        // and finish.
        tapSelect(screen);
        TestApp.await(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals("13712345678", StubServer.str(server.find("customers", "Name", "刘洋"), "Mobile"));
        Thread.sleep(600); // lets the next test's first tap through the guard
    }

    @Test
    public void letterHintHidesWhenTheLetterBarTouchIsCancelled() {
        TestApp.server();
        TestApp.login();
        AddressListActivity screen = open(Manifest.permission.READ_CONTACTS);
        View bar = screen.findViewById(R.id.addresslist_sidebar), hint = screen.findViewById(R.id.addresslist_dialog);
        // A down event at (1, 1) on the letter bar shows the hint. A cancel at the same point must
        // then set it to INVISIBLE.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, hint.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
