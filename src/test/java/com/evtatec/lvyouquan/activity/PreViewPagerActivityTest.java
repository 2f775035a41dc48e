/*
 * Opens PreViewPagerActivity with a three-entry grid list in which only the middle entry is a real
 * photo. It deletes the shown photo through the toolbar action and the confirm dialog, then checks
 * the result: code 100 and an empty dataList.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Paging through attached photos full-screen and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PreViewPagerActivityTest {

    @Test
    public void deletingTheOnlyPhotoHandsBackAnEmptyList() {
        // as CheckPictureActivity opens it: its grid list with the camera tile first and the add tile last
        ArrayList<PhotoInfo> grid = new ArrayList<>(Arrays.asList(new PhotoInfo(""), new PhotoInfo("/sdcard/DCIM/a.jpg"), new PhotoInfo("")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewPagerActivity.class)
                .putExtra("isDelete", "2").putExtra("picPosition", 0).putParcelableArrayListExtra("dataList", grid);
        PreViewPagerActivity screen = Robolectric.buildActivity(PreViewPagerActivity.class, intent).setup().get();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // The confirm dialog is the latest one shown; its tv_save view confirms the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(100, shadowOf(screen).getResultCode());
        // Zero entries: the deleted photo is gone and neither tile is handed back.
        assertEquals(0, shadowOf(screen).getResultIntent().getParcelableArrayListExtra("dataList").size());
    }
}
