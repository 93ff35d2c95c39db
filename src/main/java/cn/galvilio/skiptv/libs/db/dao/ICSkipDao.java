/*
 * Maps ICSkip objects to and from rows of the ICSKIP SQLite table on behalf of greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, each bindValues writes an entity into
 * a prepared statement's 1-based parameters, and each readEntity rebuilds an entity from a cursor
 * row at 0-based offsets. The key methods link the autoincrement _id column to the entity's keyId.
 * Four orderings must stay in step: the Properties ordinals, the CREATE TABLE column order, the
 * bind indices (always ordinal + 1) and the cursor offsets (ordinal + offset). The freqs list is
 * stored as one TEXT column, converted by a single shared FreqsGreenConverter on both write and
 * read.
 */
package cn.galvilio.skiptv.libs.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvilio.skiptv.libs.db.entity.ICFreq;
import com.galvilio.skiptv.libs.db.entity.ICSkip;
import com.galvilio.skiptv.libs.db.entity.coverter.FreqsGreenConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ICSKIP".
*/
public class ICSkipDao extends AbstractDao<ICSkip, Long> {

    /**
     * Table name exposed to greenDAO; createTable and dropTable write the same name as a literal,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ICSKIP";

    /**
     * Properties of entity ICSkip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which is the cursor offset read
         * in readEntity and one less than the bind index in bindValues. keyId is the only property
         * flagged as primary key, and it maps to the "_id" column rather than to a column named
         * after the field.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        /**
         * id is an ordinary nullable TEXT column with no key role; rows are identified by keyId
         * (_id), not by this value.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Suid = new Property(3, String.class, "suid", false, "SUID");
        public final static Property Device_id = new Property(4, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Created_at = new Property(5, String.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(6, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property Year = new Property(8, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(9, String.class, "month", false, "MONTH");
        public final static Property Week = new Property(10, String.class, "week", false, "WEEK");
        public final static Property Day = new Property(11, String.class, "day", false, "DAY");
        /**
         * The schema declares DATA_ID as UNIQUE, so inserting a second row with the same non-null
         * data_id fails the constraint, while any number of rows may hold NULL there.
         */
        public final static Property Data_id = new Property(12, String.class, "data_id", false, "DATA_ID");
        /**
         * Properties typed with primitive int map to INTEGER NOT NULL columns and are always
         * bound, so they can never be absent in a stored row.
         */
        public final static Property Measured_time = new Property(13, int.class, "measured_time", false, "MEASURED_TIME");
        public final static Property Mode = new Property(14, int.class, "mode", false, "MODE");
        public final static Property Skip_count = new Property(15, int.class, "skip_count", false, "SKIP_COUNT");
        public final static Property Elapsed_time = new Property(16, int.class, "elapsed_time", false, "ELAPSED_TIME");
        public final static Property Avg_freq = new Property(17, int.class, "avg_freq", false, "AVG_FREQ");
        public final static Property Fastest_freq = new Property(18, int.class, "fastest_freq", false, "FASTEST_FREQ");
        public final static Property Synchronize = new Property(19, int.class, "synchronize", false, "SYNCHRONIZE");
        public final static Property Setting = new Property(20, int.class, "setting", false, "SETTING");
        public final static Property Is_deleted = new Property(21, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Sex = new Property(22, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(23, int.class, "age", false, "AGE");
        public final static Property Height = new Property(24, int.class, "height", false, "HEIGHT");
        /**
         * The three double properties map to REAL NOT NULL columns and are bound with bindDouble
         * and read with getDouble.
         */
        public final static Property Calories_burned = new Property(25, double.class, "calories_burned", false, "CALORIES_BURNED");
        public final static Property Fat_burn_efficiency = new Property(26, double.class, "fat_burn_efficiency", false, "FAT_BURN_EFFICIENCY");
        public final static Property Weight = new Property(27, double.class, "weight", false, "WEIGHT");
        public final static Property App_ver = new Property(28, String.class, "app_ver", false, "APP_VER");
        public final static Property Ext_data = new Property(29, String.class, "ext_data", false, "EXT_DATA");
        public final static Property Most_jump = new Property(30, int.class, "most_jump", false, "MOST_JUMP");
        public final static Property Source = new Property(31, int.class, "source", false, "SOURCE");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * itself carries a List of ICFreq.
         */
        public final static Property Freqs = new Property(32, String.class, "freqs", false, "FREQS");
    }

    /**
     * Shared by both bindValues methods and both readEntity methods, so the string written for a
     * list must be one that convertToEntityProperty can turn back into the list.
     */
    private final FreqsGreenConverter freqsConverter = new FreqsGreenConverter();

    /**
     * Builds the DAO from table metadata alone, with no session attached.
     */
    public ICSkipDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a session, which greenDAO uses for session-level features such as the
     * identity scope.
     */
    public ICSkipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this on a database that already has the
        // table does nothing; passing false makes the statement fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions that every bind index and cursor offset below
        // relies on. AUTOINCREMENT on _id makes SQLite hand out ever-increasing row ids, never
        // reusing those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ICSKIP\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"ID\" TEXT," + // 1: id
                "\"UID\" TEXT," + // 2: uid
                "\"SUID\" TEXT," + // 3: suid
                "\"DEVICE_ID\" TEXT," + // 4: device_id
                "\"CREATED_AT\" TEXT," + // 5: created_at
                "\"UPDATED_AT\" TEXT," + // 6: updated_at
                "\"MAC\" TEXT," + // 7: mac
                "\"YEAR\" TEXT," + // 8: year
                "\"MONTH\" TEXT," + // 9: month
                "\"WEEK\" TEXT," + // 10: week
                "\"DAY\" TEXT," + // 11: day
                "\"DATA_ID\" TEXT UNIQUE ," + // 12: data_id
                "\"MEASURED_TIME\" INTEGER NOT NULL ," + // 13: measured_time
                "\"MODE\" INTEGER NOT NULL ," + // 14: mode
                "\"SKIP_COUNT\" INTEGER NOT NULL ," + // 15: skip_count
                "\"ELAPSED_TIME\" INTEGER NOT NULL ," + // 16: elapsed_time
                "\"AVG_FREQ\" INTEGER NOT NULL ," + // 17: avg_freq
                "\"FASTEST_FREQ\" INTEGER NOT NULL ," + // 18: fastest_freq
                "\"SYNCHRONIZE\" INTEGER NOT NULL ," + // 19: synchronize
                "\"SETTING\" INTEGER NOT NULL ," + // 20: setting
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 21: is_deleted
                "\"SEX\" INTEGER NOT NULL ," + // 22: sex
                "\"AGE\" INTEGER NOT NULL ," + // 23: age
                "\"HEIGHT\" INTEGER NOT NULL ," + // 24: height
                "\"CALORIES_BURNED\" REAL NOT NULL ," + // 25: calories_burned
                "\"FAT_BURN_EFFICIENCY\" REAL NOT NULL ," + // 26: fat_burn_efficiency
                "\"WEIGHT\" REAL NOT NULL ," + // 27: weight
                "\"APP_VER\" TEXT," + // 28: app_ver
                "\"EXT_DATA\" TEXT," + // 29: ext_data
                "\"MOST_JUMP\" INTEGER NOT NULL ," + // 30: most_jump
                "\"SOURCE\" INTEGER NOT NULL ," + // 31: source
                "\"FREQS\" TEXT);"); // 32: freqs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICSKIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ICSkip entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in a skipped slot. After
        // clearing, every unbound parameter is NULL.
        stmt.clearBindings();
 
        // A null keyId leaves parameter 1 NULL, so on insert SQLite assigns the next autoincrement
        // id, which updateKeyAfterInsert then copies back into the entity.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(4, suid);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(5, device_id);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(6, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(7, updated_at);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(10, month);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(11, week);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(12, day);
        }
 
        // A null data_id stays NULL, which the UNIQUE constraint never treats as a duplicate.
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(13, data_id);
        }
        // Primitive fields need no null check and are always bound. The index is the property
        // ordinal plus one; for example, measured_time has ordinal 13 and goes to parameter 14,
        // and source has ordinal 31 and goes to parameter 32.
        stmt.bindLong(14, entity.getMeasured_time());
        stmt.bindLong(15, entity.getMode());
        stmt.bindLong(16, entity.getSkip_count());
        stmt.bindLong(17, entity.getElapsed_time());
        stmt.bindLong(18, entity.getAvg_freq());
        stmt.bindLong(19, entity.getFastest_freq());
        stmt.bindLong(20, entity.getSynchronize());
        stmt.bindLong(21, entity.getSetting());
        stmt.bindLong(22, entity.getIs_deleted());
        stmt.bindLong(23, entity.getSex());
        stmt.bindLong(24, entity.getAge());
        stmt.bindLong(25, entity.getHeight());
        stmt.bindDouble(26, entity.getCalories_burned());
        stmt.bindDouble(27, entity.getFat_burn_efficiency());
        stmt.bindDouble(28, entity.getWeight());
 
        String app_ver = entity.getApp_ver();
        if (app_ver != null) {
            stmt.bindString(29, app_ver);
        }
 
        String ext_data = entity.getExt_data();
        if (ext_data != null) {
            stmt.bindString(30, ext_data);
        }
        stmt.bindLong(31, entity.getMost_jump());
        stmt.bindLong(32, entity.getSource());
 
        // A null list leaves parameter 33 NULL, which readEntity turns back into a null list
        // instead of calling the converter.
        List<ICFreq> freqs = entity.getFreqs();
        if (freqs != null) {
            // The list is flattened to text by the converter before binding, because the column is
            // TEXT.
            stmt.bindString(33, freqsConverter.convertToDatabaseValue(freqs));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. greenDAO
     * may call either one, so the two bodies must be changed together to keep indices and null
     * handling identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ICSkip entity) {
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(4, suid);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(5, device_id);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(6, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(7, updated_at);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(10, month);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(11, week);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(12, day);
        }
 
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(13, data_id);
        }
        stmt.bindLong(14, entity.getMeasured_time());
        stmt.bindLong(15, entity.getMode());
        stmt.bindLong(16, entity.getSkip_count());
        stmt.bindLong(17, entity.getElapsed_time());
        stmt.bindLong(18, entity.getAvg_freq());
        stmt.bindLong(19, entity.getFastest_freq());
        stmt.bindLong(20, entity.getSynchronize());
        stmt.bindLong(21, entity.getSetting());
        stmt.bindLong(22, entity.getIs_deleted());
        stmt.bindLong(23, entity.getSex());
        stmt.bindLong(24, entity.getAge());
        stmt.bindLong(25, entity.getHeight());
        stmt.bindDouble(26, entity.getCalories_burned());
        stmt.bindDouble(27, entity.getFat_burn_efficiency());
        stmt.bindDouble(28, entity.getWeight());
 
        String app_ver = entity.getApp_ver();
        if (app_ver != null) {
            stmt.bindString(29, app_ver);
        }
 
        String ext_data = entity.getExt_data();
        if (ext_data != null) {
            stmt.bindString(30, ext_data);
        }
        stmt.bindLong(31, entity.getMost_jump());
        stmt.bindLong(32, entity.getSource());
 
        List<ICFreq> freqs = entity.getFreqs();
        if (freqs != null) {
            stmt.bindString(33, freqsConverter.convertToDatabaseValue(freqs));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null when it is NULL, so the
        // key can be checked without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ICSkip readEntity(Cursor cursor, int offset) {
        // The offset lets this row's columns start anywhere in a wider cursor. With offset 0,
        // keyId is column 0 and freqs is column 32; with offset 5, they are columns 5 and 37.
        // Arguments must follow the ICSkip constructor's parameter order. Nullable TEXT and key
        // columns are tested with isNull, while the NOT NULL numeric columns are read directly.
        ICSkip entity = new ICSkip(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // suid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // created_at
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updated_at
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // month
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // week
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // day
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // data_id
            cursor.getInt(offset + 13), // measured_time
            cursor.getInt(offset + 14), // mode
            cursor.getInt(offset + 15), // skip_count
            cursor.getInt(offset + 16), // elapsed_time
            cursor.getInt(offset + 17), // avg_freq
            cursor.getInt(offset + 18), // fastest_freq
            cursor.getInt(offset + 19), // synchronize
            cursor.getInt(offset + 20), // setting
            cursor.getInt(offset + 21), // is_deleted
            cursor.getInt(offset + 22), // sex
            cursor.getInt(offset + 23), // age
            cursor.getInt(offset + 24), // height
            cursor.getDouble(offset + 25), // calories_burned
            cursor.getDouble(offset + 26), // fat_burn_efficiency
            cursor.getDouble(offset + 27), // weight
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // app_ver
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ext_data
            cursor.getInt(offset + 30), // most_jump
            cursor.getInt(offset + 31), // source
            cursor.isNull(offset + 32) ? null : freqsConverter.convertToEntityProperty(cursor.getString(offset + 32)) // freqs
        );
        // Returns a fresh object each time; caching or identity handling, if any, is left to
        // greenDAO's base class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ICSkip entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructing readEntity, so the two methods must change together.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdated_at(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMonth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeek(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDay(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setData_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMeasured_time(cursor.getInt(offset + 13));
        entity.setMode(cursor.getInt(offset + 14));
        entity.setSkip_count(cursor.getInt(offset + 15));
        entity.setElapsed_time(cursor.getInt(offset + 16));
        entity.setAvg_freq(cursor.getInt(offset + 17));
        entity.setFastest_freq(cursor.getInt(offset + 18));
        entity.setSynchronize(cursor.getInt(offset + 19));
        entity.setSetting(cursor.getInt(offset + 20));
        entity.setIs_deleted(cursor.getInt(offset + 21));
        entity.setSex(cursor.getInt(offset + 22));
        entity.setAge(cursor.getInt(offset + 23));
        entity.setHeight(cursor.getInt(offset + 24));
        entity.setCalories_burned(cursor.getDouble(offset + 25));
        entity.setFat_burn_efficiency(cursor.getDouble(offset + 26));
        entity.setWeight(cursor.getDouble(offset + 27));
        entity.setApp_ver(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExt_data(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMost_jump(cursor.getInt(offset + 30));
        entity.setSource(cursor.getInt(offset + 31));
        // A NULL freqs column gives a null list; otherwise the stored text is parsed back by the
        // same converter that bindValues used.
        entity.setFreqs(cursor.isNull(offset + 32) ? null : freqsConverter.convertToEntityProperty(cursor.getString(offset + 32)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ICSkip entity, long rowId) {
        // Copies the SQLite row id into keyId after an insert, so that later update or delete
        // calls on the same object find its row.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ICSkip entity) {
        // Tolerates a null entity and returns null for it, so callers can ask for a key without
        // checking the entity first.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(ICSkip entity) {
        // A null entity is not guarded here, unlike in getKey, so callers must pass a non-null
        // entity. A false result means the entity has not yet been stored or given an id.
        return entity.getKeyId() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run UPDATE statements against this table by _id, in
        // addition to inserts and deletes.
        return true;
    }
    
}
