/*
 * Robolectric tests of the skip-record DAO from the application's DAO session. A record with a
 * list of frequency samples survives insert and load. A second record with the same data_id is
 * refused with a constraint error, leaving one row.
 */
package cn.galvilio.skiptv.libs.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.libs.db.entity.ICFreq;
import com.galvilio.skiptv.libs.db.entity.ICSkip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ICSkipDaoTest {

    /**
     * Builds a record with fixed values; only data_id varies, so each test controls uniqueness
     * itself.
     */
    private static ICSkip skip(String dataId) {
        ICSkip skip = new ICSkip();
        skip.setData_id(dataId);
        skip.setMac("C1:00:00:00:00:01");
        skip.setMode(2);
        skip.setSkip_count(500);
        skip.setCalories_burned(12.5);
        skip.setFreqs(Arrays.asList(new ICFreq(30, 80), new ICFreq(60, 95)));
        return skip;
    }

    @Test
    public void insertAndLoadThroughTheAppsSession() {
        ICSkipDao dao = ICAFApplication.getDaoSession().getICSkipDao();
        long key = dao.insert(skip("d-1"));
        ICSkip loaded = dao.load(key);
        assertEquals("C1:00:00:00:00:01", loaded.getMac());
        assertEquals(500, loaded.getSkip_count());
        assertEquals(12.5, loaded.getCalories_burned(), 0);
        // Reading back the second sample, (60, 95), shows the list keeps its order and values
        // through storage.
        assertEquals(95, loaded.getFreqs().get(1).getSkip_count());
        // app_ver is never set in skip(), so it must load back as null.
        assertNull(loaded.getApp_ver());
    }

    @Test
    public void sameDataIdIsRefused() {
        ICSkipDao dao = ICAFApplication.getDaoSession().getICSkipDao();
        dao.insert(skip("d-2"));
        try {
            dao.insert(skip("d-2"));
            fail("UNIQUE data_id accepted twice");
        } catch (SQLiteConstraintException expected) {
        }
        // The count proves the refused insert added no second row.
        assertEquals(1, dao.queryBuilder().where(ICSkipDao.Properties.Data_id.eq("d-2")).count());
    }
}
