/*
 * Maps rows of the appendix table to DictionaryAppendixBean objects and back, keyed by the _id
 * column. Properties fixes each column's ordinal, and the binding and reading methods follow the
 * same order: statement parameters run from 1 to 7, cursor columns from offset to offset+6. A
 * column added or moved must be changed in all of these places at once. DBManager only loads every
 * row, and the table arrives with the downloaded dict_db, since DaoMaster creates only the record
 * table.
 */
package com.peltevia.dictionarydlc.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DICTIONARY_APPENDIX_BEAN".
*/
public class DictionaryAppendixBeanDao extends AbstractDao<DictionaryAppendixBean, Long> {

    /**
     * Must match the table name inside the dict_db file, because nothing here creates the table.
     */
    public static final String TABLENAME = "DICTIONARY_APPENDIX_BEAN";

    /**
     * Properties of entity DictionaryAppendixBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key and maps to _id; every other column is read and bound as text,
         * DISPLAYSORT and UPDATE_TIME included, so those values reach the bean as strings.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cnname = new Property(1, String.class, "cnname", false, "CNNAME");
        public final static Property Enname = new Property(2, String.class, "enname", false, "ENNAME");
        public final static Property Tibname = new Property(3, String.class, "tibname", false, "TIBNAME");
        public final static Property Imgurl = new Property(4, String.class, "imgurl", false, "IMGURL");
        public final static Property Displaysort = new Property(5, String.class, "displaysort", false, "DISPLAYSORT");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public DictionaryAppendixBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which ties the DAO to its session.
     */
    public DictionaryAppendixBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DictionaryAppendixBean entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, so
        // the parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id the parameter stays NULL and SQLite assigns the row id on insert,
            // which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        String cnname = entity.getCnname();
        if (cnname != null) {
            stmt.bindString(2, cnname);
        }
 
        String enname = entity.getEnname();
        if (enname != null) {
            stmt.bindString(3, enname);
        }
 
        String tibname = entity.getTibname();
        if (tibname != null) {
            stmt.bindString(4, tibname);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(5, imgurl);
        }
 
        String displaysort = entity.getDisplaysort();
        if (displaysort != null) {
            stmt.bindString(6, displaysort);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DictionaryAppendixBean entity) {
        // Wraps the raw Android statement so that both entry points share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from the first column; the isNull check gives null for a NULL _id
        // where getLong would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DictionaryAppendixBean readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps NULL columns as null. With offset 3, as in a joined query, id
        // comes from column 3 and updateTime from column 9.
        DictionaryAppendixBean entity = new DictionaryAppendixBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cnname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tibname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgurl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displaysort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DictionaryAppendixBean entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // call above, so a change to one must be matched in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCnname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTibname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplaysort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DictionaryAppendixBean entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates or deletes of that object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DictionaryAppendixBean entity) {
        // A null entity gives a null key instead of throwing; hasKey below expects a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DictionaryAppendixBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update calls are allowed on these entities.
        return true;
    }
    
}
