/*
 * Loads the whole watch history from the DAO on a background thread and passes it, ordered by
 * CreateTime, to a QueryWatchistry callback on the UI thread.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.os.AsyncTask;

import com.teltavik.supertv.indiatv.db.DaoManager.WatchHistryDao;
import com.teltavik.supertv.indiatv.db.tables.WatchHistry;

import java.util.List;

public class QueryAsyncTask extends AsyncTask<Void, Integer, List<WatchHistry>>{

    private WatchHistryDao mHistryDao;
    public  QueryAsyncTask(WatchHistryDao mHistryDao) {
        this.mHistryDao=mHistryDao;
    }
    @Override
    protected List<WatchHistry> doInBackground(Void... voids) {
        // Ascending order puts the earliest-created record at index 0.
        List<WatchHistry> watchHistryDaoRes = mHistryDao.queryBuilder()
                .orderAsc(WatchHistryDao.Properties.CreateTime).build().list();
        return watchHistryDaoRes;
    }

    @Override
    protected void onPostExecute(List<WatchHistry> watchHistries) {
        super.onPostExecute(watchHistries);
        // QueryWatchistryListener must be called before the task finishes, since the callback is
        // used here without a null check.
        mQueryWatchistry.setWatchData(watchHistries);
    }
    private QueryAsyncTask.QueryWatchistry mQueryWatchistry;
    public interface QueryWatchistry{
        void setWatchData(List<WatchHistry> watchHistries);
    }
    public void QueryWatchistryListener(QueryWatchistry queryWatchistry){
        this.mQueryWatchistry=queryWatchistry;
    }
}
