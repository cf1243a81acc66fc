/*
 * Maps RecordWordBean objects to and from the RECORD_WORD_BEAN table through greenDAO's
 * AbstractDao, with a primitive long as the key. It also creates and drops that table. The column
 * order in createTable matches the Properties indices and the order used by bindValues and
 * readEntity, so adding or moving a column means changing all of them together. The id and the
 * three int fields are always bound and read without null checks, matching their NOT NULL columns,
 * while the String columns may be NULL.
 */
package com.peltevia.dictionarydlc.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltevia.dictionarydlc.bean.RecordWordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECORD_WORD_BEAN".
*/
public class RecordWordBeanDao extends AbstractDao<RecordWordBean, Long> {

    public static final String TABLENAME = "RECORD_WORD_BEAN";

    /**
     * Properties of entity RecordWordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uses long.class rather than Long, so an entity always holds some id value and its key is
         * never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CnWords = new Property(1, String.class, "cnWords", false, "CN_WORDS");
        public final static Property CnWordsSort = new Property(2, int.class, "cnWordsSort", false, "CN_WORDS_SORT");
        public final static Property EnWords = new Property(3, String.class, "enWords", false, "EN_WORDS");
        public final static Property TibDescrip = new Property(4, String.class, "tibDescrip", false, "TIB_DESCRIP");
        public final static Property TibWords = new Property(5, String.class, "tibWords", false, "TIB_WORDS");
        public final static Property TibWordsSort = new Property(6, int.class, "tibWordsSort", false, "TIB_WORDS_SORT");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * IS_CHOOSE at index 8 ends the row, so a full row spans cursor columns offset through
         * offset+8.
         */
        public final static Property IsChoose = new Property(8, int.class, "isChoose", false, "IS_CHOOSE");
    }


    public RecordWordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecordWordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, which is the value an
        // insert hands to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_WORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CN_WORDS\" TEXT," + // 1: cnWords
                "\"CN_WORDS_SORT\" INTEGER NOT NULL ," + // 2: cnWordsSort
                "\"EN_WORDS\" TEXT," + // 3: enWords
                "\"TIB_DESCRIP\" TEXT," + // 4: tibDescrip
                "\"TIB_WORDS\" TEXT," + // 5: tibWords
                "\"TIB_WORDS_SORT\" INTEGER NOT NULL ," + // 6: tibWordsSort
                "\"UPDATE_TIME\" TEXT," + // 7: updateTime
                "\"IS_CHOOSE\" INTEGER NOT NULL );"); // 8: isChoose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_WORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity at positions index+1; for example, a getIsChoose() of 1 is bound as 1 at
     * position 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordWordBean entity) {
        // Clearing first keeps a skipped null string from inheriting the previous entity's value
        // on this reused statement.
        stmt.clearBindings();
        // Always bound because a primitive long cannot be null, so an insert stores the id the
        // entity holds rather than letting SQLite choose one.
        stmt.bindLong(1, entity.getId());
 
        String cnWords = entity.getCnWords();
        if (cnWords != null) {
            stmt.bindString(2, cnWords);
        }
        stmt.bindLong(3, entity.getCnWordsSort());
 
        String enWords = entity.getEnWords();
        if (enWords != null) {
            stmt.bindString(4, enWords);
        }
 
        String tibDescrip = entity.getTibDescrip();
        if (tibDescrip != null) {
            stmt.bindString(5, tibDescrip);
        }
 
        String tibWords = entity.getTibWords();
        if (tibWords != null) {
            stmt.bindString(6, tibWords);
        }
        stmt.bindLong(7, entity.getTibWordsSort());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
        stmt.bindLong(9, entity.getIsChoose());
    }

    /**
     * Same binding for the Android SQLiteStatement type; both versions must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordWordBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String cnWords = entity.getCnWords();
        if (cnWords != null) {
            stmt.bindString(2, cnWords);
        }
        stmt.bindLong(3, entity.getCnWordsSort());
 
        String enWords = entity.getEnWords();
        if (enWords != null) {
            stmt.bindString(4, enWords);
        }
 
        String tibDescrip = entity.getTibDescrip();
        if (tibDescrip != null) {
            stmt.bindString(5, tibDescrip);
        }
 
        String tibWords = entity.getTibWords();
        if (tibWords != null) {
            stmt.bindString(6, tibWords);
        }
        stmt.bindLong(7, entity.getTibWordsSort());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
        stmt.bindLong(9, entity.getIsChoose());
    }

    /**
     * Reads the key with no null check, matching the NOT NULL _id column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at cursor column offset; with offset 0, TIB_WORDS
     * is read from column 5 and IS_CHOOSE from column 8.
     */
    @Override
    public RecordWordBean readEntity(Cursor cursor, int offset) {
        RecordWordBean entity = new RecordWordBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cnWords
            cursor.getInt(offset + 2), // cnWordsSort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enWords
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tibDescrip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tibWords
            cursor.getInt(offset + 6), // tibWordsSort
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.getInt(offset + 8) // isChoose
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the same columns as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, RecordWordBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCnWords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCnWordsSort(cursor.getInt(offset + 2));
        entity.setEnWords(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTibDescrip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTibWords(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTibWordsSort(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsChoose(cursor.getInt(offset + 8));
     }
    
    /**
     * Stores the row id returned by the insert, so the entity's key matches its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecordWordBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null instead of an exception.
     */
    @Override
    public Long getKey(RecordWordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Every call ends in an exception, so this DAO never reports whether an entity already has a
     * key.
     */
    @Override
    public boolean hasKey(RecordWordBean entity) {
        // The key is a primitive long, so whether it is assigned cannot be told.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class issue update statements for these rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
