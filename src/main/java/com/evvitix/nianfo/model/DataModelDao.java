/*
 * Maps DataModel objects to the two-column table DATA_MODEL, which has a text primary key KEY and
 * a text VALUE, on top of greenDAO's AbstractDao. createTable and dropTable run the schema SQL,
 * bindValues writes an entity into statement parameters 1 and 2, and the read methods pull the
 * columns back from a cursor at a given offset. The key is a caller-chosen string rather than a
 * row id, so inserts never rewrite it.
 */
package com.evvitix.nianfo.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DATA_MODEL".
*/
public class DataModelDao extends AbstractDao<DataModel, String> {

    public static final String TABLENAME = "DATA_MODEL";

    /**
     * Properties of entity DataModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with pk true marks KEY as the primary key. Each ordinal equals its bind index
         * minus one and its cursor offset below.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public DataModelDao(DaoConfig config) {
        super(config);
    }
    
    public DataModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the SQL becomes CREATE TABLE IF NOT EXISTS "DATA_MODEL" (...), so a
        // repeated call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_MODEL\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataModel entity) {
        // Clearing first matters because a null key or value is skipped rather than bound, so it
        // reaches SQLite as NULL only if no earlier value is left in that slot. A null key then
        // fails the NOT NULL constraint on insert.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataModel entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so KEY is read at offset + 0
        // and VALUE at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DataModel readEntity(Cursor cursor, int offset) {
        DataModel entity = new DataModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataModel entity, int offset) {
        // Refills an existing object in place, setting a field to null where its column is NULL.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DataModel entity, long rowId) {
        // The SQLite row id is ignored because the key is the entity's own string.
        return entity.getKey();
    }
    
    @Override
    public String getKey(DataModel entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(DataModel entity) {
        // Tells the base class whether the entity has an identity; a null key means it has none.
        return entity.getKey() != null;
    }

}
