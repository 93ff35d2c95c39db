/*
 * Builds the ICSkipDao over the given database and registers it for the ICSkip entity, so greenDAO
 * can find it by entity class as well as through getICSkipDao.
 */
package cn.galvilio.skiptv.libs.db.dao;

import com.galvilio.skiptv.libs.db.entity.ICSkip;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of every table of the database opened by ICAFApplication.
 */
public class DaoSession extends AbstractDaoSession {

    private final ICSkipDao iCSkipDao;

    public DaoSession(Database db) {
        super(db);
        iCSkipDao = new ICSkipDao(new DaoConfig(db, ICSkipDao.class), this);
        registerDao(ICSkip.class, iCSkipDao);
    }

    public ICSkipDao getICSkipDao() {
        return iCSkipDao;
    }
}
