/*
 * Reads and prunes FingerPrint records. One query lists records whose end time lies after the
 * current time in seconds, newest id first; another deletes every record flagged for forced
 * display.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.FingerPrintDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FingerPrintManager extends BaseDao<FingerPrint> {

    public FingerPrintManager(Context context) {
        super(context);
    }

    public List<FingerPrint> getAllByIdDesc(){
        QueryBuilder<FingerPrint> qb= daoSession.getFingerPrintDao().queryBuilder();
        qb.where(FingerPrintDao.Properties.EndTime.gt(getNow()));
        qb.orderDesc(FingerPrintDao.Properties.Id);
        return qb.list();
    }

    public void  deleteForce(){
        QueryBuilder<FingerPrint> qb= daoSession.getFingerPrintDao().queryBuilder();
        qb.where(FingerPrintDao.Properties.ForcedDisplay.eq(1));
        List<FingerPrint> list= qb.list();
        daoSession.getFingerPrintDao().deleteInTx(list);
    }

    private int getNow() {
        //取当前时间（秒）
        long now = new Date().getTime();
        // Milliseconds are divided by 1000 before the int cast, so 7,500 ms becomes 7, and EndTime
        // is compared in seconds.
        return (int) (now / 1000);
    }

}
