/*
 * Writes three customers into the database that CustomerListHelper opens on the test application.
 * It then checks, through CustomerListDao, listing all customers, the mobile-by-label query and
 * deletion by id. Each mobile is "1380000" followed by the id, so customer 1's is 13800001.
 */
package com.evtatec.lvyouquan.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The local customer cache that the customer search reads: stored, listed by label, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerListDaoTest {

    /**
     * An empty userId leaves the customer unbound, which is what the label query filters on.
     */
    private static CustomerInfoNew customer(String id, String name, String label, String userId) {
        CustomerInfoNew c = new CustomerInfoNew();
        c.setID(id);
        c.setName(name);
        c.setMobile("1380000" + id);
        c.setCusterlabel(label);
        c.setAppSkbUserId(userId);
        c.setWeiXinPublicName("wx" + id);
        return c;
    }

    @Test
    public void storesListsByLabelAndDeletes() {
        CustomerListHelper helper = new CustomerListHelper(RuntimeEnvironment.getApplication());
        CustomerListDao dao = new CustomerListDao();
        // Two customers share the label "vip", but only customer 1 has an empty userId, so only
        // that mobile comes back below.
        assertTrue(dao.insertAll(helper.getWritableDatabase(), Arrays.asList(
                customer("1", "Li", "vip", ""), customer("2", "Wang", "vip", "u2"), customer("3", "Zhao", "new", ""))));

        List<CustomerInfoNew> all = dao.queryAll(helper.getReadableDatabase());
        assertEquals(3, all.size());
        // The first listed customer is customer 1, the first inserted, with WeChat name "wx1".
        assertEquals("wx1", all.get(0).getWeiXinPublicName());
        // Only customers of the label that are not bound to a user.
        assertEquals(Arrays.asList("13800001"), dao.queryMobilesByLabel(helper.getReadableDatabase(), "vip"));

        // Removing customer 1 leaves 2 of the 3.
        dao.deleteById(helper.getWritableDatabase(), "1");
        assertEquals(2, dao.queryAll(helper.getReadableDatabase()).size());
    }
}
