/*
 * Wraps the ChannelLanguageHistry table through the daoSession inherited from BaseDao. It loads or
 * deletes records by key, reads a record's key, and looks up the stored audio track index for a
 * program. The lookup finds a row by program type plus program id and answers -1 when none exists.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelLanguageHistoryManager extends BaseDao<ChannelLanguageHistry> {

    public ChannelLanguageHistoryManager(Context context) {
        super(context);
    }

    /**
     * 通过ID获取频道语言记录
     *
     * @param id 主键
     */
    private ChannelLanguageHistry loadById(long id) {
        return daoSession.getChannelLanguageHistryDao().load(id);
    }

    /**
     * 获取频道语言记录对象的主键
     *
     * @param histry 频道语言记录
     */
    private long getID(ChannelLanguageHistry histry) {
        return daoSession.getChannelLanguageHistryDao().getKey(histry);
    }

    /**
     * 按节目类型和节目ID获取音轨索引，无记录时返回-1
     */
    private long getAudioTrackIndexByKeys(int programType,Long programId) {
         QueryBuilder<ChannelLanguageHistry> qb = daoSession.getChannelLanguageHistryDao().queryBuilder();
        // Both conditions passed to where are combined with AND, so a row must match the type and
        // the id; if several rows match, the first one in the query result wins.
        qb.where(
                ChannelLanguageHistryDao.Properties.ProgramType.eq(programType),
                ChannelLanguageHistryDao.Properties.ProgramId.eq(programId));
                List<ChannelLanguageHistry> list = qb.list();
        if (list.size()>0) {
            return list.get(0).getAudioTrackIndex();
        } else {
            return -1;
        }
        }

    /**
     * 通过id删除频道语言记录
     *
     * @param id 主键
     */
    private void deleteById(long id) {
        daoSession.getChannelLanguageHistryDao().deleteByKey(id);
    }

    /**
     * 通过id列表批量删除频道语言记录
     *
     * @param id 主键列表
     */
    private void deleteByIds(List<Long> id) {
        // deleteByKeyInTx removes every listed key inside one transaction.
        daoSession.getChannelLanguageHistryDao().deleteByKeyInTx(id);
    }
}
