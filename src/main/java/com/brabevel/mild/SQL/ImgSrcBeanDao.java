/*
 * Maps ImgSrcBean entities to rows of the IMG_SRC_BEAN SQLite table for greenDAO. The Properties
 * constants fix each field's column position and name, and createTable and dropTable manage the
 * schema. bindValues writes an entity into a prepared statement, while readKey and readEntity turn
 * a cursor row back into a key or entity. The column order id, link, time must stay the same in
 * the schema, Properties, binding and reading: positions 0, 1, 2 in cursors and bind indexes 1, 2,
 * 3 in statements. The id is the key, and after an insert the generated row id is written back
 * into the entity.
 */
package com.brabevel.mild.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImgSrcBeanDao extends AbstractDao<ImgSrcBean, Long> {

    public static final String TABLENAME = "IMG_SRC_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the cursor offsets used in readEntity; "_id" is the primary
         * key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Link = new Property(1, String.class, "link", false, "LINK");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public ImgSrcBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImgSrcBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "IMG_SRC_BEAN", so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMG_SRC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINK\" TEXT UNIQUE ," + // 1: link
                "\"TIME\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMG_SRC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImgSrcBean entity) {
        // Clearing first means a null field leaves its slot NULL instead of keeping the value from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound (NULL), which lets AUTOINCREMENT assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImgSrcBean entity) {
        // Same binding for the raw Android SQLiteStatement; both overloads must list the same
        // columns at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key; the offset lets an entity be read from a cursor whose
        // columns for this table start later, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImgSrcBean readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a NULL cell becomes a null field rather than the 0 that
        // getLong would give.
        ImgSrcBean entity = new ImgSrcBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // link
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImgSrcBean entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImgSrcBean entity, long rowId) {
        // The SQLite row id of the new row becomes the entity's id, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImgSrcBean entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImgSrcBean entity) {
        // An entity with a null id counts as not yet stored; unlike getKey, this expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
