package com.teltavik.supertv.indiatv.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.orange.utils.DateFormat;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.BMailDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.bean.FingerPrintDto;
import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.player.VideoUtil;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.mediasdk.api.OnBufferingUpdateListener;
import com.teltavik.supertv.mediasdk.api.OnCompletionListener;
import com.teltavik.supertv.mediasdk.api.OnErrorListener;
import com.teltavik.supertv.mediasdk.api.OnInfoListener;
import com.teltavik.supertv.mediasdk.api.OnMsgListener;
import com.teltavik.supertv.mediasdk.api.OnPreparedListener;
import com.teltavik.supertv.mediasdk.api.OnSeekCompleteListener;
import com.teltavik.supertv.mediasdk.api.OnVideoSizeChangedListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;
    private volatile boolean isBoBroken = false;
    private volatile boolean isNoSignal = false;

    // 当前的EPG页码
    private int epgCurrentPage = 1;



    private int channelType = 1;


    /**
     * Values used in this class: 2 prepared, 3 playing, 4 paused, 5 buffering while playing, 6
     * buffering while paused, 7 completed, -1 error, plus -9 and 100 from onError.
     */
    private int mCurrentState = 0; // 当前播放状态标志


    private IMediaPlayer mMediaPlayer;



    private ChannelWithEpgDto programDetailDtos;

    private boolean continueFromLastPosition = false;



    // 音轨列表
    private List<IjkTrackInfo> atList = new ArrayList<>();


    /**
     * Track indices from the last onPrepared, split by type; they are rebuilt every time the
     * player prepares.
     */
    private Integer[] vtArr;
    private Integer[] atArr;

    private String errorHint;
    private BMailHistoryDao mBMailHistoryDao;

    private String mUrl; // 播放地址

    private String mDrmSn;

    private void showMailDialog(BMailHistory bMailHistory) {
        AlertDialog.Builder mailDialog = new AlertDialog.Builder(this);

        View mailDialogContentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_mail_detail, null);

        TextView title = (TextView) mailDialogContentView.findViewById(R.id.dialog_mail_item_title);
        TextView time = (TextView) mailDialogContentView.findViewById(R.id.dialog_mail_item_time);
        TextView content = (TextView) mailDialogContentView.findViewById(R.id.dialog_mail_item_content);
        ImageView img = (ImageView) mailDialogContentView.findViewById(R.id.dialog_mail_item_importance);
        TextView status = (TextView) mailDialogContentView.findViewById(R.id.dialog_mail_item_open_status);

        title.setText(bMailHistory.getTitle());
        content.setText(bMailHistory.getCont());
        String week = DateFormat.longToString(bMailHistory.getCreateTime(), "E.");
        String hour = DateFormat.longToString(bMailHistory.getCreateTime(), "HH:mm");
        time.setText(week + " " +
                DateFormat.longToString(bMailHistory.getCreateTime(), "dd.MMM.") + " " +
                hour
                );
        img.setVisibility(bMailHistory.getImportance() == 1 ? View.VISIBLE : View.GONE);

        status.setText(bMailHistory.getIsOpened() ? "READ" : "UNREAD");


        mailDialog.setView(mailDialogContentView);
        mailDialog.setNegativeButton("Confirm", null);
        mailDialog.setPositiveButton("Delete", null);

        AlertDialog dialog = mailDialog.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mail_dialog_show_anim);

        window.setBackgroundDrawable(resources.getDrawable(R.drawable.alert_dark_bg, null));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Size and x offset are raw pixel values written into the window attributes and are not
        // scaled by screen density.
        layoutParams.width = 510;
        layoutParams.height = 440;

        layoutParams.x = 510;

        window.setAttributes(layoutParams);

        // getButton returns the buttons only after show(), so show() must run first.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(resources.getColor(R.color.logo_red, null));

        // A listener set straight on the button replaces the dialog's automatic dismiss, so each
        // handler calls dismiss() itself. The mail list is reloaded before the dialog closes.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm marks the mail as read and saves it; Delete below removes it from the
                // database.
                bMailHistory.setIsOpened(true);
                mBMailHistoryDao.update(bMailHistory);
                getHistoryBmail();
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBMailHistoryDao.delete(bMailHistory);
                getHistoryBmail();
                dialog.dismiss();
            }
        });

        // Focus starts on Confirm so a remote-control OK does not delete the mail.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus();
    }

    private void setChannelFav() {
        // With no channel loaded the click does nothing; otherwise it flips the current favourite
        // state.
        if (programDetailDtos != null) {
            boolean isFavor = programDetailDtos.getCollection();
            MyLog.d("ProgramPlayerActivity", "operations_favor click isFavor = " + isFavor);
            if (isFavor) {
                cancelProgramCollection();
            } else {
                addProgramToCollection();
            }
        }
    }

    private Resources resources;

    private long skipToPosition;

    private int totalEpgPage;
    private String[] colorMap;

    /**
     * Declared volatile, like the two flags above, so a write from one thread is seen by reads on
     * another.
     */
    private volatile int retryTimes = 0;

    private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The list is cleared on every prepare so tracks from a previous source do not pile
            // up.
            atList.clear();
            HashMap<Integer, ITrackInfo> vtMap = new HashMap<Integer, ITrackInfo>();
            HashMap<Integer, ITrackInfo> atMap = new HashMap<Integer, ITrackInfo>();
            ITrackInfo[] iTrackInfos = mMediaPlayer.getTrackInfo();
            MyLog.d("Track", " ------------ iTrackInfos " + iTrackInfos + ", iTrackInfos.length = " + iTrackInfos.length);
            for (int i = 0; i < iTrackInfos.length; i++) {
                IjkTrackInfo ijkTrackInfo = (IjkTrackInfo) iTrackInfos[i];
                MyLog.d("Track", " ------------ ijkTrackInfo getInfoInline: " + ijkTrackInfo.getInfoInline());
                if (ijkTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    // Keys are positions in the getTrackInfo array, not per-type counters. For
                    // example, with video at 0 and audio at 1 and 2, atArr holds 1 and 2.
                    vtMap.put(i, ijkTrackInfo);
                }
                if (ijkTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    atMap.put(i, ijkTrackInfo);
                    atList.add(ijkTrackInfo);
                }
            }
            vtArr = new Integer[vtMap.size()];
            atArr = new Integer[atMap.size()];
            vtMap.keySet().toArray(vtArr);
            atMap.keySet().toArray(atArr);
            // This runs after atArr and atList are rebuilt for the current source.
            readAudioTrack();

            mCurrentState = 2; // STATE_PREPARED
            onPlayStateChanged(mCurrentState, -1);
            MyLog.d("ProgramPlayerActivity", "onPrepared ——> mCurrentState " + mCurrentState);
            // 媒体加载成功准备就绪，开始播放视频
            mp.start();

            MyLog.d("ProgramPlayerActivity", "onPrepared ——> mp.isPlaying() " + mp.isPlaying());
            // This runs after mp.start(), so it only stores the position; the actual seek happens
            // in onInfo at VIDEO_RENDERING_START.
            if (continueFromLastPosition) {
                long lastPlayPosition = VideoUtil.getSavedPlayPosition(ProgramPlayerActivity.this, mUrl);
                skipToPosition = lastPlayPosition;
                MyLog.d("ProgramPlayerActivity", "onPrepared ——> lastPlayPosition " + lastPlayPosition + " mUrl " + mUrl);
            }
        }

    };

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            MyLog.d("ProgramPlayerActivity", "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // 缓冲的进度 ，可以不用管
        }

    };

    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = 7; // STATE_COMPLETED
            onPlayStateChanged(mCurrentState, -1);
            MyLog.d("Play", "onCompletion ——> STATE_COMPLETED");
            // Once playback ends the screen is no longer held on, so the display may sleep.
            program_player_view.setKeepScreenOn(false);
        }

        @Override
        public void onCompletion(IMediaPlayer mp, int what, int extra) {
            MyLog.d("Play", "onCompletion ——> STATE_COMPLETED what = " + what + ", extra = " + extra);
        }
    };

    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // These codes are dropped with no state change and no onPlayStateChanged call, and
            // only they return false; every other error returns true.
            if (what == -38 || what == Integer.MIN_VALUE ||
                    extra == -38 || extra == Integer.MIN_VALUE) {
                return false;
            }

            if (what == -10000 && (extra <= -36800 || extra == -1)) {
                mCurrentState = -9;
            } else {
                mCurrentState = -1; // STATE_ERROR
            }
            // An extra between -53248 and -49115 inclusive overrides both earlier outcomes, so the
            // state becomes 100 even when what is -10000.
            if ((extra >= -53248) && (extra <= -49115)) {
                mCurrentState = 100;
            }
            // The state is set only to -9, -1 or 100 above, so onPlayStateChanged always receives
            // extra here.
            if (mCurrentState == 101) {
                onPlayStateChanged(mCurrentState, what);
            } else {
                onPlayStateChanged(mCurrentState, extra);
            }
            MyLog.d("ProgramPlayerActivity", "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra + " mCurrentState " + mCurrentState);

            return true;
        }
    };

    private OnInfoListener mOnInfoListener = new OnInfoListener() {
        private boolean isRenderingStart = false;

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // Opening a new input clears the rendered flag, so a later BUFFERING_END does not
                // hide the loading indicator before the new stream shows a frame.
                case IMediaPlayer.MEDIA_INFO_OPEN_INPUT:
                case IMediaPlayer.MEDIA_INFO_COMPONENT_OPEN:
                    isRenderingStart = false;
                    break;
                case IMediaPlayer.MEDIA_INFO_FIND_STREAM_INFO:
                    MyLog.d("ProgramPlayerActivity", "MEDIA_INFO_FIND_STREAM_INFO onInfo ——> what：" + what + ", mVideoDecoder: " + mMediaPlayer.getMediaInfo().mVideoDecoder + " mVideoDecoderImpl: " + mMediaPlayer.getMediaInfo().mVideoDecoderImpl);
                    isRenderingStart = false;
                    break; // 媒体信息_找到_流_信息
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    isRenderingStart = true;
                    // 此时已进入可播放状态
                    mCurrentState = 3; // STATE_PLAYING
                    onPlayStateChanged(mCurrentState, extra);
                    play_controller.loadingEnd();
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
                    // The resume seek waits for the first rendered frame rather than running in
                    // onPrepared. skipToPosition is not cleared here, so every later
                    // rendering-start event repeats the seek while it stays positive.
                    if (skipToPosition > 0) {
                        MyLog.d("ProgramPlayerActivity", "onPrepared ——> seekTo " + skipToPosition);
                        mp.seekTo(skipToPosition);

                    }
                    break;
                // A stall while paused (4) or already buffering-paused (6) maps to 6; any other
                // state maps to 5, so BUFFERING_END can restore the state that was interrupted.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 视频缓冲的时候，获取不到数据显示，一直在加载中
                    if (mCurrentState == 4 || mCurrentState == 6) {
                        mCurrentState = 6; // STATE_BUFFERING_PAUSED
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                    } else {
                        mCurrentState = 5; // STATE_BUFFERING_PLAYING
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                    }
                    onPlayStateChanged(mCurrentState, extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // 视频缓冲结束
                    if (mCurrentState == 5) {
                        mCurrentState = 3; // STATE_PLAYING
                        onPlayStateChanged(mCurrentState, extra);
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                    }
                    if (mCurrentState == 6) {
                        mCurrentState = 4; // STATE_PAUSED
                        onPlayStateChanged(mCurrentState, extra);
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                    }
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： isRenderingStart " + isRenderingStart);
                    // The loading indicator is hidden after a stall only once the first frame has
                    // rendered; before that, VIDEO_RENDERING_START hides it.
                    if (isRenderingStart) {
                        play_controller.loadingEnd();
                    }
                    break;
                case 10001: // 视频旋转变化
                    break;
                case 801: // 不能seek
                    MyLog.d("ProgramPlayerActivity", "视频不能seekTo，为直播视频");
                    break;
                case 999: //收到Drm指纹
                    MyLog.d("ProgramPlayerActivity", "Drm指纹上来了（机顶盒的） extra = " + extra);
                    break;
                default:
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> what：" + what);
                    break;
            }

            return true;
        }
    };
    private OnMsgListener mOnMsgListener = new OnMsgListener() {
        @Override
        public boolean onMsg(IMediaPlayer iMediaPlayer, int msgType, String msgData) {
            MyLog.d("MSG_IJK", "onMsg ——> msgType：" + msgType + ", msgData: " + msgData);
            /**
             * msgType 涵义
             * 0  弹幕、OSD
             * 1 Fingerprint
             * 2 B-Mail
             * 3 频率校验
             * 100 无信号
             * 101 有信号
             */
            if (msgType == 0) {
                Gson danmuGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                DanMu danmu = danmuGson.fromJson(msgData, DanMu.class);
                danmu.setCardNo(mDrmSn);
                int fontColor = danmu.getFontColor();
                // Indices outside colorMap fall back to "#00000000", which is fully transparent in
                // Android's #AARRGGBB form.
                if (fontColor >= 0 && fontColor < colorMap.length) {
                    danmu.setTextColor(colorMap[fontColor]);
                } else {
                    danmu.setTextColor("#00000000");
                }
                int backgroundColor = danmu.getBackgroundColor();
                if (backgroundColor >= 0 && backgroundColor < colorMap.length) {
                    danmu.setBgColor(colorMap[backgroundColor]);
                } else {
                    danmu.setBgColor("#00000000");
                }
                MyLog.d("DanMu", "-------------- onMsg OSD " + "danmu: " + danmu.toString());
                handleOsd(danmu);
            }
            if (msgType == 1) {
                Gson danmuGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                FingerPrintDto fingerPrintDto = danmuGson.fromJson(msgData, FingerPrintDto.class);
                MyLog.d("FingerPrintLayout", "-------------- onMsg Fp, " + "danmu: " + fingerPrintDto.toString());
                handleFP(fingerPrintDto);
            }
            if (msgType == 2) {
                Gson danmuGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                BMailDto bMailDto = danmuGson.fromJson(msgData, BMailDto.class);
                MyLog.d("BMail", "-------------- onMsg bMail : " + bMailDto.toString());
                handleBmail(bMailDto);
            }
            if (msgType == 3) {
                // 频率不对
                handler.sendEmptyMessage(1002);
            }
            if (msgType == 100) {
                // 无信号
                isNoSignal = true;
                Message msg = new Message();
                String text = getString(R.string.ERR_NO_SIGNAL);
                MyLog.d("BMail", "-------------- onMsg NoSignal isBoBroken = " + isBoBroken);
                // When isBoBroken is set, 1004 is sent with no text; otherwise 1003 carries the
                // no-signal text. The controller text and errorHint are updated in both cases.
                if (isBoBroken) {
                    msg.what = 1004;
                } else {
                    msg.what = 1003;
                    msg.obj = text;
                }
                play_controller.setErrorText(text);
                errorHint = text;
                handler.sendMessage(msg);
            }
            if (msgType == 101) {
                // 有信号了
                isNoSignal = false;
                // Signal recovery reuses 1003 but with no obj, unlike the no-signal case above.
                handler.sendEmptyMessage(1003);
            }

            return true;
        }
    };

    private Timer osdFutureTimer = null;
    private Timer osdValidCheckTimer = null;

    private OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            MyLog.d("ProgramPlayerActivity", "onSeekComplete");
            // Playback is resumed after any seek, including the resume seek issued at rendering
            // start.
            if (!mp.isPlaying()) {
                mp.start();
            }
        }

    };


    @OnClick(R.id.epg_pre_page)
    void onShowEpgPrevious() {
        // Pages run from 1 to totalEpgPage; presses past either end are ignored and no data is
        // requested.
        if (epgCurrentPage <= 1) {
            return;
        }
        epgCurrentPage -= 1;
        getEpgData(false);
    }

    @OnClick(R.id.epg_next_page)
    void onShowEpgNext() {
        if (epgCurrentPage >= totalEpgPage) {
            return;
        }
        epgCurrentPage += 1;
        getEpgData(false);
    }
}
