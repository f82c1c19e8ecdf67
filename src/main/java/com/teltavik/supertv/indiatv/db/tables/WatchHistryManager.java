/*
 * Provides load, key lookup, Id-column query and delete helpers for the watch-history table
 * through the daoSession from BaseDao. getIdByName maps the rows found by getWatchHistryByName to
 * their ids. Both return null instead of an empty list when no row matches.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.WatchHistryDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WatchHistryManager extends BaseDao<WatchHistry> {

	public WatchHistryManager(Context context) {
		super(context);
	}

	/**
	 * 通过ID获取观看记录
	 * 
	 * @param id
	 *            主键
	 */
	private WatchHistry loadById(long id) {
		// load returns null when no row has this key.
		return daoSession.getWatchHistryDao().load(id);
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
	 * 按Id字段查询观看记录，无结果时返回null
	 *
	 * @param name 查询值
	 */
	private List<WatchHistry> getWatchHistryByName(String name) {
		QueryBuilder<WatchHistry> qb = daoSession.getWatchHistryDao().queryBuilder();
		// name is matched against the Id column, which WatchHistry builds by joining user name and
		// program id.
		qb.where(WatchHistryDao.Properties.Id.eq(name));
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
		List<WatchHistry> histries = getWatchHistryByName(name);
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
	 * 通过id删除观看记录
	 *
	 * @param id 主键
	 */
	private void deleteById(long id) {
		// A key with no matching row deletes nothing.
		daoSession.getWatchHistryDao().deleteByKey(id);
	}

	/**
	 * 通过id列表批量删除观看记录
	 *
	 * @param id 主键列表
	 */
	private void deleteByIds(List<Long> id) {
		// All listed keys are deleted inside one transaction.
		daoSession.getWatchHistryDao().deleteByKeyInTx(id);
	}
}
