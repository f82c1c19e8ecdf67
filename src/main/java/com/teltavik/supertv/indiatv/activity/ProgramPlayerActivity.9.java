package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.BMailDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.bean.FingerPrintDto;
import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.FingerPrintDao;
import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;
import com.teltavik.supertv.indiatv.db.tables.FingerPrint;
import com.teltavik.supertv.indiatv.db.tables.OsdHistory;
import com.teltavik.supertv.indiatv.player.VideoPlayerManager;
import com.teltavik.supertv.indiatv.utlis.DrmErrorUtlis;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.MyDanMuLayout;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.mediasdk.api.OnBufferingUpdateListener;
import com.teltavik.supertv.mediasdk.api.OnSeekCompleteListener;
import com.teltavik.supertv.mediasdk.drm.DrmServiceImpl;
import com.teltavik.tools.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.Property;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

    private long programId;
    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;
    
    private ChannelWithEpgDto programDetailDtos;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;

    @BindView(R.id.super_osd_danmu)
    MyDanMuLayout super_osd_danmu;
    
    private OsdHistoryDao mOsdHistoryDao;
    
    private volatile boolean isReactKeyCode = true;

    private volatile boolean isNoEntitle = false;

    private int unReadMailCount = 0;

    //未读邮件提示图标
    @BindView(R.id.iv_bmail_new_wrapper)
    LinearLayout iv_bmail_new_wrapper;
    
    //指纹相关
    private FingerPrintDao mFingerPrintDao;
    @BindView(R.id.layout_finger_print)
    FingerPrintLayout fingerPrintLayout;
    
    //邮件相关
    private BMailHistoryDao mBMailHistoryDao;
    private List<BMailHistory> bMailHistoryList;

    private String mUrl;
    private int channelType = 1;

    private int mDecoderType = 1;
    private int mCurrentState = 0;
    private long mProbesize = 727040L;
    private long mAnalyzeduration = 1100000L;

    private IMediaPlayer mMediaPlayer;
    private String mDrmUrl;
    private String mDrmSn;
    private SurfaceHolder mSurfaceHolder;
    private Map<String, String> mHeaders = new HashMap<>();
    private boolean isDrmIniting = false;

    private Timer osdFutureTimer = null;

    private Timer osdValidCheckTimer = null;

    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }
    };

    private OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            MyLog.d("ProgramPlayerActivity", "onSeekComplete");
            // After a seek, playback resumes if it was paused, so a seek always leaves the player
            // running.
            if (!mp.isPlaying()) {
                mp.start();
            }
        }
    };

    private String[] colorMap;
    private String errorHint;

    private void realDrmInit() {
        // The player must also be a DrmServiceImpl here, or this cast throws. The return code is
        // stored on VideoPlayerManager on both success and failure.
        int ret = ((DrmServiceImpl) mMediaPlayer).initDrmtFunction(mDrmUrl, mDrmSn, getFilesDir().getPath());
        VideoPlayerManager.instance().setErrorCode(ret);
        if (ret ==  0) {
            VideoPlayerManager.instance().setIsDrmInit(true);
            // Playback starts only once channel data is loaded. Otherwise DRM is marked
            // initialised but nothing plays yet.
            if(programDetailDtos != null){
                MyLog.d("ProgramPlayerActivity","playVideo();  2970");
                playVideo();
            }
        } else {
            VideoPlayerManager.instance().setIsDrmInit(false);
            // The in-progress flag is cleared only on failure. On success it keeps its value.
            isDrmIniting = false;
        }
        MyLog.d("ProgramPlayerActivity", "initDrm sn = " + mDrmSn + ", mDrmUrl = " + mDrmUrl + ", ret = " + ret);
    }

    private void setIjkOption() {
        if (this.mMediaPlayer != null) {
            ((IjkMediaPlayer) this.mMediaPlayer).setLogEnabled(true);
            ((IjkMediaPlayer) this.mMediaPlayer).initOptionsByCpCode(91, channelType == 1);
            // Non-positive fields fall back to the same defaults as the field initialisers. The
            // player then gets double each value, e.g. 1100000 becomes 2200000 and 727040 becomes
            // 1454080.
            long analyzeduration = this.mAnalyzeduration > 0 ? this.mAnalyzeduration : 1100000;
            long probesize = this.mProbesize > 0 ? this.mProbesize : 727040;
            ((IjkMediaPlayer) this.mMediaPlayer).setIOptions(2 * analyzeduration, 2 * probesize);
            ((IjkMediaPlayer) this.mMediaPlayer).setMaxBufferSize(512000);
            ((IjkMediaPlayer) this.mMediaPlayer).setOptCategoryFormat("flush_packets", 1);
            setDecodeType(mDecoderType);
            MyLog.d("ProgramPlayerActivity", "setIjkOption analyzeduration = " + analyzeduration + ", probeSize = " + probesize);
        }
    }

    private void setDecodeType(int mDecoderType) {
            ((IjkMediaPlayer) mMediaPlayer).setDecodeType(mDecoderType);
    }

    private void openMediaPlayer() {
        // The keep-screen-on flag is set through the view's message queue, not directly.
        this.program_player_view.post(new Runnable() {
            public void run() {
                ProgramPlayerActivity.this.program_player_view.setKeepScreenOn(true);
            }
        });
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnMsgListener(mOnMsgListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    private void setDataSource() {
        // With no URL the state stays unchanged and no error is reported.
        if (StringUtils.isEmpty(mUrl)) {
            MyLog.d("ProgramPlayerActivity", "setDataSource player_emtpy_url");
            return;
        }
        try {
            MyLog.d("ProgramPlayerActivity", "setDataSource mUrl = " + mUrl);
            mMediaPlayer.setDataSource(getApplicationContext(), Uri.parse(mUrl),mHeaders);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.prepareAsync();
            // State 1 is set once prepareAsync has been requested, not when preparation finishes.
            // A thrown exception leaves the state unchanged and sends no error callback.
            mCurrentState = 1;
            onPlayStateChanged(mCurrentState, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the previous future timer first means only one scheduled OSD is pending at a
     * time. A newer future message replaces the older one.
     */
    private void launchFutureDanMu(DanMu msg) {
        stopDanMuChecker();
        osdFutureTimer = new Timer(true);
        // Start time is in seconds and Date wants milliseconds, e.g. 1000 s becomes 1000000 ms.
        // The daemon timer does not keep the process alive.
        Date futureTime = new Date(msg.getStartTime() * 1000L);
        MyLog.d("DanMu", "futureTime = " + getCurDate(futureTime));
        osdFutureTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts message 8 with the DanMu. Display work is left to
                // the handler.
                Message message = new Message();
                message.what = 8;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, futureTime);
    }

    private void stopDanMuChecker() {
        if (osdFutureTimer != null) {
            osdFutureTimer.cancel();
            osdFutureTimer.purge();
        }
    }

    private void startOsdCheckerLooper(DanMu sendDanMu) {
        // The check runs once, at this OSD's end time. The end time is in seconds, like the stored
        // EndTime column.
        final Date endDate = new Date(sendDanMu.getEndTime() * 1000L);
        osdValidCheckTimer = new Timer(true);
        osdValidCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Whole seconds, so it compares directly with the stored EndTime values.
                long timeStamp = new Date().getTime() / 1000L;
                List<OsdHistory> allOsdHistory = null;
                try {
                    allOsdHistory = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.EndTime.le(timeStamp)).list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<OsdHistory> expiredList = new ArrayList<>();
                if (allOsdHistory != null) {
                    for (int i = 0; i < allOsdHistory.size(); ++i) {
                        // This repeats the query's EndTime <= now condition. An entry is never
                        // added unless it has really ended.
                        if (timeStamp >= allOsdHistory.get(i).getEndTime()) {
                            expiredList.add(allOsdHistory.get(i));
                        }
                    }
                }
                if (expiredList.size() > 0) {
                    MyLog.d("DanMu", "startOsdCheckerLooper expiredList.size() = " + expiredList.size() + " at " + endDate.toString());
                    Message message = new Message();
                    // Message 9 carries every expired entry found, not only the one this timer was
                    // started for.
                    message.what = 9;
                    message.obj = expiredList;
                    handler.sendMessage(message);
                }
            }
        }, endDate);
    }

    private void stopOsdCheckerLooper() {
        if (osdValidCheckTimer != null) {
            osdValidCheckTimer.cancel();
            osdValidCheckTimer.purge();
        }
    }


    private void getHistoryOsd() {
        long timeStamp = new Date().getTime() / 1000L;
        // Only OSDs active right now are restored: StartTime <= now < EndTime. Future and expired
        // entries are not shown here.
        List<OsdHistory> history = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.StartTime.le(timeStamp), OsdHistoryDao.Properties.EndTime.gt(timeStamp)).list();
        for (OsdHistory osdHistory : history) {
            DanMu danMu = new DanMu(osdHistory.getFontColor(), osdHistory.getBackgroundColor(), osdHistory.getDisplayCardNo(), osdHistory.getContentLength(), osdHistory.getContent(), osdHistory.getCtrLen(), osdHistory.getFontSize(), osdHistory.getBackgroundArea(), osdHistory.getDisplayMode(), osdHistory.getLcn(), osdHistory.getType(), osdHistory.getIsCancel(), osdHistory.getCancelType(), osdHistory.getDuration(), osdHistory.getRepetition(), osdHistory.getInterval(), osdHistory.getLock(), osdHistory.getCardNo(), osdHistory.getStartTime(), osdHistory.getEndTime());
            // colorMap must be set before this runs. A font or background index outside the map
            // gives fully transparent "#00000000".
            if (danMu.getFontColor() >= 0 && danMu.getFontColor() < colorMap.length) {
                danMu.setTextColor(this.colorMap[danMu.getFontColor()]);
            } else {
                danMu.setTextColor("#00000000");
            }
            if (danMu.getBackgroundColor() >= 0 && danMu.getBackgroundColor() < colorMap.length) {
                danMu.setBgColor(this.colorMap[danMu.getBackgroundColor()]);
            } else {
                danMu.setBgColor("#00000000");
            }
            super_osd_danmu.sendDanMu(danMu, programId);
            // A type-0 OSD on screen switches off key handling until a cancel arrives.
            if(danMu.getType() == 0){
                isReactKeyCode = false;
            }
            MyLog.d("DanMu", "osdHistory = " + osdHistory.toString());
            // Each restored OSD gets its own expiry check at its end time.
            startOsdCheckerLooper(danMu);
        }
    }

    private void handleOsd(DanMu sendDanMu) {
        try {
            if (sendDanMu.getIsCancel() == 0) {//0为发弹幕,否则为删除弹幕
                long currentTimeStamp = new Date().getTime() / 1000;
                // An OSD already past its end time is dropped without being stored or shown.
                if (currentTimeStamp >= sendDanMu.getEndTime()) {
                    MyLog.d("DanMu", "-------------------- Expired danMu");
                    return;
                }
                // Only the latest OSD per type and display-mode pair is kept in the table. Older
                // ones are deleted before the insert.
                List<OsdHistory> sameOline = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.Type.eq(sendDanMu.getType()), OsdHistoryDao.Properties.DisplayMode.eq(sendDanMu.getDisplayMode())).list();
                for (OsdHistory osdHistory : sameOline) {
                    mOsdHistoryDao.delete(osdHistory);
                }
                OsdHistory osdHistory = new OsdHistory(sendDanMu);
                mOsdHistoryDao.insert(osdHistory);
                // The entry is stored before the time test. A future OSD is then scheduled, and a
                // current one is shown now.
                if (currentTimeStamp < sendDanMu.getStartTime()) {
                    MyLog.d("DanMu", "-------------------- In Future");
                    launchFutureDanMu(sendDanMu);
                } else {
                    MyLog.d("DanMu", "-------------------- In Now");
                    if(sendDanMu.getType() == 0){
                        isReactKeyCode = false;
                    }
                    super_osd_danmu.sendDanMu(sendDanMu, programId);
                    startOsdCheckerLooper(sendDanMu);
                }
            } else {
                // A cancel message is also handed to the layout, and key handling is switched back
                // on for any cancel type.
                super_osd_danmu.sendDanMu(sendDanMu, programId);
                isReactKeyCode = true;
                MyLog.d("DanMu", "delete danMu = " + sendDanMu.toString());
                // Cancel type 255 clears every stored OSD and stops the expiry check. Cancel type
                // 0 removes only stored type-0 entries. Any other cancel type leaves the table
                // unchanged.
                if (sendDanMu.getCancelType() == 255) {
                    mOsdHistoryDao.deleteAll();
                    stopOsdCheckerLooper();
                }
                if (sendDanMu.getCancelType() == 0) {
                    List<OsdHistory> sameOline = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.Type.eq(0)).list();
                    for (OsdHistory osdHistory : sameOline) {
                        mOsdHistoryDao.delete(osdHistory);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFP(FingerPrintDto fingerPrintDto) {
        if (fingerPrintDto == null) {
            return;
        }
        // Enable 0 with a cancel type other than 0 or 1 does nothing. An enable value other than 0
        // or 1 is also ignored.
        if (fingerPrintDto.getEnable() == 0) {
            //取消全部
            if (fingerPrintDto.getCancelType() == 0) {
                MyLog.d("FingerPrintLayout", "取消全部");
                mFingerPrintDao.deleteAll();
                fingerPrintLayout.deleteAll();
                return;
            }
            //取消强制
            if (fingerPrintDto.getCancelType() == 1) {
                MyLog.d("FingerPrintLayout", "取消强制");
                // Forced entries are removed through the shared DaoUtils manager, not
                // mFingerPrintDao.
                DaoUtils.getFingerPrintManagerInstance().deleteForce();
                fingerPrintLayout.deleteForce();
                return;
            }
        }
        if (fingerPrintDto.getEnable() == 1) {
            FingerPrint print = new FingerPrint();
            print.setEncryptNum(fingerPrintDto.getEncryptNum());
            print.setPositionx(fingerPrintDto.getPositionx());
            print.setPositiony(fingerPrintDto.getPositiony());
            print.setShowMode(fingerPrintDto.getShowMode());
            print.setFontSize(fingerPrintDto.getFontSize());
            print.setFontColor(fingerPrintDto.getFontColor());
            print.setBackgroundColor(fingerPrintDto.getBackgroundColor());
            print.setDuration(fingerPrintDto.getDuration());
            print.setPauseTime(fingerPrintDto.getPauseTime());
            print.setStartTime(fingerPrintDto.getStartTime());
            print.setEndTime(fingerPrintDto.getEndTime());
            print.setForcedDisplay(fingerPrintDto.getForcedDisplay());
            print.setCharPos(fingerPrintDto.getCharPos());
            print.setCustomNo(fingerPrintDto.getLcn());
            // The fingerprint is stored first. The layout is then given a bean converted back from
            // the stored record.
            mFingerPrintDao.insert(print);
            fingerPrintLayout.addNewFingerPrint(fpDBToFpBean(print));
        }
    }
    
    private void getHistoryBmail(){
        // Clearing first keeps entries from being duplicated on reload. The list must already
        // exist. It is refilled newest first by CreateTime.
        bMailHistoryList.clear();
        List<BMailHistory> osdHistoryList = this.mBMailHistoryDao.queryBuilder().orderDesc(new Property[]{BMailHistoryDao.Properties.CreateTime}).list();
        if (osdHistoryList != null) {
            for (int i = 0; i < osdHistoryList.size(); ++i) {
                MyLog.d("BMail", "osdHistoryList ele = " + osdHistoryList.get(i).toString());
                bMailHistoryList.add(osdHistoryList.get(i));
            }
        }
        // Both the unread count and the list display are refreshed after every reload.
        updateMailCount();
        updateMailListAdapter();
    }
    
    private void handleBmail(BMailDto bmail){
        // Creation time is set on receipt, in milliseconds, and is what the history is sorted by.
        bmail.setCreateTime(new Date().getTime());
        BMailHistory history = new BMailHistory(bmail);
        mBMailHistoryDao.insert(history);
        Message message = new Message();
        // Message 1009 carries the stored record, so the handler gets the same entry that was
        // inserted.
        message.what = 1009;
        message.obj = history;
        handler.sendMessage(message);
    }

    private void updateMailCount(){
        // Unread means IsOpened is false. The new-mail icon is hidden when the count is zero.
        unReadMailCount = mBMailHistoryDao.queryBuilder().where(BMailHistoryDao.Properties.IsOpened.eq(false)).list().size();
        iv_bmail_new_wrapper.setVisibility(unReadMailCount <= 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Surface 状态回调
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MyLog.d("ProgramPlayerActivity", "surfaceCreated " + holder.getSurface().toString());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        MyLog.d("ProgramPlayerActivity", "surfaceChanged format: " + format + ", width: " + w + ", height:" + h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.d("ProgramPlayerActivity", "surfaceDestroyed " + holder.getSurface().toString());
    }

    /**
     * 播放器状态回调
     *
     * @param state     播放器状态
     * @param errorCode drm错误码
     */
    private void onPlayStateChanged(int state, int errorCode) {
        // -1 is a general playback error, sent as message 1003. -9, 100 and 101 are DRM errors,
        // sent as message 1002 with the code in arg1. Both set the controller text and errorHint
        // before the message is sent.
        switch (state) {
            case -1:// 播放错误
                String msg = getString(R.string.play_data_error);
                Message message = new Message();
                message.what = 1003;
                message.obj = msg;
                play_controller.setErrorText(msg);
                errorHint = msg;
                handler.sendMessage(message);
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
            case -9:
            case 100:
            case 101:// drm错误
                // The no-entitlement flag is worked out again from each DRM error code.
                isNoEntitle = DrmErrorUtlis.isNoEntitle(errorCode);
                Message drmErrorMessage = new Message();
                String drmErrorTip = DrmErrorUtlis.getErrorMessage(errorCode, ProgramPlayerActivity.this);
                play_controller.setErrorText(drmErrorTip);
                errorHint = drmErrorTip;
                MyLog.d("TAG_DRM", "MSG_404_ERROR_TIP_VISIBILITY errorMessage = " + drmErrorTip);
                drmErrorMessage.what = 1002;
                drmErrorMessage.arg1 = errorCode;
                drmErrorMessage.obj = drmErrorTip;
                handler.sendMessage(drmErrorMessage);
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
            default:
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
        }
    }
}
