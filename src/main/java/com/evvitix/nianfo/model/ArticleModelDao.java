/*
 * Maps ArticleModel to the ARTICLE_MODEL SQLite table through greenDAO. createTable and dropTable
 * manage the schema. The two bindValues methods write an entity into statement parameters 1 to 13,
 * and readEntity and readKey read the columns back from cursor positions offset plus 0 to 12. The
 * key is a String taken from the sign field, not from the row id, so an entity needs a non-null
 * sign to be inserted or looked up. Column order in createTable, the Property ordinals, the bind
 * positions and the cursor offsets must stay in step; changing one alone puts values into the
 * wrong fields.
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
 * DAO for table "ARTICLE_MODEL".
 */
public class ArticleModelDao extends AbstractDao<ArticleModel, String> {

    public static final String TABLENAME = "ARTICLE_MODEL";

    /**
     * Properties of entity ArticleModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used by readEntity and is one less than the bind
         * position in bindValues.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property CountTarget = new Property(3, int.class, "countTarget", false, "COUNT_TARGET");
        public final static Property TodayTarget = new Property(4, int.class, "todayTarget", false, "TODAY_TARGET");
        public final static Property TodayCompleted = new Property(5, int.class, "todayCompleted", false, "TODAY_COMPLETED");
        public final static Property CountCompleted = new Property(6, int.class, "countCompleted", false, "COUNT_COMPLETED");
        public final static Property Posttime = new Property(7, long.class, "posttime", false, "POSTTIME");
        public final static Property RecordId = new Property(8, int.class, "recordId", false, "RECORD_ID");
        public final static Property PrayerWord = new Property(9, String.class, "prayerWord", false, "PRAYER_WORD");
        public final static Property LectionType = new Property(10, int.class, "lectionType", false, "LECTION_TYPE");
        /**
         * Sign is the only property flagged as primary key (fourth argument true), matching this
         * DAO's String key type.
         */
        public final static Property Sign = new Property(11, String.class, "sign", true, "SIGN");
        public final static Property Content = new Property(12, String.class, "content", false, "CONTENT");
    }


    public ArticleModelDao(DaoConfig config) {
        super(config);
    }

    public ArticleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to INTEGER NOT NULL columns and String fields to nullable TEXT. The
        // exception is SIGN, the TEXT primary key, which must be non-null and unique, so inserting
        // a second entity with the same sign fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_MODEL\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER\" TEXT," + // 2: cover
                "\"COUNT_TARGET\" INTEGER NOT NULL ," + // 3: countTarget
                "\"TODAY_TARGET\" INTEGER NOT NULL ," + // 4: todayTarget
                "\"TODAY_COMPLETED\" INTEGER NOT NULL ," + // 5: todayCompleted
                "\"COUNT_COMPLETED\" INTEGER NOT NULL ," + // 6: countCompleted
                "\"POSTTIME\" INTEGER NOT NULL ," + // 7: posttime
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 8: recordId
                "\"PRAYER_WORD\" TEXT," + // 9: prayerWord
                "\"LECTION_TYPE\" INTEGER NOT NULL ," + // 10: lectionType
                "\"SIGN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 11: sign
                "\"CONTENT\" TEXT);"); // 12: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleModel entity) {
        // Clearing first matters because null strings are skipped below; a skipped parameter then
        // stays NULL instead of keeping the previous entity's value in a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getCountTarget());
        stmt.bindLong(5, entity.getTodayTarget());
        stmt.bindLong(6, entity.getTodayCompleted());
        stmt.bindLong(7, entity.getCountCompleted());
        stmt.bindLong(8, entity.getPosttime());
        stmt.bindLong(9, entity.getRecordId());

        String prayerWord = entity.getPrayerWord();
        if (prayerWord != null) {
            stmt.bindString(10, prayerWord);
        }
        stmt.bindLong(11, entity.getLectionType());

        // A null sign leaves parameter 12 NULL, which the NOT NULL primary-key column rejects on
        // insert.
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(12, sign);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleModel entity) {
        // Binds exactly as the DatabaseStatement overload does, for the raw Android statement;
        // both must change together when columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getCountTarget());
        stmt.bindLong(5, entity.getTodayTarget());
        stmt.bindLong(6, entity.getTodayCompleted());
        stmt.bindLong(7, entity.getCountCompleted());
        stmt.bindLong(8, entity.getPosttime());
        stmt.bindLong(9, entity.getRecordId());

        String prayerWord = entity.getPrayerWord();
        if (prayerWord != null) {
            stmt.bindString(10, prayerWord);
        }
        stmt.bindLong(11, entity.getLectionType());

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(12, sign);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; offset plus 11 is SIGN,
        // matching Properties.Sign.
        return cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ArticleModel readEntity(Cursor cursor, int offset) {
        // Primitive columns are read directly because they are NOT NULL; text columns are checked
        // with isNull so that a database NULL becomes a null field.
        ArticleModel entity = new ArticleModel( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
                cursor.getInt(offset + 3), // countTarget
                cursor.getInt(offset + 4), // todayTarget
                cursor.getInt(offset + 5), // todayCompleted
                cursor.getInt(offset + 6), // countCompleted
                cursor.getLong(offset + 7), // posttime
                cursor.getInt(offset + 8), // recordId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // prayerWord
                cursor.getInt(offset + 10), // lectionType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sign
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // content
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ArticleModel entity, int offset) {
        // Refreshes an existing instance in place, overwriting all thirteen persisted fields;
        // fields without a column keep whatever the instance already held.
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountTarget(cursor.getInt(offset + 3));
        entity.setTodayTarget(cursor.getInt(offset + 4));
        entity.setTodayCompleted(cursor.getInt(offset + 5));
        entity.setCountCompleted(cursor.getInt(offset + 6));
        entity.setPosttime(cursor.getLong(offset + 7));
        entity.setRecordId(cursor.getInt(offset + 8));
        entity.setPrayerWord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLectionType(cursor.getInt(offset + 10));
        entity.setSign(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(ArticleModel entity, long rowId) {
        // The row id is ignored because the key is the sign, which the entity already carries
        // before it is inserted.
        return entity.getSign();
    }

    @Override
    public String getKey(ArticleModel entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getSign();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArticleModel entity) {
        // Needs a non-null entity; an entity counts as keyed once its sign is set, for example by
        // createSign.
        return entity.getSign() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity by their sign key.
        return true;
    }

}
