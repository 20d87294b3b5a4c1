/*
 * Maps ClippingImgBean objects to rows of a two-column SQLite table for greenDAO. The column order
 * is fixed in three places that must agree: Properties ordinals (0 _id, 1 IMG), statement bind
 * indexes (1 and 2, since SQLite binds are 1-based) and cursor reads at offset+0 and offset+1. An
 * entity inserted with a null id leaves _id unbound, SQLite picks the next AUTOINCREMENT value,
 * and updateKeyAfterInsert writes that rowId back into the object. Tables are created and dropped
 * through DaoMaster.
 */
package com.brabevel.mild.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping for the CLIPPING_IMG_BEAN table; entity key is the nullable Long _id column.
 */
public class ClippingImgBeanDao extends AbstractDao<ClippingImgBean, Long> {

    public static final String TABLENAME = "CLIPPING_IMG_BEAN";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the column's cursor position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Img = new Property(1, String.class, "img", false, "IMG");
    }


    public ClippingImgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClippingImgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIPPING_IMG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG\" TEXT);"); // 1: img
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIPPING_IMG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClippingImgBean entity) {
        // Clears values left from the previous entity, so null fields skipped below are bound as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, which makes SQLite assign a fresh AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClippingImgBean entity) {
        // Same bindings as above for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a joined cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClippingImgBean readEntity(Cursor cursor, int offset) {
        ClippingImgBean entity = new ClippingImgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // img
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClippingImgBean entity, int offset) {
        // Refreshes an existing object in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClippingImgBean entity, long rowId) {
        // Called after an insert; from then on hasKey(entity) is true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClippingImgBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClippingImgBean entity) {
        // The entity must be non-null; a null id means the object has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
