/*
 * Gives the OSD table load and delete helpers by key, a key lookup for a record, and a query on
 * the Id column whose results can be reduced to a list of ids, all through the daoSession from
 * BaseDao. getIdByName calls getOsdByName, and both return null instead of an empty list when
 * nothing matches.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class OsdHistoryManager extends BaseDao<OsdHistory> {

	public OsdHistoryManager(Context context) {
		super(context);
	}

	/**
	 * 通过ID获取OSD记录
	 * 
	 * @param id
	 *            主键
	 */
	private OsdHistory loadById(long id) {
		// load returns null when no record has this key.
		return daoSession.getOsdHistoryDao().load(id);
	}

	/**
	 * 获取OSD记录对象的主键
	 * 
	 * @param history OSD记录
	 */
	private long getID(OsdHistory history) {
		return daoSession.getOsdHistoryDao().getKey(history);
	}


	/**
	 * 按Id字段查询OSD记录，无结果时返回null
	 *
	 * @param name 查询值
	 */
	private List<OsdHistory> getOsdByName(String name) {
		QueryBuilder<OsdHistory> qb = daoSession.getOsdHistoryDao().queryBuilder();
		// name is compared with the Id column, not with a name field; the count check runs the
		// query once and the return runs it again.
		qb.where(OsdHistoryDao.Properties.Id.eq(name));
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
		List<OsdHistory> histries = getOsdByName(name);
		if (histries == null) {
			return null;
		}
		List<Long> templist = new ArrayList<Long>();
		if (histries.size() > 0) {
			for (int i = 0; i < histries.size(); i++) {
				Long tempId = histries.get(i).getId();
				templist.add(tempId);
			}
			return templist;
		} else {
			return null;
		}
	}

	/**
	 * 通过id删除OSD记录
	 *
	 * @param id 主键
	 */
	private void deleteById(long id) {
		daoSession.getOsdHistoryDao().deleteByKey(id);
	}

	/**
	 * 通过id列表批量删除OSD记录
	 *
	 * @param id 主键列表
	 */
	private void deleteByIds(List<Long> id) {
		// All listed keys are deleted inside one transaction.
		daoSession.getOsdHistoryDao().deleteByKeyInTx(id);
	}
}
