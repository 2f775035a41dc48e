/*
 * Opens the greenDAO database file "notes-db" through DaoMaster.DevOpenHelper, inserts one advert
 * bean with a message id and one empty bean, and lists the table. It then opens the same file
 * through a second helper and session and reads the stored id back from it.
 */
package com.greendao.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.greendao.greendaobean.PopsAdvertisementBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page shows each advert popup once: shown ids are stored in "notes-db" and listed again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopsAdvertisementBeanDaoTest {

    @Test
    public void shownAdvertsAreStoredAndListed() {
        // Opened as LYQApplication.initDatabase does.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "notes-db", null).getWritableDatabase();
        PopsAdvertisementBeanDao dao = new DaoMaster(db).newSession().getPopsAdvertisementBeanDao();

        PopsAdvertisementBean shown = new PopsAdvertisementBean();
        shown.setAdvertisementMessageId("A17");
        dao.insert(shown);
        // A bean with no fields set still becomes a row, and the list checks below show that
        // greenDAO gave it an id.
        dao.insert(new PopsAdvertisementBean());

        List<PopsAdvertisementBean> all = dao.queryBuilder().build().list();
        assertEquals(2, all.size());
        // The query sets no ordering, so this check relies on rows coming back in insert order,
        // with A17 first.
        assertEquals("A17", all.get(0).getAdvertisementMessageId());
        assertNotNull(all.get(1).getId());

        // A new session on the same file still knows the advert.
        SQLiteDatabase again = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "notes-db", null).getWritableDatabase();
        assertEquals("A17", new DaoMaster(again).newSession().getPopsAdvertisementBeanDao()
                .queryBuilder().build().list().get(0).getAdvertisementMessageId());
    }
}
