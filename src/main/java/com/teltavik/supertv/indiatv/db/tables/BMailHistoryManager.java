/*
 * Offers helpers over the mail table through the daoSession that BaseDao supplies. They load a
 * record by key, query rows whose Id column equals a given value, and turn that query's result
 * into a list of ids. getIdByName builds on getMailByName, and both report an empty result as null
 * rather than an empty list.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BMailHistoryManager extends BaseDao<BMailHistory> {

    public BMailHistoryManager(Context context) {
        super(context);
    }

    /**
     * 通过ID获取邮件记录
     *
     * @param id 主键
     */
    private BMailHistory loadById(long id) {
        // greenDAO's load returns null when no row has this key, so callers must handle a missing
        // record.
        return daoSession.getBMailHistoryDao().load(id);
    }

    /**
     * 获取观看记录对象的主键
     *
     * @param histry 观看记录
     */
    private long getID(WatchHistry histry) {
        return daoSession.getWatchHistryDao().getKey(histry);
    }

    /**
     * 按Id字段查询邮件记录，无结果时返回null
     *
     * @param name 查询值
     */
    private List<BMailHistory> getMailByName(String name) {
        QueryBuilder<BMailHistory> qb = daoSession.getBMailHistoryDao().queryBuilder();
        // The value is compared with the Id column, not with any name field.
        qb.where(BMailHistoryDao.Properties.Id.eq(name));
        // The first qb.list() call only tests for rows; the non-empty branch runs the query again
        // to build the returned list.
        if (qb.list().size() > 0) {
            return qb.list();
        } else {
            return null;
        }
    }

    /**
     * 获取查询结果的id列表，无结果时返回null
     *
     * @param name 查询值
     */
    private List<Long> getIdByName(String name) {
        // A null from getMailByName means no match and is passed straight back to the caller.
        List<BMailHistory> mails = getMailByName(name);
        if (mails == null) {
            return null;
        }
        List<Long> templist = new ArrayList<Long>();
        if (mails.size() > 0) {
            for (int i = 0; i < mails.size(); i++) {
                Long tempId = mails.get(i).getId();
                templist.add(tempId);
            }
            return templist;
        } else {
            return null;
        }
    }

    /**
     * 通过id删除观看记录
     *
     * @param id 主键
     */
    private void deleteById(long id) {
        daoSession.getWatchHistryDao().deleteByKey(id);
    }

    /**
     * 通过id列表批量删除观看记录
     *
     * @param id 主键列表
     */
    private void deleteByIds(List<Long> id) {
        daoSession.getWatchHistryDao().deleteByKeyInTx(id);
    }
}
