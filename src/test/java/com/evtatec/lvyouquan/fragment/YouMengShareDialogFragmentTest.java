/*
 * Drives the link share sheet in a plain activity against the stub server, as a logged-in test
 * user. The tests check what a WeChat friend share sends to the server, and that the copy button
 * puts the link on the clipboard, also after the activity is recreated. setUp builds the sheet
 * from fixed share info and shows it on the platform fragment manager, so each test can reach the
 * dialog's views at once.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The link share sheet, shown the way ExclusiveAPPOpenedActivity shows it (show on the activity's fragment manager). */
@RunWith(RobolectricTestRunner.class)
public class YouMengShareDialogFragmentTest {

    /**
     * Used as the share info's Url and as the value expected in the share record and on the
     * clipboard.
     */
    private static final String LINK = "https://m.travel-app.example/Product/P1";
    private StubServer server;
    private YouMengShareDialogFragment sheet;
    private Activity host;
    /**
     * Kept so the rotation test can recreate the activity.
     */
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        controller = Robolectric.buildActivity(Activity.class).setup();
        host = controller.get();
        ShareInfo info = new ShareInfo();
        info.Url = LINK;
        info.Title = "三亚5日游";
        sheet = new YouMengShareDialogFragment(host, "分享", info);
        sheet.show(host.getFragmentManager(), "share");
        // show() only schedules the transaction; running it here makes getDialog() usable in every
        // test.
        host.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void sharingToAWechatFriendRecordsTheShare() {
        sheet.getDialog().findViewById(R.id.weixin_friend).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), -2); // cancelled in WeChat: only the hand-over is recorded
        sheet.getDialog().findViewById(R.id.weixin_friend).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // After the two taps, waits until the stub server holds one share record and two share-way
        // entries.
        TestApp.await(() -> server.table("shareRecords").size() == 1 && server.table("shareWays").size() == 2);
        // Only one save request, although the friend button was tapped twice.
        assertEquals(1, OrderFragmentTest.sent(server).stream().filter(r -> r.path.equals("Common/SaveShareRecord")).count());
        StubServer.Request record = OrderFragmentTest.sent(server).stream().filter(r -> r.path.equals("Common/ShareRecord")).findFirst().get();
        // ShareWay "1" is the value sent for a WeChat friend share, and the link is sent unchanged
        // as ShareUrl.
        assertEquals("1", StubServer.str(record.body, "ShareWay"));
        assertEquals(LINK, StubServer.str(record.body, "ShareUrl"));
    }

    @Test
    public void copiesTheLink() {
        sheet.getDialog().findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());
    }

    @Test
    public void sheetRecreatedOnRotationStillCopiesTheLink() {
        // Recreation destroys the sheet held in the field, so the restored instance is looked up
        // again by its "share" tag.
        host = controller.recreate().get();
        DialogFragment again = (DialogFragment) host.getFragmentManager().findFragmentByTag("share");
        again.getDialog().findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());
    }
}
