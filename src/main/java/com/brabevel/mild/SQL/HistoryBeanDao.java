/*
 * Maps HistoryBean objects to the three-column HISTORY_BEAN table for greenDAO. Column positions
 * must agree across Properties ordinals (0 _id, 1 HISTORY_ID, 2 IMG_PATH), the 1-based bind
 * indexes 1 to 3 in bindValues and the reads at offset+0 to offset+2. Inserting an entity whose id
 * is null leaves _id unbound, so SQLite assigns an AUTOINCREMENT key, and updateKeyAfterInsert
 * copies it back into the object so that later updates and deletes can address that row.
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
 * greenDAO mapping for the HISTORY_BEAN table; entity key is the nullable Long _id column.
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    public static final String TABLENAME = "HISTORY_BEAN";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
         * equals the cursor column index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * No uniqueness constraint is declared, so several rows may share a historyID.
         */
        public final static Property HistoryID = new Property(1, String.class, "historyID", false, "HISTORY_ID");
        public final static Property ImgPath = new Property(2, String.class, "imgPath", false, "IMG_PATH");
    }


    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: historyID
                "\"IMG_PATH\" TEXT);"); // 2: imgPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Clears values left from the previous entity, so fields skipped below are bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, letting SQLite pick a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        // Bind index 2 pairs with column HISTORY_ID, ordinal 1; the index is always ordinal plus
        // one.
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(3, imgPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        // Same bindings as above for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(3, imgPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a joined cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so NULL columns come back as null fields.
        HistoryBean entity = new HistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imgPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        // Refreshes an existing object in place instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Called after an insert; from then on hasKey(entity) is true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        // The entity must be non-null; a null id means not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write loaded values back into entity objects.
        return true;
    }
    
}
