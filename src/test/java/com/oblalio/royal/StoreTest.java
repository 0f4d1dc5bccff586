/*
 * Tests the app's two SQLite stores by calling their DAOs directly with Robolectric's application
 * context. Each test opens a store and first checks that empty queries give null rather than an
 * empty list. It then inserts rows, reads them back field by field, updates or deletes them and
 * closes the store. At the end ShadowCloseGuard's recorded errors are scanned, so a cursor left
 * open by any of the queries fails the test.
 */
package com.oblalio.royal;

import com.oblalio.royal.bean.DataDishes;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.DishesDBDao;
import com.oblalio.royal.config.ReservaDishesDBDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 23: the two stores, disheinfo.db (ReservaDishesDBDao) and order.db (DishesDBDao). */
public class StoreTest extends RoyalTestBase {

    /** Every cursor that the queries opened was closed. */
    private static void assertCursorsClosed() {
        // Only errors whose message mentions Cursor fail the check, so other unclosed resources
        // are ignored; String.valueOf turns a null message into "null", so contains cannot throw.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), String.valueOf(open.getMessage()).contains("Cursor"));
        }
    }

    @Test
    public void reservaDishesStore() {
        ReservaDishesDBDao dao = new ReservaDishesDBDao(RuntimeEnvironment.getApplication());
        dao.openDataBase();
        // With no rows, both the list query and the per-id query give null, so callers must check
        // for null before using the result.
        assertNull(dao.queryDataList());
        assertNull(dao.queryData(330101));

        // the id is the caller's text and not a key: the same dish can have two rows
        dao.insertHistory(new HistoryBean("330101", "img330101", "番茄炒蛋", 1, 100L));
        // The same id inserted a second time gives a second row instead of replacing the first;
        // the later count of 2 depends on this.
        dao.insertHistory(new HistoryBean("330101", "img330101", "番茄炒蛋", 2, 200L));
        assertTrue(dao.insertHistory(new HistoryBean("330102", "img330102", "红烧肉", 1, 300L)) > 0);
        // queryData takes a number while the ids are stored as text; 330101 still finds both
        // "330101" rows.
        assertEquals(2, dao.queryData(330101).size());
        List<HistoryBean> all = dao.queryDataList();
        assertEquals(3, all.size());
        // The rows come back in insertion order, so index 2 is the 330102 row inserted last.
        HistoryBean last = all.get(2);
        assertEquals("330102", last.getIds());
        assertEquals("img330102", last.getImgid());
        assertEquals("红烧肉", last.getTitle());
        assertEquals(1, last.getState());
        assertEquals(300L, last.getTime());

        // update rewrites every row with that id, the id included
        assertEquals(2, dao.updateData("330101", new HistoryBean("330109", "i", "t", 3, 400L)));
        assertNull(dao.queryData(330101));
        List<HistoryBean> moved = dao.queryData(330109);
        assertEquals(2, moved.size());
        assertEquals(3, moved.get(1).getState());
        assertEquals(400L, moved.get(1).getTime());
        // An id with no rows changes nothing and gives 0.
        assertEquals(0, dao.updateData("1", new HistoryBean("1", null, null, 0, 0L)));

        // Delete reports the rows removed: 2 the first time and 0 once they are gone.
        assertEquals(2, dao.deleteData(330109));
        assertEquals(0, dao.deleteData(330109));
        // Only the 330102 row is left, so deleteAllData reports 1.
        assertEquals(1, dao.deleteAllData());
        assertNull(dao.queryDataList());
        dao.closeDataBase();
        assertCursorsClosed();
    }

    @Test
    public void orderStore() {
        DishesDBDao dao = new DishesDBDao(RuntimeEnvironment.getApplication());
        // Querying before openDataBase gives null here rather than throwing.
        assertNull(dao.queryDataList());
        dao.openDataBase();
        assertNull(dao.queryDataList());
        assertNull(dao.queryData(1));

        DataDishes.DishesBean dated = new DataDishes.DishesBean();
        dated.setName("番茄炒蛋");
        dated.setImageid("330101");
        dated.setmDate(new Date(1500000000000L));
        // insertData returns the new row id, so the second insert below gives 2.
        assertEquals(1, dao.insertData(dated));
        // Taken before the undated insert, so the creation time that the store fills in for that
        // row has a lower bound.
        long before = System.currentTimeMillis();
        DataDishes.DishesBean undated = new DataDishes.DishesBean();
        undated.setName("红烧肉");
        assertEquals(2, dao.insertData(undated));

        DataDishes.DishesBean saved = dao.queryData(1).get(0);
        // The numeric row id comes back as the text "1".
        assertEquals("1", saved.getId());
        assertEquals("番茄炒蛋", saved.getName());
        assertEquals("330101", saved.getImageid());
        // The bean's mDate is stored as its milliseconds in cretetime.
        assertEquals(1500000000000L, saved.getCretetime());
        List<DataDishes.DishesBean> all = dao.queryDataList();
        assertEquals(2, all.size());
        // The row inserted with no date gets the time of insertion, so its cretetime is at least
        // before.
        assertTrue(all.get(1).getCretetime() >= before);

        assertEquals(1, dao.deleteData(1));
        assertEquals(0, dao.deleteData(1));
        // One row, id 2, is left after the delete above.
        assertEquals(1, dao.deleteAllData());
        assertNull(dao.queryDataList());
        dao.closeDataBase();
        assertCursorsClosed();
    }
}
