/*
 * Maps DictionaryWordBean objects to and from rows of the DICTIONARY_WORD_BEAN table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. The Properties table fixes each field's
 * column index, and every bind and read method below keeps that order: a property at index n is
 * bound at statement position n+1 and read from cursor column offset+n. The base class calls
 * bindValues to fill insert and update statements, readKey and readEntity to turn query rows into
 * objects, and updateKeyAfterInsert to copy the new row id back onto the object.
 */
package com.peltevia.dictionarydlc.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltevia.dictionarydlc.bean.DictionaryWordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DICTIONARY_WORD_BEAN".
*/
public class DictionaryWordBeanDao extends AbstractDao<DictionaryWordBean, Long> {

    public static final String TABLENAME = "DICTIONARY_WORD_BEAN";

    /**
     * Properties of entity DictionaryWordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged by the true argument, and its column is _id rather
         * than following the upper-case naming of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CnWords = new Property(1, String.class, "cnWords", false, "CN_WORDS");
        /**
         * Declared as primitive int, so bindValues always binds it and the read methods never turn
         * it into null, unlike the String columns.
         */
        public final static Property CnWordsSort = new Property(2, int.class, "cnWordsSort", false, "CN_WORDS_SORT");
        public final static Property EnWords = new Property(3, String.class, "enWords", false, "EN_WORDS");
        public final static Property TibDescrip = new Property(4, String.class, "tibDescrip", false, "TIB_DESCRIP");
        public final static Property TibWords = new Property(5, String.class, "tibWords", false, "TIB_WORDS");
        public final static Property TibWordsSort = new Property(6, int.class, "tibWordsSort", false, "TIB_WORDS_SORT");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TibDescripHtml = new Property(8, String.class, "tibDescripHtml", false, "TIB_DESCRIP_HTML");
        public final static Property TibWordsType = new Property(9, String.class, "tibWordsType", false, "TIB_WORDS_TYPE");
    }


    public DictionaryWordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DictionaryWordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills a prepared insert or update statement from the entity; SQL parameter positions are
     * 1-based, so property index n goes to position n+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DictionaryWordBean entity) {
        // The statement is reused and null fields are skipped below rather than bound, so without
        // this clear a null field would keep the previous entity's value instead of staying NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is written for _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cnWords = entity.getCnWords();
        if (cnWords != null) {
            stmt.bindString(2, cnWords);
        }
        // For example, a getCnWordsSort() of 5 is bound as 5 at position 3, the slot for
        // CN_WORDS_SORT at property index 2.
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
 
        String tibDescripHtml = entity.getTibDescripHtml();
        if (tibDescripHtml != null) {
            stmt.bindString(9, tibDescripHtml);
        }
 
        String tibWordsType = entity.getTibWordsType();
        if (tibWordsType != null) {
            stmt.bindString(10, tibWordsType);
        }
    }

    /**
     * Same binding as the DatabaseStatement form, position for position, but for the Android
     * SQLiteStatement type; a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DictionaryWordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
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
 
        String tibDescripHtml = entity.getTibDescripHtml();
        if (tibDescripHtml != null) {
            stmt.bindString(9, tibDescripHtml);
        }
 
        String tibWordsType = entity.getTibWordsType();
        if (tibWordsType != null) {
            stmt.bindString(10, tibWordsType);
        }
    }

    /**
     * Reads only the primary key; a NULL _id comes back as null, so a missing key is not confused
     * with 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row; offset is the cursor column where this entity's columns
     * start, so with offset 0 CN_WORDS is column 1 and with offset 10 it is column 11.
     */
    @Override
    public DictionaryWordBean readEntity(Cursor cursor, int offset) {
        // The arguments are matched to the constructor by position, so they must follow the
        // Properties order.
        DictionaryWordBean entity = new DictionaryWordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cnWords
            cursor.getInt(offset + 2), // cnWordsSort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enWords
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tibDescrip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tibWords
            cursor.getInt(offset + 6), // tibWordsSort
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tibDescripHtml
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // tibWordsType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same column offsets as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, DictionaryWordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCnWords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check here because the setter takes a primitive int.
        entity.setCnWordsSort(cursor.getInt(offset + 2));
        entity.setEnWords(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTibDescrip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTibWords(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTibWordsSort(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTibDescripHtml(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTibWordsType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Runs after an insert with the row id the database returned; storing it makes the entity's
     * key match its new row for later updates and deletes.
     */
    @Override
    protected final Long updateKeyAfterInsert(DictionaryWordBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(DictionaryWordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert stored it
     * after an insert.
     */
    @Override
    public boolean hasKey(DictionaryWordBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update statements for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
