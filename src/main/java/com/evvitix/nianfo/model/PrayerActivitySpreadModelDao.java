/*
 * Maps PrayerActivitySpreadModel to the PRAYER_ACTIVITY_SPREAD_MODEL table for greenDAO, with the
 * sign string as the primary key. On writes, bindValues fills statement slots 1 to 9 in the order
 * listed in Properties; on reads, readKey and both readEntity methods take cursor columns from
 * offset onward in that same order. createTable and dropTable manage the schema, and only these
 * nine columns exist, so the model's other fields are never stored. The key never comes from the
 * SQLite row id: after an insert, the entity's own sign is returned as its key.
 */
package com.evvitix.nianfo.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PrayerActivitySpreadModelDao extends AbstractDao<PrayerActivitySpreadModel, String> {

    public static final String TABLENAME = "PRAYER_ACTIVITY_SPREAD_MODEL";

    /**
     * Properties of entity PrayerActivitySpreadModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes this the key column; every Property's
         * ordinal must equal its cursor offset and its bind index minus one.
         */
        public final static Property Sign = new Property(0, String.class, "sign", true, "SIGN");
        public final static Property ActivityId = new Property(1, int.class, "activityId", false, "ACTIVITY_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ActivityTitle = new Property(3, String.class, "activityTitle", false, "ACTIVITY_TITLE");
        public final static Property StartTime = new Property(4, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property ActivityCover = new Property(6, String.class, "activityCover", false, "ACTIVITY_COVER");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property ActivityState = new Property(8, int.class, "activityState", false, "ACTIVITY_STATE");
    }


    public PrayerActivitySpreadModelDao(DaoConfig config) {
        super(config);
    }

    public PrayerActivitySpreadModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL INTEGER columns match primitive fields, which can never be null, and the
        // TEXT columns other than SIGN accept NULL; an entity whose sign is null is rejected by
        // the NOT NULL primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"PRAYER_ACTIVITY_SPREAD_MODEL\" (" +
                "\"SIGN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: sign
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: activityId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"ACTIVITY_TITLE\" TEXT," + // 3: activityTitle
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"ACTIVITY_COVER\" TEXT," + // 6: activityCover
                "\"URL\" TEXT," + // 7: url
                "\"ACTIVITY_STATE\" INTEGER NOT NULL );"); // 8: activityState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the DROP fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAYER_ACTIVITY_SPREAD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrayerActivitySpreadModel entity) {
        // Clearing first matters because the statement is reused: a null string skips its bind,
        // and without this the slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        String sign = entity.getSign();
        if (sign != null) {
            // Bind indexes are 1-based while Property ordinals are 0-based, so sign goes to slot 1
            // and activityState to slot 9.
            stmt.bindString(1, sign);
        }
        stmt.bindLong(2, entity.getActivityId());
        stmt.bindLong(3, entity.getType());

        String activityTitle = entity.getActivityTitle();
        if (activityTitle != null) {
            stmt.bindString(4, activityTitle);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());

        String activityCover = entity.getActivityCover();
        if (activityCover != null) {
            stmt.bindString(7, activityCover);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getActivityState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrayerActivitySpreadModel entity) {
        stmt.clearBindings();

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(1, sign);
        }
        stmt.bindLong(2, entity.getActivityId());
        stmt.bindLong(3, entity.getType());

        String activityTitle = entity.getActivityTitle();
        if (activityTitle != null) {
            stmt.bindString(4, activityTitle);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());

        String activityCover = entity.getActivityCover();
        if (activityCover != null) {
            stmt.bindString(7, activityCover);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getActivityState());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PrayerActivitySpreadModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; with
        // offset 0, column 4 is startTime and column 8 is activityState. Primitive columns are
        // read without an isNull check because the table forbids NULL in them.
        PrayerActivitySpreadModel entity = new PrayerActivitySpreadModel( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sign
                cursor.getInt(offset + 1), // activityId
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityTitle
                cursor.getLong(offset + 4), // startTime
                cursor.getLong(offset + 5), // endTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activityCover
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
                cursor.getInt(offset + 8) // activityState
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PrayerActivitySpreadModel entity, int offset) {
        // Overwrites the nine stored fields of an existing object in place; fields outside the
        // table keep whatever values they had.
        entity.setSign(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActivityId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setActivityTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setActivityCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActivityState(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(PrayerActivitySpreadModel entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the text sign, set before the
        // insert.
        return entity.getSign();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PrayerActivitySpreadModel entity) {
        if (entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getSign();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PrayerActivitySpreadModel entity) {
        // Unlike getKey, this reads the entity without a null check, so a null entity throws
        // NullPointerException.
        return entity.getSign() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
