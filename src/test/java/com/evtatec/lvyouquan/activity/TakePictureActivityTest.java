/*
 * Tests the camera screen with no camera. The first test feeds a confirmed shot straight into
 * onActivityResult, then taps the way back to the gallery and checks what comes back. The second
 * test taps one delete icon twice in quick succession. picList brings the chosen photos in. The
 * screen hands back picList, with the new shot first, and allList.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen ChoosePictureActivity opens with its picture list. The camera itself does not run here:
 * a shot confirmed on the preview screen joins the chosen strip, and going back to the gallery hands the set back.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePictureActivityTest {

    @Test
    public void confirmedShotJoinsTheChosenSetHandedBackToTheGallery() {
        PhotoInfo chosen = new PhotoInfo();
        chosen.PicUrl = "content://media/external/images/media/1";
        chosen.isChecked = true;
        ArrayList<PhotoInfo> picList = new ArrayList<>();
        picList.add(chosen);
        // An unchecked, empty entry: it is left out of the strip (two items after one shot) but is
        // counted in allList (three).
        picList.add(new PhotoInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePictureActivity.class).putParcelableArrayListExtra("picList", picList);
        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class, intent).setup().get();
        // With one chosen picture, the chosen area is shown from the start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_recycle).getVisibility());

        // Calling the callback directly plays the role of the preview screen returning the
        // confirmed shot's uri.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("uri", "content://media/external/images/media/9"));
        // The strip now holds two items: the earlier chosen picture and the new shot.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        activity.findViewById(R.id.rv_go_camera).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(TakePictureActivity.goCameraResultCode, shadowOf(activity).getResultCode());
        List<PhotoInfo> back = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("picList");
        // The new shot comes first, ahead of the picture chosen earlier.
        assertEquals("content://media/external/images/media/9", back.get(0).PicUrl);
        assertEquals("content://media/external/images/media/1", back.get(1).PicUrl);
        assertEquals(3, shadowOf(activity).getResultIntent().getParcelableArrayListExtra("allList").size());
    }

    @Test
    public void aQuickSecondTapOnTheLastPhotosDeleteKeepsTheOtherPhoto() {
        ArrayList<PhotoInfo> picList = new ArrayList<>();
        for (String uri : new String[]{"content://media/external/images/media/1", "content://media/external/images/media/2"}) {
            PhotoInfo chosen = new PhotoInfo();
            chosen.PicUrl = uri;
            chosen.isChecked = true;
            picList.add(chosen);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePictureActivity.class).putParcelableArrayListExtra("picList", picList);
        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recyclerview);
        // Running the main looper lets the strip bind its children, so getChildAt below finds a
        // view.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is the last of the two photos.
        View delete = strip.getChildAt(1).findViewById(R.id.iv_delete);
        delete.performClick();
        // The second tap hits the same view before the strip has rebound, so it must not delete
        // the remaining photo.
        delete.performClick();
        assertEquals(1, strip.getAdapter().getItemCount());
        // One photo remains, so the chosen area stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_recycle).getVisibility());
    }
}
