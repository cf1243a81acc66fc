package com.peltevia.dictionarydlc.db;

import android.content.Context;

import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;
import com.peltevia.dictionarydlc.bean.DictionaryWordBean;
import com.peltevia.dictionarydlc.bean.RecordWordBean;
import com.peltevia.dictionarydlc.db.dao.DaoSession;
import com.peltevia.dictionarydlc.db.dao.DictionaryWordBeanDao;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Queries over the dictionary (dict_db) and the history (record_db). The sessions are taken from
 * the application at each call, because a data update replaces the dict_db session.
 */
public class DBManager {
    private static DBManager instance;
    private DictionaryApplication application;

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager();
        }
        instance.application = (DictionaryApplication) context.getApplicationContext();
        return instance;
    }

    private DaoSession getDictSession() {
        return application.getDaoSession();
    }

    private DaoSession getRecordSession() {
        return application.getRecordDaoSession();
    }

    /**
     * Throws when the word is missing or dict_db has no word table.
     */
    public DictionaryWordBean queryWordById(long id) {
        return getDictSession().getDictionaryWordBeanDao().queryBuilder()
                .where(DictionaryWordBeanDao.Properties.Id.eq(id)).uniqueOrThrow();
    }

    /**
     * @param word 查询关键字
     * @param type 2 藏文，按藏文词及其排序号；其余按中文或英文词及中文排序号
     * @param tab  0 开头匹配，1 包含，2 结尾匹配，3 完全相同
     */
    public List<DictionaryWordBean> queryDicInfoBykeyWord(String word, int type, int tab) {
        QueryBuilder<DictionaryWordBean> qb = getDictSession().getDictionaryWordBeanDao().queryBuilder();
        if (type == 2) {
            qb.where(match(DictionaryWordBeanDao.Properties.TibWords, word, tab))
                    .orderAsc(DictionaryWordBeanDao.Properties.TibWordsSort);
        } else {
            qb.whereOr(match(DictionaryWordBeanDao.Properties.CnWords, word, tab),
                    match(DictionaryWordBeanDao.Properties.EnWords, word, tab))
                    .orderAsc(DictionaryWordBeanDao.Properties.CnWordsSort);
        }
        return qb.list();
    }

    private WhereCondition match(Property property, String word, int tab) {
        switch (tab) {
            case 0:
                return property.like(word + "%");
            case 1:
                return property.like("%" + word + "%");
            case 2:
                return property.like("%" + word);
            default:
                return property.eq(word);
        }
    }

    public List<DictionaryAppendixBean> queryAnnexData() {
        return getDictSession().getDictionaryAppendixBeanDao().loadAll();
    }

    public List<RecordWordBean> queryRecordData() {
        return getRecordSession().getRecordWordBeanDao().loadAll();
    }

    /**
     * Replaces a row of the same id, so a word viewed again keeps one row.
     */
    public void insertRecordData(RecordWordBean recordWordBean) {
        getRecordSession().getRecordWordBeanDao().insertOrReplace(recordWordBean);
    }

    public void deleteRecordDataByList(List<RecordWordBean> deleteList) {
        getRecordSession().getRecordWordBeanDao().deleteInTx(deleteList);
    }
}
