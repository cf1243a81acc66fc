/*
 * Builds one DAO per entity over a single database and hands each out through a getter. Every DAO
 * gets its own clone of the master's configuration with an identity scope of the requested type,
 * so each session keeps its own scope instead of sharing one with other sessions from the same
 * master. The session is also passed to each DAO and registered per entity class, which ties the
 * two together both ways.
 */
package com.peltevia.dictionarydlc.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;
import com.peltevia.dictionarydlc.bean.DictionaryWordBean;
import com.peltevia.dictionarydlc.bean.RecordWordBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DictionaryWordBeanDao dictionaryWordBeanDao;
    private final RecordWordBeanDao recordWordBeanDao;
    private final DictionaryAppendixBeanDao dictionaryAppendixBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master did not register, and the clone call would
        // then throw, so all three DAOs must stay registered in DaoMaster.
        DaoConfig dictionaryWordBeanDaoConfig = daoConfigMap.get(DictionaryWordBeanDao.class).clone();
        dictionaryWordBeanDaoConfig.initIdentityScope(type);

        DaoConfig recordWordBeanDaoConfig = daoConfigMap.get(RecordWordBeanDao.class).clone();
        recordWordBeanDaoConfig.initIdentityScope(type);

        DaoConfig dictionaryAppendixBeanDaoConfig = daoConfigMap.get(DictionaryAppendixBeanDao.class).clone();
        dictionaryAppendixBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each receives this session
        // so its entities can reach it.
        dictionaryWordBeanDao = new DictionaryWordBeanDao(dictionaryWordBeanDaoConfig, this);
        recordWordBeanDao = new RecordWordBeanDao(recordWordBeanDaoConfig, this);
        dictionaryAppendixBeanDao = new DictionaryAppendixBeanDao(dictionaryAppendixBeanDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // pick the right DAO.
        registerDao(DictionaryWordBean.class, dictionaryWordBeanDao);
        registerDao(RecordWordBean.class, recordWordBeanDao);
        registerDao(DictionaryAppendixBean.class, dictionaryAppendixBeanDao);
    }

    public DictionaryWordBeanDao getDictionaryWordBeanDao() {
        return dictionaryWordBeanDao;
    }

    public RecordWordBeanDao getRecordWordBeanDao() {
        return recordWordBeanDao;
    }

    public DictionaryAppendixBeanDao getDictionaryAppendixBeanDao() {
        return dictionaryAppendixBeanDao;
    }

}
