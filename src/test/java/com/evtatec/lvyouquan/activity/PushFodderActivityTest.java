/*
 * Tests the material picker. setUp clears any stored tick, opens the screen and waits until a
 * known title is listed. One test ticks a row and reads the result handed back; the other switches
 * tabs and checks that the list changes.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.MaterialInfoList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Choosing the one marketing material to push. */
@RunWith(RobolectricTestRunner.class)
public class PushFodderActivityTest {

    private PushFodderActivity screen;
    private RecyclerView materials;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
        // Removes a checked position saved by an earlier test so no row is preselected; commit()
        // writes synchronously, before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("CHECKED_POSITION", Context.MODE_PRIVATE).edit().clear().commit();
        screen = Robolectric.buildActivity(PushFodderActivity.class).setup().get();
        materials = screen.findViewById(R.id.fooder_recylerview);
        TestApp.await(() -> ProductSearchActivityTest.rows(materials).contains("邮轮早鸟海报"));
    }

    /**
     * The list is measured and laid out by hand at 1080 by 2000 so the row scrolled to has a bound
     * view holder; for an unbound position findViewHolderForAdapterPosition returns null and
     * itemView would throw.
     */
    private View row(int position) {
        materials.scrollToPosition(position);
        materials.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        materials.layout(0, 0, 1080, 2000);
        return materials.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tickedMaterialIsHandedToThePushScreen() {
        row(1).findViewById(R.id.cb_isChoose).performClick();
        View confirm = screen.findViewById(R.id.ll_product_push_sure);
        confirm.performClick();
        // 11112 is the result code the screen sets when it hands back its choice.
        assertEquals(11112, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        List<MaterialInfoList> list = (List<MaterialInfoList>) result.getSerializableExtra("PUSH_LIST");
        // The result holds the whole list plus the index of the ticked item; a missing index falls
        // back to -1, and get(-1) throws.
        assertEquals("邮轮早鸟海报", list.get(result.getIntExtra("CHECKED_POSITION", -1)).getTitle());
    }

    @Test
    public void otherTabListsTheOtherKindOfMaterial() {
        screen.findViewById(R.id.top_right_tag).performClick();
        TestApp.await(() -> {
            // Looked up again on every poll, since after the tab switch the view with this id may
            // not be attached yet, hence the null check.
            RecyclerView now = screen.findViewById(R.id.fooder_recylerview);
            return now != null && ProductSearchActivityTest.rows(now).contains("出境游市场周报");
        });
        // A title from the first tab must be gone, so the list was replaced rather than extended.
        assertFalse(ProductSearchActivityTest.rows(screen.findViewById(R.id.fooder_recylerview)).contains("三亚冬季海报"));
    }
}
