package com.teltavik.supertv.indiatv.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.drm.user.RequestManager;
import com.teltavik.orange.app.receiver.NetWorkBroadCastReceiver;
import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.PayQrErrorRootDto;
import com.teltavik.supertv.indiatv.bean.PayQrRootDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.player.VideoPlayerManager;
import com.teltavik.supertv.indiatv.request.HomeRequest;
import com.teltavik.supertv.indiatv.utlis.AndroidDes3Util;
import com.teltavik.supertv.indiatv.utlis.ChannelSpUtil;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.utlis.SpUtil;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.MyDanMuLayout;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.mediasdk.drm.DrmServiceImpl;
import com.teltavik.tools.NetTools;
import com.teltavik.tools.StringUtils;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {
    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;
    @BindView(R.id.play_controller)
    PlayControllView play_controller;
    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;
    @BindView(R.id.tv_channel_no)
    TextView tv_channel_no;
    @BindView(R.id.iv_channel_dolby_icon)
    ImageView iv_channel_dolby_icon;
    @BindView(R.id.super_osd_danmu)
    MyDanMuLayout super_osd_danmu;
    @BindView(R.id.layout_finger_print)
    FingerPrintLayout fingerPrintLayout;
    @BindView(R.id.audioLanguagesSetWindow)
    AudioLanguagesSetWindow audioLanguagesSetWindow;

    private IMediaPlayer mMediaPlayer;

    private String mUrl;
    private String mContentId;
    private volatile boolean isNoSignal = false;
    private volatile boolean isNoEntitle = false;
    private long programId;
    private String mDrmSn;
    private String mPayQr;
    private String mBoIp;
    private AudioManager mAudioManager;
    private int mCurrentPlayIndex = -1;
    private ChannelWithEpgDto programDetailDtos;
    private List<ChannelDto> channelListData;
    private List<ChannelDto> allChannelListData;
    private String allChannelListDataStr;
    private String allPfDataStr;
    private boolean isChangeChannelIn500;
    private Bus bus;
    private NetWorkBroadCastReceiver mNetWorkBroadCastReceiver;
    private boolean isVideoFullScreen = true;

    private int mProgType = -1;
    private int mPlayerType = 0;
    private int mVideoType = 0;
    private int mCurrentState = 0;
    private long mAnalyzeduration = 1100000L;
    private long mProbesize = 727040L;
    private String mUdpServerAddr;
    private String mUdpServerPort;
    private Map<String, String> mHeaders = new HashMap<>();
    private OkHttpClient mHttpClient;
    private boolean isPause;
    private volatile int retryTimes = 0;

    private boolean isPlaying() {
        return (this.mMediaPlayer != null && this.mCurrentState == 3);
    }

    private boolean isBufferingPaused() {
        return (this.mMediaPlayer != null && this.mCurrentState == 6);
    }

    private boolean isBufferingPlaying() {
        return (this.mMediaPlayer != null && this.mCurrentState == 5);
    }

    private boolean isPaused() {
        return (this.mMediaPlayer != null && this.mCurrentState == 4);
    }

    /**
     * Returns 0 when there is no player.
     */
    private long getCurrentPosition() {
        if (this.mMediaPlayer != null)
            return this.mMediaPlayer.getCurrentPosition();
        return 0;
    }

    private boolean isCompleted() {
        return (this.mCurrentState == 7);
    }

    /**
     * 重启Activity
     * */
    private void reStartActivity(){
        // The current channel goes into the relaunch intent so the new instance starts on the same
        // channel.
        Intent intent = getIntent();
        intent.putExtra("channelID", programId);
        finish();
        startActivity(intent);
    }
    private void showPlayController() {
        if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE){
            audioLanguagesSetWindow.setVisibility(View.INVISIBLE);
        }

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            restoreChannelList();
            rl_player_menu_view.setVisibility(View.GONE);
        }

        getPfData();// 获取EPG数据

        // The controller appears only in full screen and only when mCurrentPlayIndex is inside the
        // channel list.
        if (play_controller.getVisibility()!=View.VISIBLE && isVideoFullScreen) {
            if (channelListData.size() > 0) {
                if (mCurrentPlayIndex >= 0 && mCurrentPlayIndex < channelListData.size()) {
                    String title = channelListData.get(mCurrentPlayIndex).getTitle();
                    play_controller.show(title, mMediaPlayer, false);

                    play_controller.setHideChannelNoListner(new PlayControllView.HideChannelNoListner() {
                        @Override
                        public void hideChannelNoListner() {
                            tv_channel_no.setVisibility(View.GONE);
                        }
                    });
                }
                else
                {
                    MyLog.d("ProgramPlayerActivity","ChannelListData error!!!!!!!!!");
                }
            }
            else
            {
                MyLog.d("ProgramPlayerActivity","ChannelListData error!!!!!!!!!");
            }
        }

        // Each call restarts the 5-second countdown for message 53 instead of stacking another
        // one.
        handler.removeMessages(53);
        handler.sendEmptyMessageDelayed(53, 5000);
    }

    private void hidePlayControll() {
        if (play_controller.getVisibility() == View.VISIBLE) {
            play_controller.setVisibility(View.GONE);
            iv_channel_dolby_icon.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 本地保存EPG和列表
        MyLog.d("ProgramPlayerActivity", "onDestroy save data to local");
        // Saves the EPG and channel strings before System.exit ends the process; anything saved
        // after the exit would be lost.
        SpUtil.putString(this, "ALL_PF_STR", allPfDataStr);
        ChannelSpUtil.putString(this, "ALLCHANNELS_STR", allChannelListDataStr);
        unregisterReceiver(mNetWorkBroadCastReceiver);
        bus.unregister(this);
        fingerPrintLayout.release();
        // Drops every pending handler message so none runs during teardown.
        handler.removeCallbacksAndMessages(null);
        // restore system properties
        restoreSystemProperties();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is destroyed on every pause. The flag makes onResume fetch the detail again
        // and replay it.
        isPause = true;
        release();

    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.d("FingerPrintLayout", "onStart");
        fingerPrintLayout.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fingerPrintLayout.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initGreenDao();
        updateTime();// init time
        getHistoryOsd();
        getHistoryFP();
        getHistoryBmail();

        initAudioManager();

        // set system properties
        initSystemProperties();
        // A resume after a pause forces the detail to be reloaded and played. The first resume
        // only tags the channel list with the program type.
        if (isPause) {
            MyLog.d("ProgramPlayerActivity", "onResume onPause!!!");
            isPause = false;
            getDetailFromChannel(false, true);
        }
        else
        {
            rv_channel_listview.setTag(mProgType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("ProgramPlayer2222", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        // 来自web的启播
        if (resultCode == 0 && requestCode == 9) {
            MyLog.i("ProgramPlayer2222", "从web页回来了开始播放");
            // The defaults 22 and 403 apply when the web page returns no extras.
            mProgType = data.getIntExtra("channelType", 22);
            programId = data.getLongExtra("channelID", 403);
            mDrmSn = data.getStringExtra("LoginSN");
            mBoIp = data.getStringExtra("BOIP");
        }
    }

    private void release() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }

        destroyPlayer();
        stopOsdCheckerLooper();
        stopDanMuChecker();
        super_osd_danmu.release();

        Runtime.getRuntime().gc();
    }

    /**
     * The state goes to 0 and is reported before the player is released, which makes the next
     * startToPlay take the init path.
     */
    private void destroyPlayer() {
        mCurrentState = 0;
        onPlayStateChanged(mCurrentState, -1);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void resetPlayer() {
        MyLog.d("ProgramPlayerActivity", " resetPlayer mPlayerType = " + mPlayerType);
        // Only types 1 and 0 are handled; any other value leaves the player untouched.
        if (mPlayerType == 1) {
            resetSysPlayer();
        }
        if (mPlayerType == 0) {
            resetIjkPlayer();
        }
    }

    /**
     * The system player is rebuilt rather than reset. The proxy and the ContentId header are
     * enabled only for video type 1.
     */
    private void resetSysPlayer() {
        if (mMediaPlayer != null) {
            destroyPlayer();
            initMedia();
            if (mVideoType == 1) {
                mHeaders.put("ContentId", mContentId);
                ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(true);
            } else {
                ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(false);
            }
        }
    }

    /**
     * The ijk player is reused. The surface is hidden while reset runs, and the options are
     * applied again before it is shown.
     */
    private void resetIjkPlayer() {
        if (mMediaPlayer != null) {
            program_player_view.setVisibility(View.GONE);
            mMediaPlayer.reset();
            setIjkOption();
            program_player_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The fields are copied from the detail before message 1001 is posted, so the handler reads
     * the current channel's values. The no-signal and no-entitle flags are cleared for each new
     * play.
     */
    private void playVideo() {
        isNoEntitle = false;
        isNoSignal = false;
        mUrl = programDetailDtos.getPlayAddress();
        mContentId = programDetailDtos.getContentId();
        mVideoType = programDetailDtos.getVideoType();
        mAnalyzeduration = programDetailDtos.getAnalyzeduration();
        mProbesize = programDetailDtos.getProbesize();
        mUdpServerAddr = programDetailDtos.getUdpServerAddr();
        mUdpServerPort = programDetailDtos.getUdpServerPort();
        Message msg = new Message();
        msg.what = 1001;
        MyLog.d("ProgramPlayerActivity", "MSG_PLAY_VIDEO Send--------------------------");
        handler.sendMessage(msg);
    }

    private void startToPlay() {
        MyLog.i("ProgramPlayerActivity", "startToPlay mCurrentState = " + mCurrentState);
        // State 0 means destroyPlayer ran or nothing was built yet, so a new player is created.
        // Any other state reuses the existing one through resetPlayer.
        if (mCurrentState == 0) {
            // 初始化player
            initMedia();
            if (mPlayerType == 1) {
                if (mVideoType == 1) {
                    mHeaders.put("ContentId", mContentId);
                    ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(true);
                } else {
                    ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(false);
                }
            }
            if (mPlayerType == 0) {
                setIjkOption();
            }
        } else {
            resetPlayer();
        }

        if (mPlayerType == 0) {
            int port = StringUtils.isNotEmpty(mUdpServerPort)?Integer.parseInt(mUdpServerPort) : 65000;
            String addr = StringUtils.isNotEmpty(mUdpServerAddr)?mUdpServerAddr : "224.9.9.9";
            ((IjkMediaPlayer) mMediaPlayer).setUdpAddr(port, addr);
            MyLog.d("ProgramPlayerActivity", "-------------------------- startToPlay setUdpAddr addr = " + addr + ", port = " + port);
        }
        setDataSource();
    }

    private void authContent() {

        // 初始化player
        initMedia();
        MyLog.d("ProgramPlayerActivity", "authContent mVideoType = " + mVideoType);
        // Free content always authenticates under the same fixed content id, whatever the detail
        // held.
        if (mVideoType == 0) {
            MyLog.d("ProgramPlayerActivity", "authContent VideoType_Free");
            mContentId = "20220000000000_free";
        }
        if (VideoPlayerManager.instance().getIsDrmInit()) {
            MyLog.d("ProgramPlayerActivity", "authContent has inited");
            if (mMediaPlayer != null) {
                int authResult = ((DrmServiceImpl) mMediaPlayer).authDrmContent(mUrl, mContentId, 0);
                MyLog.d("ProgramPlayerActivity", "authContent mUrl = " + mUrl + ", mContentId = " + mContentId + ", authResult = " + authResult);
                // Result 0 clears the retry count. Result 3 retries after 500 ms up to twice, so
                // there are at most three attempts. After the last one it falls through and still
                // calls startToPlay. Any other result sets state 101 and also goes on to play.
                if (authResult != 0) {
                    if (authResult == 3) {
                        mCurrentState = 102;
                        onPlayStateChanged(mCurrentState, authResult);
                        if (retryTimes < 2) {// 500ms后重试，最多2次
                            retryTimes++;
                            handler.sendEmptyMessageDelayed(57, 500);
                            return;
                        }
                    } else {
                        retryTimes = 0;
                        // 鉴权失败
                        mCurrentState = 101;
                        onPlayStateChanged(mCurrentState, authResult);
                    }
                } else {// OK
                    retryTimes = 0;
                }
            }
        } else {
            // If DRM is not initialised, the system player (type 1) gets state 101 and ijk gets
            // state 100, with the manager's error code.
            mCurrentState = mPlayerType == 1 ? 101 : 100;
            int resultCode = VideoPlayerManager.instance().getErrorCode();
            onPlayStateChanged(mCurrentState, resultCode);
            MyLog.d("ProgramPlayerActivity", "authContent not init");
            String serverUrl = programDetailDtos.getTserverUrl();
            // If decoding throws, serverUrl keeps its encoded value and is still passed to setDrm.
            try {
                if (StringUtils.isNotEmpty(serverUrl))
                    serverUrl = AndroidDes3Util.decode(serverUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyLog.d("ProgramPlayerActivity", "setDrm authContent ---");
            setDrm(mDrmSn, serverUrl);
        }
        startToPlay();
    }

    private void initHttp() {
        mHttpClient = RequestManager.getInstance().getOkHttpClient();
    }

    /**
     * forceUpdate false lets a channel that is already loaded skip the refetch. A programId of -1
     * means no channel is chosen, so nothing runs.
     */
    private void getDetailFromChannel(boolean checkChannelType, boolean forceUpdate) {// forceUpdate: 是否重新获取detail并播放
        if (programId == -1) {
            return;
        }
        // Cancels any pending authContent retry (message 57), so a retry for the old channel
        // cannot fire after a switch.
        handler.removeMessages(57);
        ChannelDto channelDto = null;
        // The scan does not stop at the first match, so if programIds repeat, the last matching
        // entry wins.
        for (int i = 0; i < allChannelListData.size(); i++) {
            if (allChannelListData.get(i).getProgramId() == programId) {
                channelDto = allChannelListData.get(i);
            }
        }

        if (!forceUpdate){
            // Same program already loaded: only messages 1007 and 56 are posted, and the detail is
            // neither fetched nor committed again.
            if (programDetailDtos != null && channelDto != null && programDetailDtos.getProgramId() == channelDto.getProgramId()) {
                isChangeChannelIn500 = false;
                handler.sendEmptyMessage(1007);
                handler.sendEmptyMessage(56);
                return;
            }
        }

        // A channel missing from the list, or one with no cached detail, goes to message 1004
        // instead.
        if (channelDto != null && channelDto.getDetail() != null) {
            programDetailDtos = channelDto.getDetail();
            MyLog.i("ProgramPlayerActivity", "getDetailFromChannel programDetailDtos = " + programDetailDtos.toString());

            play_controller.updateVideoUrl(programDetailDtos.getPlayAddress());
            play_controller.updateVideoTitle(programDetailDtos.getTitle());
            HomeRequest.commitLastViewProgramRecord(this, mDrmSn, programDetailDtos.getProgramId());

            // With checkChannelType set and a non-empty channel type list, message 11 is sent in
            // place of message 3.
            if (checkChannelType && programDetailDtos.getChannelType() != null && programDetailDtos.getChannelType().size() > 0) {
                handler.sendEmptyMessage(11);// 再去拿EPG
            } else {
                handler.sendEmptyMessage(3);
                if (forceUpdate){
                    handler.sendEmptyMessage(56);
                }
            }
        } else {
            isChangeChannelIn500 = false;
            handler.sendEmptyMessage(1004);//直接发送获取节目detail
        }
    }

    /**
     * 扫码支付
     */
    private void getPayQrCode() {
        // Without a network the request is skipped and message 120 is never sent.
        if (NetTools.checkNetState(this) == 0) {
            return;
        }
        // Message 120 is paired with message 121, which is sent on both failure and response.
        handler.sendEmptyMessage(120);
        String tempUrl = TvAppUrlFactory.getPayQrCode(mContentId, mDrmSn);
        MyLog.i("PayQR", "getPayQrCode url " + tempUrl);
        Request request = new Request.Builder()
                .url(tempUrl)
                .tag(this)
                .build();

        Call call = mHttpClient.newCall(request);
        // OkHttp runs these callbacks off the main thread, so all UI work goes through the
        // handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i("PayQR", "getPayQrCode onFailure");
                handler.sendEmptyMessage(121);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handler.sendEmptyMessage(121);
                // The body can be read only once, so the same string is parsed both as the success
                // form and as the error form.
                String getPayQrCodeStr = response.body().string();

                MyLog.i("PayQR", response.code() + ",getPayQrCodeStr = " + getPayQrCodeStr);
                // 解析
                if (response.code() == 200) {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                    PayQrRootDto payQrRootDto = gson.fromJson(getPayQrCodeStr, PayQrRootDto.class);
                    if (payQrRootDto != null) {
                        // Flag 10000 stores the QR code and sends message 12. Any other flag is
                        // parsed as an error.
                        if (payQrRootDto.getFlag() == 10000) {
                            mPayQr = payQrRootDto.getData().getQrcode();
                            MyLog.i("PayQR", response.code() + ",mPayQr = " + mPayQr);
                            handler.sendEmptyMessage(12);
                        } else {
                            PayQrErrorRootDto payQrErrorRootDto = gson.fromJson(getPayQrCodeStr, PayQrErrorRootDto.class);
                            // Serial numbers are each followed by a tab and cascodes are joined
                            // with no separator. For example, serials ["A","B"] and cascode ["C"]
                            // give "A\tB\tC".
                            String tips = "";
                            if (payQrErrorRootDto.getData().getSerialnumber() != null && payQrErrorRootDto.getData().getSerialnumber().size() > 0) {
                                for (String serialNo: payQrErrorRootDto.getData().getSerialnumber()) {
                                    tips += serialNo + "\t";
                                }
                            }
                            if (payQrErrorRootDto.getData().getCascode() != null && payQrErrorRootDto.getData().getCascode().size() > 0) {
                                for (String cascode: payQrErrorRootDto.getData().getCascode()) {
                                    tips += cascode;
                                }
                            }
                            // Message 122 is sent only when at least one serial number or cascode
                            // was found.
                            if (tips.length() > 0) {
                                Message msg = new Message();
                                msg.what = 122;
                                msg.obj = tips;
                                handler.sendMessage(msg);
                            }

                        }
                    }
                }
            }
        });
    }
}
