package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MarketingSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubserver.StubServer;

/** The material found for a keyword (MarketingSearchActivity's list): liking items. */
@RunWith(RobolectricTestRunner.class)
public class MarketingSearchFragmentTest {

    /** The list row that shows the text, as the adapter draws it (the material lists' rows). */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.screenText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * With 邮轮早鸟海报 (MT2) liked, in the list that open shows: liking 三亚冬季海报 and unliking
     * 邮轮早鸟海报 before either reply is handled counts each on its own row.
     */
    static void likingOneAndUnlikingAnotherCountsEach(StubServer server, Supplier<ListView> open) {
        server.find("marketing-materials", "Id", "MT2").addProperty("IsLike", "1");
        server.find("marketing-materials", "Id", "MT2").addProperty("Collection", "1");
        ListView list = open.get();

        // both taps go out before either reply is handled
        row(list, "三亚冬季海报").findViewById(R.id.ll_material_like).performClick();
        row(list, "邮轮早鸟海报").findViewById(R.id.ll_material_like).performClick();
        TestApp.await(() -> "0".equals(StubServer.str(server.find("marketing-materials", "Id", "MT2"), "IsLike")));
        TestApp.await(() -> "1".equals(((TextView) row(list, "三亚冬季海报").findViewById(R.id.tv_material_like)).getText().toString()));

        assertTrue(row(list, "三亚冬季海报").findViewById(R.id.tv_material_like).isSelected());
        TextView unliked = row(list, "邮轮早鸟海报").findViewById(R.id.tv_material_like);
        assertEquals("0", unliked.getText().toString());
        assertFalse(unliked.isSelected());
    }

    @Test
    public void likingOneItemAndUnlikingAnotherBeforeTheRepliesCountsEach() {
        StubServer server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        likingOneAndUnlikingAnotherCountsEach(server, () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingSearchActivity.class)
                    .putExtra("SearchKey", "海报").putExtra("SearchSource", "1").putExtra("position", 0);
            MarketingSearchActivity screen = Robolectric.buildActivity(MarketingSearchActivity.class, intent).setup().get();
            ListView list = screen.findViewById(R.id.lv_marketing_material);
            TestApp.await(() -> OrderFragmentTest.rows(list).contains("邮轮早鸟海报"));
            return list;
        });
    }
}
